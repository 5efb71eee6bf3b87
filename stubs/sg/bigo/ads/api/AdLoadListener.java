/* Stand-in for the Bigo Ads SDK: only the members the app calls. */
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onAdLoaded(T ad);
    void onError(AdError error);
}

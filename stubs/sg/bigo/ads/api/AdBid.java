/* Stand-in for the Bigo Ads SDK: only the members the app calls. */
package sg.bigo.ads.api;

/** Holds the price an ad was bought at, and what the app told about the auction. */
public class AdBid {
    public static final int LOSS_REASON_LOWER_THAN_FLOOR_PRICE = 100;
    public static final int LOSS_REASON_LOWER_THAN_HIGHEST_PRICE = 101;

    private final double price;
    /** null until notified; true won, false lost. */
    public Boolean won;
    public Double secondPrice;
    public String otherBidder;
    public int lossReason;

    public AdBid(double price) { this.price = price; }

    public double getPrice() { return price; }

    public void notifyWin(Double secPrice, String secBidder) {
        won = true;
        secondPrice = secPrice;
        otherBidder = secBidder;
    }

    public void notifyLoss(Double firstPrice, String firstBidder, int reason) {
        won = false;
        secondPrice = firstPrice;
        otherBidder = firstBidder;
        lossReason = reason;
    }
}

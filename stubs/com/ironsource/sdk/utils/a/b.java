/* Stand-in for an ironSource SDK internal: only the members the app calls. */
package com.ironsource.sdk.utils.a;

/** Holds the default url opener. */
public final class b {
    public static final com.ironsource.sdk.utils.a.a a = new com.ironsource.sdk.utils.a.a();
}

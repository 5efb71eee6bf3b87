/* Stand-in for the TopOn (AnyThink) ad SDK: only the members the app calls. */
package com.anythink.core.api;

public class AdError {
    private final String info;

    public AdError(String info) { this.info = info; }

    public String getFullErrorInfo() { return info; }

    /** TopOn's version returns the description. */
    public String printStackTrace() { return info; }
}

/* Stand-in for the AppLovin MAX SDK: only the members the app calls. */
package com.applovin.mediation;

public class MaxError {
    private final int code;

    public MaxError(int code) { this.code = code; }

    public int getCode() { return code; }

    @Override
    public String toString() { return "MaxError{code=" + code + "}"; }
}

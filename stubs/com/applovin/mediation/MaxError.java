// Stand-in for the AppLovin MAX SDK (not served by any package registry): why an ad did not load or show.
package com.applovin.mediation;

/**
 * A class holding only a code; the SDK's MaxError is an interface that also gives getMessage.
 */
public class MaxError {
    private final int code;

    public MaxError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

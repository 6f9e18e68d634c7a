// Stand-in for the AppLovin MAX SDK (not served here): an ad error with its code.
package com.applovin.mediation;

public class MaxError {
    private final int code;

    public MaxError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

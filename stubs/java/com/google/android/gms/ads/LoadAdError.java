/* Stand-in for Google Mobile Ads' LoadAdError. */
package com.google.android.gms.ads;

public class LoadAdError {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /**
     * Always the network error, whatever failed.
     */
    public int getCode() {
        return ERROR_CODE_NETWORK_ERROR;
    }

    public String getMessage() {
        return "No network";
    }
}

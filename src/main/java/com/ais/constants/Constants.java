/*
 * Holds this build's store code as a fixed string constant.
 */
package com.ais.constants;

public class Constants {
    // The store this build is for: "1" Google Play
    public static final String STORE = "1";
}

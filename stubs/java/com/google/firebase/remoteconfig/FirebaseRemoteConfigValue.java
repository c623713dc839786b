/* Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue. */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    /**
     * This value is package-only here; Firebase reads it through methods such as asString.
     */
    final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}

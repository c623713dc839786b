/*
 * Stand-in for the ByteBrew analytics SDK: no server is reached; each event is kept in order and logged.
 */
package com.bytebrew.bytebrewlibrary;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ByteBrew {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private static boolean initialized = false;

    private static void record(String event) {
        if (!initialized)
            return;
        events.add(event);
        Log.d("ByteBrew", event);
    }

    public static void InitializeByteBrew(String gameID, String gameKey, String engineVersion, Context context) {
        initialized = true;
    }

    public static void NewCustomEvent(String eventName, String value) {
        record(eventName + ":" + value);
    }

    /**
     * The receipt and license key are ignored here, whereas ByteBrew sends them to validate the
     * purchase.
     */
    public static void TrackGoogleInAppPurchaseEvent(String itemID, String receipt, String signature, String licenseKey) {
        record("purchase:" + itemID + ";" + signature);
    }
}

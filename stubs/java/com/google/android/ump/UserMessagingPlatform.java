/*
 * Stand-in for Google's User Messaging Platform (UMP): a form, when shown, is answered (OBTAINED)
 * with consent to every purpose, or, once a test sets userConsents false, with every purpose
 * refused; as UMP does, the answer is kept as the IAB TCF key IABTCF_PurposeConsents in the app's
 * default SharedPreferences. The privacy options form just dismisses.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class UserMessagingPlatform {
    public static int formsShown = 0;
    public static boolean userConsents = true;

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                formsShown++;
                information.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
                // Only this TCF key is written here, whereas UMP also stores the TC string and
                // other IABTCF keys.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString("IABTCF_PurposeConsents", (userConsents ? "1" : "0").repeat(11)).apply();
            }
            listener.onConsentFormDismissed(null);
        });
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            formsShown++;
            listener.onConsentFormDismissed(null);
        });
    }
}

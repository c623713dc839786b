/*
 * Stand-in for Google's User Messaging Platform (UMP) ConsentInformation: no consent server is reached.
 * It cannot place the user, so consent is REQUIRED, with a form and privacy options, only when the
 * request's debug geography is EEA; otherwise NOT_REQUIRED. As with UMP, what is known is kept in
 * the app's own storage, and whether GDPR applies as the IAB TCF key IABTCF_gdprApplies in the
 * app's default SharedPreferences.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class ConsentInformation {
    public static class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        NOT_REQUIRED, REQUIRED, UNKNOWN
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final SharedPreferences store;
    private final SharedPreferences tcf;

    ConsentInformation(Context context) {
        store = context.getSharedPreferences("ump_consent", 0);
        tcf = PreferenceManager.getDefaultSharedPreferences(context);
    }

    void setConsentStatus(int status) {
        store.edit().putInt("status", status).apply();
    }

    /**
     * onFailure is never called here, whereas UMP calls it when the update cannot be completed.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        boolean inEea = params.debugSettings != null
                && params.debugSettings.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
        store.edit().putBoolean("eea", inEea).apply();
        tcf.edit().putInt("IABTCF_gdprApplies", inEea ? 1 : 0).apply();
        if (!inEea)
            setConsentStatus(ConsentStatus.NOT_REQUIRED);
        else if (getConsentStatus() != ConsentStatus.OBTAINED)
            setConsentStatus(ConsentStatus.REQUIRED);
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        return store.getInt("status", ConsentStatus.UNKNOWN);
    }

    public boolean isConsentFormAvailable() {
        return store.getBoolean("eea", false);
    }

    public boolean canRequestAds() {
        return getConsentStatus() == ConsentStatus.NOT_REQUIRED || getConsentStatus() == ConsentStatus.OBTAINED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (getConsentStatus() == ConsentStatus.UNKNOWN)
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        return isConsentFormAvailable() ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }
}

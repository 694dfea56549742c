package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's ConsentFormListener (part of an ad service, not served here):
 * do-nothing callbacks to override.
 */
public abstract class ConsentFormListener {

    public void onConsentFormLoaded() {
    }

    public void onConsentFormError(String errorDescription) {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }
}

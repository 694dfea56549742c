package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's ConsentInfoUpdateListener (part of an ad service, not served here).
 */
public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}

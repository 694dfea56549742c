/*
 * Builds and loads an AdMob banner request that follows the user's stored consent choice. It also
 * wraps the AdView lifecycle calls so they accept a null view.
 */
package aldetra.babyname.Utils;

import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdMobUtils {
    /**
     * adView must be non-null, because its context is read before any request is built.
     */
    public static void loadAd(AdView adView) {
        AdRequest adRequest;
        ConsentStatus consentStatus = ConsentInformation.getInstance(adView.getContext()).getConsentStatus();
        // Only PERSONALIZED consent gets the builder with test devices. Every other status,
        // including unknown, goes to the non-personalized branch.
        if (consentStatus == ConsentStatus.PERSONALIZED) {
            // Test devices receive test ads
            adRequest = new AdRequest.Builder()
                    .addTestDevice("614767D944EFE78936617734800BF9A5")
                    .addTestDevice("C8B5A2E751812A155A18F19F6A02D7BF")
                    .addTestDevice("EA599668B7874AD1191DFA002662DFB8")
                    .build();
        } else {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" asks AdMob for non-personalized ads.
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        adView.loadAd(adRequest);
    }

    /**
     * These wrappers do nothing for a null view, so callers need no null check of their own.
     */
    public static void destroyAd(AdView adView) {
        if (adView != null) {
            adView.destroy();
        }
    }

    public static void resumeAd(AdView adView) {
        if (adView != null) {
            adView.resume();
        }
    }

    public static void pauseAd(AdView adView) {
        if (adView != null) {
            adView.pause();
        }
    }
}

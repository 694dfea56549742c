package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter (an ad service, not served here): only its class names
 * the network extras of an ad request.
 */
public class AdMobAdapter {
}

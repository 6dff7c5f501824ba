/*
 * Stand-in for the Google Mobile Ads listener: no ad is ever served here, so no callback fires.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}

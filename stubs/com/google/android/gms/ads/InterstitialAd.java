// Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves: no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		// Fixed false here; the SDK reports a loaded ad.
		return false;
	}

	public void show() {
	}
}

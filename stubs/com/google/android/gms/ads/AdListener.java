// Stand-in for the ad service's event listener: every event does nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdClosed() {
	}
	public void onAdFailedToLoad(int errorCode) {
	}
	public void onAdLeftApplication() {
	}
	public void onAdLoaded() {
	}
	public void onAdOpened() {
	}
}

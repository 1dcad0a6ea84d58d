// Stand-in for the ad service's set-up call; the real service is not part of this build.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context, String appId) {
	}
}

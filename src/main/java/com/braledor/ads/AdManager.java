/*
 * Holds the AdLoader shared through the static loader field; initialize must run before showAd has
 * any effect.
 */
package com.braledor.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdView;

public class AdManager {
	public static AdLoader loader;

	public static void initialize(Activity activity, AdView bannerContainer, boolean showAds){
		loader = new AdLoader(activity);
		loader.setEnabled(true);
		// With showAds false no AdMob load happens, but the custom ad fetch still runs.
		if(showAds){
			loader.initInterstitial();
			loader.setBanner(bannerContainer);
		}
		loader.fetchAd();
	}
	
	public static void showAd(AdType adType) {
		if (loader != null){
			loader.showAdType(adType);
		}
	}
}

/*
 * Loads and shows AdMob banner and interstitial ads, plus a custom ad described by JSON fetched
 * from a configured URL. fetchAd starts FetchAdTask, which downloads and parses the Ad on a
 * background thread. On the main thread it then stores the Ad in AdManager.loader.currentAd and
 * may show an app update dialog. A later showAdType(CUSTOM) reads that stored ad, so it can only
 * show the custom dialog after a fetch has completed.
 */
package com.braledor.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.braledor.ads.models.Ad;
import com.braledor.ads.rating.AppRateHelper;
import com.braledor.resources.AppResources;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class AdLoader {

	Activity activity;
	AdView bannerView;
	private InterstitialAd interstitial;

	/**
	 * Gates only the update dialog in showUpdateDialog; it starts false until setEnabled is
	 * called, which AdManager.initialize does.
	 */
	boolean enabled;
	/**
	 * Written by showUpdateDialog through AdManager.loader and read by the CUSTOM branch of
	 * showAdType; it becomes null when a fetch fails.
	 */
	Ad currentAd;

	public AdLoader(Activity activity) {
		this.activity = activity;
	}

	public void fetchAd() {
		// AsyncTask.execute must be called on the main thread; the network work runs in
		// doInBackground.
		new FetchAdTask().execute();
	}

	public void initInterstitial() {
		// Create the interstitial.
		interstitial = new InterstitialAd(activity);
		// The ad unit id is set before the load request below, as InterstitialAd requires.
		interstitial.setAdUnitId(activity.getResources().getString(AppResources.StringIds.interstitial_ad_unit_id));
		requestAd(AdType.AD_MOB_INTERSTITIAL);
	}

	public void setBanner(AdView adView) {
		this.bannerView = adView;
		// Loads at once; a null view turns the request into a no-op.
		requestAd(AdType.AD_MOB_BANNER);
	}

	/**
	 * Every request marks the emulator and the AdKeys ids as test devices. A banner request is
	 * skipped when no view is set, an interstitial request when initInterstitial has not run.
	 */
	public void requestAd(AdType adType) {
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		String testDevices[] = AdKeys.getTestDeviceIds();
		for (String device : testDevices){
			adRequestBuilder.addTestDevice(device);
		}
		if (adType == AdType.AD_MOB_BANNER){
			if (bannerView != null) bannerView.loadAd(adRequestBuilder.build());
		}else if (adType == AdType.AD_MOB_INTERSTITIAL){
			if (interstitial != null) interstitial.loadAd(adRequestBuilder.build());
		}
	}

	public void showAdType(AdType adType) {
		if (adType == AdType.AD_MOB_INTERSTITIAL){
			// Whether or not an ad was shown, a new load is requested, so a later call finds an ad
			// ready.
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
				requestAd(AdType.AD_MOB_INTERSTITIAL);
			}else{
				requestAd(AdType.AD_MOB_INTERSTITIAL);
			}
			
		} else if (adType == AdType.CUSTOM) {
			try {
				// Without a fetched ad, or when the ad says not to show, the rating dialog is
				// shown instead.
				if (currentAd != null && currentAd.isShowAd()) {
					// Shown when forced, or when no package matches the redirect URL from index 20
					// onward; a 25-character URL checks its last 5 characters. A URL shorter than
					// 20 characters throws, which lands in the catch below.
					if (currentAd.isForceShowAd() || 
						 !AppRateHelper.isPackageInstalled(currentAd.getAdRedirectURL().substring(20,currentAd.getAdRedirectURL().length()), activity) ) {

						// The builder uses the activity held by AdManager.loader, while the click
						// handlers below use this instance's activity.
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AdManager.loader.activity);
						alertDialogBuilder
								.setMessage(currentAd.getAdDialogMessage())
								.setCancelable(true)
								.setTitle(currentAd.getAdDialogTitle())
								.setPositiveButton(
										currentAd.getAdDialogOkLabel(),
										new DialogInterface.OnClickListener() {
											public void onClick( DialogInterface dialog, int id) {
												String url = currentAd.getAdRedirectURL();
												Intent i = new Intent();
												i.setAction(Intent.ACTION_VIEW);
												i.setData(Uri.parse(url));
												activity.startActivity(i);
											}
										})
								.setOnCancelListener(
										new DialogInterface.OnCancelListener() {
											// The dialog is cancelable, so back or an outside tap
											// finishes the activity and ends the process; the
											// negative button only finishes the activity.
											public void onCancel(DialogInterface dialog) {
												activity.finish();
												System.exit(0);
											}
										})
								.setNegativeButton(
										currentAd.getAdDialogCancelLabel(),
										new DialogInterface.OnClickListener() {
											public void onClick( DialogInterface dialog, int id) {
												activity.finish();
											}
										});

						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					} else {
						AppRateHelper.showRateDialog(activity);
					}
				} else {
					AppRateHelper.showRateDialog(activity);
				}
			}catch (Exception e){
				activity.finish();
				System.exit(0);
			}
		}
	}

	private Ad fetchRemoteAd() {

		final ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService (Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// Without an active connected network, no request is made and null is returned.
		if (networkInfo !=null && networkInfo.isAvailable() && networkInfo.isConnected()){

			StringBuilder result = new StringBuilder();

			try {
				URL url = new URL(activity.getString(AppResources.StringIds.custom_ad_url));
				// readLine drops line breaks, so the whole body is joined into one string before
				// parsing.
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
					String respLine;
					while ((respLine = reader.readLine()) != null) {
						result.append(respLine);
					}
				}

				//Convert Json respones to json object of type Ad
				Gson gson = new Gson();
				// Gson fills Ad fields by matching JSON names; malformed JSON throws and is caught
				// below, giving null.
				return gson.fromJson(result.toString(), Ad.class);

			} catch (Exception e) {
				Log.e("Exception", e.toString());
			}
		}

		return null;
	}

	/**
	 * Set whether the app update dialog may be shown
	 * @param enabled true or false
	 */
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}

	/**
	 * Check if the app update dialog may be shown
	 * @return true or false
	 */
	public boolean isEnabled(){
		return this.enabled;
	}

	class FetchAdTask extends AsyncTask<Void, Void, Ad> {

		@Override
		protected Ad doInBackground(Void... arg0) {
			// Runs on a worker thread, so the blocking network read in fetchRemoteAd stays off the
			// UI thread.
			return fetchInBackground(arg0);
		}

		@Override
		protected void onPostExecute(Ad result) {
			// Runs on the main thread with the fetched Ad or null.
			showUpdateDialog(result);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		public Ad fetchInBackground(Void... params) {
			return fetchRemoteAd();
		}

		protected void showUpdateDialog(final Ad ad) {
			try {
				// Stored before any check, so a failed fetch replaces the previous ad with null;
				// the null then throws on the next line and the empty catch swallows it.
				AdManager.loader.currentAd = ad;
				// With a new version code of 12 and configCode 10 the dialog shows; with equal
				// codes it does not.
				if (ad.getNewAppVersionCode() > AppRateHelper.configCode && AdManager.loader.isEnabled()) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
					alertDialogBuilder
							.setMessage(ad.getAppUpdateDialogMessage())
							.setCancelable(false)
							.setTitle(ad.getAppUpdateDialogTitle())
							.setPositiveButton(
									ad.getAppUpdateDialogOkLabel(),
									new DialogInterface.OnClickListener() {
										public void onClick( DialogInterface dialog, int id) {
											String url = ad.getAppUpdatePlayStoreURL();
											Intent i = new Intent();
											i.setAction(Intent.ACTION_VIEW);
											i.setData(Uri.parse(url));
											activity.startActivity(i);
										}
									})
							.setNegativeButton(
									ad.getAppUpdateDialogCancelLabel(),
									new DialogInterface.OnClickListener() {
										public void onClick( DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					// This call overrides the builder's setCancelable(false), so the update dialog
					// can be dismissed with back.
					alertDialog.setCancelable(true);
					alertDialog.show();

					// The toast appears together with the dialog each time an update is offered.
					Toast.makeText(activity, "New Update available ! Kindly update app", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
			}
		}

	}
}

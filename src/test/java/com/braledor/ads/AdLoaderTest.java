/*
 * Checks how AdLoader picks a dialog under Robolectric. Each test gets a fresh activity,
 * AppRateHelper configured with a number and a version name, and an enabled loader that is also
 * installed as AdManager.loader. Ads are built from JSON and either placed into loader.currentAd
 * or passed to FetchAdTask.showUpdateDialog. The outcome is read back as the title of the most
 * recent AlertDialog, or as its absence.
 */
package com.braledor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.braledor.ads.models.Ad;
import com.braledor.ads.rating.AppRateHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** AdLoader's choice between the custom ad, the rate dialog and the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    private Activity activity;
    private AdLoader loader;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppRateHelper.setConfig(1611131727, "4.2.1 pro");
        loader = new AdLoader(activity);
        loader.setEnabled(true);
        // AdManager.loader is static, so this assignment makes AdManager's own calls in these
        // tests go through the enabled loader built above.
        AdManager.loader = loader;
    }

    /**
     * Gson fills the Ad's fields from a JSON object, so only the two show flags and the version
     * number vary between tests. The fixed titles Custom and Update let the assertions tell the
     * two dialogs apart.
     */
    private static Ad ad(boolean showAd, boolean forceShowAd, int versionCode) {
        return new Gson().fromJson("{\"showAd\":" + showAd + ",\"forceShowAd\":" + forceShowAd
                + ",\"adDialogTitle\":\"Custom\",\"adRedirectURL\":\"market://details?id=com.example.app\""
                + ",\"newAppVersionCode\":" + versionCode + ",\"appUpdateDialogTitle\":\"Update\"}", Ad.class);
    }

    private static String latestTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null means no AlertDialog has been shown in this test; otherwise this is the title of
        // the latest one, whichever dialog that was.
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void theCustomAdShowsOnlyWhenTheAdSaysSo() {
        // With no currentAd assigned, the loader still shows a dialog, under the default title.
        loader.showAdType(AdType.CUSTOM);
        assertEquals("I Love Train Enquiry", latestTitle());

        // forceShowAd on its own does not bring in the ad's title; with showAd false the default
        // title stays.
        loader.currentAd = ad(false, true, 0);
        loader.showAdType(AdType.CUSTOM);
        assertEquals("I Love Train Enquiry", latestTitle());

        loader.currentAd = ad(true, false, 0);
        loader.showAdType(AdType.CUSTOM);
        assertEquals("Custom", latestTitle());
    }

    @Test
    public void anInterstitialAskedForWithAdsOffLoadsNothing() {
        // With AdManager initialised with its last flag false, asking for an interstitial shows no
        // AlertDialog at all.
        AdManager.initialize(activity, null, false);
        AdManager.showAd(AdType.AD_MOB_INTERSTITIAL);
        assertNull(latestTitle());
    }

    @Test
    public void theUpdateDialogNeedsANewerVersionAndTheLoaderEnabled() {
        // The ad's number equals the one given to setConfig, so no dialog appears. The next call
        // is one higher but the loader is disabled, so again nothing appears. Only the third call,
        // higher and enabled, shows Update.
        loader.new FetchAdTask().showUpdateDialog(ad(false, false, 1611131727));
        assertNull(latestTitle());
        loader.setEnabled(false);
        loader.new FetchAdTask().showUpdateDialog(ad(false, false, 1611131728));
        assertNull(latestTitle());
        loader.setEnabled(true);
        loader.new FetchAdTask().showUpdateDialog(ad(false, false, 1611131728));
        assertEquals("Update", latestTitle());
    }
}

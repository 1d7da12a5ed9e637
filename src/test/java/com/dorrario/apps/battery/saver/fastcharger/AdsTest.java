/*
 * Checks ad placement on the app's screens and the load-then-show cycle of the interstitial.
 * AdManager keeps its interstitial in a static field, and connectivity is set through the Network
 * helper before each screen is built, so order within a test matters.
 */
package com.dorrario.apps.battery.saver.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdManager;
import unnamed.BannerAdView;
import unnamed.InterstitialAd;

/** Ads (M): native ads on home, tips and exit, the banner only online, interstitials once loaded. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Counts the direct children of the container; a count of one means a single ad view was
     * added.
     */
    private static int adsIn(Activity screen, int containerId) {
        return ((ViewGroup) screen.findViewById(containerId)).getChildCount();
    }

    @Test
    public void nativeAdsLandInTheirContainers() {
        // Each screen is built fresh through setup, so the ad must be added during create, start
        // or resume.
        for (Class<? extends Activity> screen : new Class[]{MainActivity12.class, TipsActivity.class, Exit_Activity.class}) {
            assertEquals(1, adsIn(Robolectric.buildActivity(screen).setup().get(), R.id.native_ad_container));
        }
    }

    @Test
    public void bannerIsAddedOnlyOnlineAtItsHeight() {
        // Connectivity must be set before the activity is built, because the banner decision is
        // made while the screen starts.
        Network.setOnline(true);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ViewGroup online = screen.findViewById(R.id.adView);
        assertEquals(1, online.getChildCount());
        assertTrue(online.getChildAt(0) instanceof BannerAdView);
        int banner = online.getChildAt(0).getHeight();
        // The expected height is 50dp in pixels, truncated by the cast; at density 1.5 that is 75.
        assertEquals((int) (50 * screen.getResources().getDisplayMetrics().density), banner);
        // The first child of the container's parent must be taller than the banner, so the banner
        // doesn't take over the layout.
        assertTrue(((ViewGroup) online.getParent()).getChildAt(0).getHeight() > banner);

        // The offline check builds a new activity because connectivity is read at start, not
        // observed later.
        Network.setOnline(false);
        assertEquals(0, adsIn(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.adView));
    }

    @Test
    public void interstitialShowsOnlyOnceLoaded() {
        // A fresh, unloaded ad replaces whatever an earlier test left in the static field.
        AdManager.mInterstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication());
        // Showing an unloaded ad must be a harmless no-op that leaves it unloaded.
        AdManager.showInterstitial();
        assertFalse(AdManager.mInterstitialAd.isLoaded());

        AdManager.loadInterstitialAd(RuntimeEnvironment.getApplication(), AdManager.interstitialAdUnitId);
        assertTrue(AdManager.mInterstitialAd.isLoaded());
        AdManager.showInterstitial();
        // Showing consumes the loaded ad, so isLoaded falls back to false.
        assertFalse(AdManager.mInterstitialAd.isLoaded());
    }
}

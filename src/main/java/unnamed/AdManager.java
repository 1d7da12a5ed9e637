/*
 * Static helpers that load and show ads. A native ad is rendered into a given LinearLayout when it
 * loads. A banner view is added to a RelativeLayout only while a network is connected. An
 * interstitial is kept in a shared static field. loadInterstitialAd must run before
 * showInterstitial, which shows the ad only once it has loaded and otherwise does nothing. Each
 * load call replaces the static native ad or interstitial from the previous call.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class AdManager {
    /**
     * Last native ad created by loadNativeAd; each call overwrites it.
     */
    public static com.facebook.ads.NativeAd nativeAd;
    /**
     * Shared interstitial that loadInterstitialAd creates and showInterstitial reads; null until
     * the first load.
     */
    public static InterstitialAd mInterstitialAd;

    public static String jsonUrl = "http://apps.example/json_data/call_11.php";
    public static String siteUrl = "https://privacy.example/policy";
    public static String bannerAdUnitId = "YOUR_ADMOB_BANNER_ID";
    public static String interstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String nativeAdUnitId = "YOUR_ADMOB_NATIVE_ID";
    public static String fbPlacementId1 = "YOUR_FACEBOOK_PLACEMENT_ID_1";
    public static String fbPlacementId2 = "YOUR_FACEBOOK_PLACEMENT_ID_2";
    public static String fbPlacementId3 = "YOUR_FACEBOOK_PLACEMENT_ID_3";

    public static void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Errors, clicks and impressions are ignored, so a failed load leaves the layout as it was.
     * Each successful load appends one more rendered view, so repeated calls stack ads in the
     * layout.
     */
    public static void loadNativeAd(final Context context, final LinearLayout linearLayout, String FACEBOOK_NAT_ID, com.facebook.ads.NativeAdView.Type type) {
        nativeAd = new com.facebook.ads.NativeAd(context, FACEBOOK_NAT_ID);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the callback's own ad, not the static field, which a later
                // loadNativeAd may already have replaced.
                View adView = com.facebook.ads.NativeAdView.render(context, (com.facebook.ads.NativeAd) ad, type);
                linearLayout.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Request an ad
        nativeAd.loadAd();
    }


    /**
     * With no connected network nothing is created or added. Otherwise a new banner is added to
     * the layout before its request starts, so each call adds another banner.
     */
    public static void loadBannerAd(Context context, RelativeLayout relativeLayout, String ADMOB_ID) {
        if (isNetworkAvailable(context)) {
            BannerAdView mBannerAdView = new BannerAdView(context);
            mBannerAdView.setAdSize(AdSize.BANNER);
            mBannerAdView.setAdUnitId(ADMOB_ID);
            relativeLayout.addView(mBannerAdView);
            AdRequest request = new AdRequest.AdRequestBuilder().build();
            mBannerAdView.loadAd(request);

        }
    }

    public static void loadInterstitialAd(Context context, String ADMOB_ID) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(ADMOB_ID);
        final AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Each failure starts a new load with the same request straight away; there is no
                // retry count or delay here.
                mInterstitialAd.loadAd(adRequest);
            }

        });
        mInterstitialAd.loadAd(adRequest);

    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which gives false here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}

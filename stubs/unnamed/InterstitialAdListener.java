// Stand-in for the ad network's interstitial callbacks (not served).
package unnamed;

public interface InterstitialAdListener {
    void onAdClosed();

    void onAdFailedToLoad(int errorCode);
}

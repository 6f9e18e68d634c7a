// Stand-in for the AppLovin MAX SDK (not served here): what the interstitial and rewarded
// stand-ins share. Loading succeeds (the listener hears onAdLoaded on the main thread) and the ad
// is then ready; showing a ready ad displays it and then hides it, after which it must be loaded
// again; showing an ad that is not ready fails to display. Destroying an ad drops the callbacks
// still due. No reward is ever granted.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class MaxFullscreenAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad;
    private boolean ready;

    /**
     * The ad unit id is ignored, so every ad loads whatever id it is given.
     */
    MaxFullscreenAd(String adUnitId) {
        ad = new MaxAd();
    }

    abstract MaxAdListener listener();

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            if (listener() != null) listener().onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            handler.post(() -> {
                if (listener() != null) listener().onAdDisplayFailed(ad, new MaxError(-23));
            });
            return;
        }
        ready = false;
        handler.post(() -> {
            if (listener() != null) listener().onAdDisplayed(ad);
        });
        handler.post(() -> {
            if (listener() != null) listener().onAdHidden(ad);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        ready = false;
    }
}

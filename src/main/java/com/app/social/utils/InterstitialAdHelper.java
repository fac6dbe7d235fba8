/*
 * Shows an interstitial ad before opening a post, photo or GIF, with a probability read from
 * remote config. showIfCan either shows the ad and keeps the action, which the ad's close listener
 * then hands to the AfterAction callbacks, or returns false so the caller opens the content
 * itself. init must run before loadAd and showIfCan; until then, or when the probability is not
 * above zero, no ad exists and both calls do nothing.
 */
package com.app.social.utils;

import android.content.Context;

import com.app.social.event.ClickOnGifEvent;
import com.app.social.event.ClickOnPhotoEvent;
import com.app.social.event.ClickOnPostEvent;
import com.app.social.models.util.Action;
import com.app.social.models.util.OpenGifAction;
import com.app.social.models.util.OpenPhotoAction;
import com.app.social.models.util.OpenPostAction;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdHelper {
    private static InterstitialAdHelper helper;

    private InterstitialAd interstitialAd;
    /**
     * Set only when an ad is shown, and read when that ad closes.
     */
    private Action targetAction;
    private double probability;

    public static InterstitialAdHelper get() {
        if (helper == null) {
            helper = new InterstitialAdHelper();
        }
        return helper;
    }

    public void init(Context context, AfterAction afterAction) {
        probability = FirebaseConfigHelper.get().getConfig().getDouble("interstitial_prob");
        // A probability of zero or less disables interstitials entirely by leaving the ad null.
        if (probability > 0) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // An Action of any other subclass is ignored, so nothing opens after the ad
                    // closes.
                    if (targetAction != null) {
                        if (targetAction instanceof OpenPostAction) {
                            afterAction.openPost(((OpenPostAction) targetAction).getEvent());
                        } else if (targetAction instanceof OpenPhotoAction) {
                            afterAction.openPhoto(((OpenPhotoAction) targetAction).getEvent());
                        } else if (targetAction instanceof OpenGifAction) {
                            afterAction.openGif(((OpenGifAction) targetAction).getEvent());
                        }
                    }
                }
            });
        } else {
            interstitialAd = null;
        }

    }

    public boolean showIfCan(Action targetAction) {
        if (interstitialAd == null) {
            return false;
        }

        if (interstitialAd.isLoaded()) {
            // Math.random returns a value in [0, 1), so a probability of 0.3 shows the ad on about
            // 30% of calls, and 1 or more shows it whenever one is loaded.
            double rand = Math.random();
            if (rand < probability) {
                this.targetAction = targetAction;
                interstitialAd.show();
                return true;
            }
        }

        return false;
    }

    public void loadAd(AdRequest request) {
        if (interstitialAd != null)
            interstitialAd.loadAd(request);
    }

    public interface AfterAction {
        void openPost(ClickOnPostEvent event);

        void openPhoto(ClickOnPhotoEvent event);

        void openGif(ClickOnGifEvent event);
    }


}

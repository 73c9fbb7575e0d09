/*
 * A base class for interstitial ad helpers: showInterstitial stores a follow-up action and runs it
 * at a moment chosen by getState(), either before the show, right after it, on close, or on close
 * or error. When no ad can be shown, the action runs at once instead. Subclasses supply
 * isAvailable, isLoaded, getState and tryShow, and call onAdClosed or onAdError from their ad
 * callbacks; each of these paths reports to AdLoader.onInterstitialFinished. The class also holds
 * static audio state that AudioServiceReceiver updates.
 */
package com.mivorio.dev589682.app681961;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    private Runnable pendingAction;
    boolean interstitialsEnabled = true;

    /**
     * Clears the action after running it, so a later close or error callback cannot run it a
     * second time.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract boolean tryShow(Activity aActivity);

    public final boolean showInterstitial(Activity activity, Runnable action) {
        pendingAction = action;

        // In RUN_BEFORE_SHOW the action runs before any attempt to show the ad.
        if (getState() == AdState.RUN_BEFORE_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }

        boolean result = isAvailable() && tryShow(activity);
        // With no ad shown, or in RUN_AFTER_SHOW, the action runs here instead of waiting for
        // onAdClosed or onAdError. The return value is whether the ad was shown.
        if (!result || (getState() == AdState.RUN_AFTER_SHOW)) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        return (result);
    }

    protected void onAdShown(Activity aActivity) {

    }

    protected abstract boolean isAvailable();

    /**
     * Runs the action only in the two on-close states, since the other states have already run it
     * inside showInterstitial; AdLoader is told the ad is finished in every case.
     */
    protected final void onAdClosed() {
        if ((getState() == AdState.RUN_ON_CLOSE) || (getState() == AdState.RUN_ON_CLOSE_OR_ERROR)) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    protected final void onAdError() {
        // In RUN_ON_CLOSE an error leaves the action pending until the next showInterstitial call
        // replaces it.
        if (getState() == AdState.RUN_ON_CLOSE_OR_ERROR) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    protected abstract boolean isLoaded();

    protected abstract int getState();

    /**
     * These static fields are shared across the whole process, not per helper instance.
     */
    static Context appContext;
    static AudioItem currentAudio;
    static boolean audioPaused;
    static AudioServiceReceiver audioReceiver;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        public AudioServiceReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("" .equals(action)) {
                    String event = intent.getStringExtra("");
                    // valueOf throws IllegalArgumentException for an event name that does not
                    // match an AudioState constant.
                    AudioStates.AudioState state = AudioStates.AudioState.valueOf(event);
                    switch (state) {
                        case Paused:
                            // A Paused event only replaces currentAudio while audioPaused is set,
                            // and it clears that flag, so later Paused events leave currentAudio
                            // alone.
                            if (audioPaused) {
                                currentAudio = intent.getParcelableExtra("");
                                audioPaused = false;
                            }
                            break;
                    }
                }
            }
        }
    }
}

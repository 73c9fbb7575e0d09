package com.mivorio.dev589682.app681961;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here. Banners go through the handlers, all of
 * which are disabled, so every ad slot stays empty; the interstitial never has an ad, so its
 * action runs at once.
 */
final class AdLoader {
	private static BaseHandler[] handlers = new BaseHandler[0];

	static final InterstitialHelperBase interstitial = new InterstitialHelperBase() {
		@Override
		protected boolean tryShow(Activity aActivity) {
			return false;
		}

		@Override
		protected boolean isAvailable() {
			return false;
		}

		@Override
		protected boolean isLoaded() {
			return false;
		}

		@Override
		protected int getState() {
			return AdState.RUN_ON_CLOSE;
		}
	};

	static void initialize() {
		handlers = new BaseHandler[] { new NoopHandler1(), new NoopHandler2(), new NoopHandler3(), new NoopHandler4(), new NoopHandler5() };
	}

	/**
	 * The first enabled handler that attaches a banner to the layout wins.
	 */
	static void showAds(Activity activity, LinearLayout layout) {
		for (BaseHandler handler : handlers) {
			if (handler.isEnabled() && handler.attach(activity, layout, 0)) {
				return;
			}
		}
	}

	static void load(Activity activity, LinearLayout layout) {
		showAds(activity, layout);
	}

	static void loadAd(Activity activity, LinearLayout layout, AdPlacements.Placement placement) {
		showAds(activity, layout);
	}

	static void onActivityCreated() {
	}

	static void onInterstitialFinished() {
	}
}

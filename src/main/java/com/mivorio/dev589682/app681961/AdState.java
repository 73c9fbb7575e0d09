/*
 * Four codes for when an interstitial runs its action; getState returns one of them, and
 * AdLoader's interstitial uses RUN_ON_CLOSE.
 */
package com.mivorio.dev589682.app681961;

/**
 * When InterstitialHelperBase runs its action.
 */
final class AdState {
	static final int RUN_BEFORE_SHOW = 0;
	static final int RUN_AFTER_SHOW = 1;
	static final int RUN_ON_CLOSE = 2;
	static final int RUN_ON_CLOSE_OR_ERROR = 3;
}

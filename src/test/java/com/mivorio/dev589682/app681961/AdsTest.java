/*
 * Robolectric tests for the ad layer. They check that the grid and viewer screens open with
 * nothing in contentAdLayout. They check that InterstitialHelperBase runs its action once, at the
 * moment named by each AdState code. They check that the audio receiver reacts to the Paused event
 * only while audio is paused. Interstitial fakes an ad network whose availability is fixed, counts
 * how often the action runs and records the activity it was shown on.
 */
package com.mivorio.dev589682.app681961;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	static final class Interstitial extends InterstitialHelperBase {
		final int state;
		final boolean available;
		int runs;
		Activity shownOn;

		Interstitial(int state, boolean available) {
			this.state = state;
			this.available = available;
		}

		/**
		 * Passes an action that only counts its runs and returns whatever showInterstitial
		 * returns.
		 */
		boolean show(Activity activity) {
			return showInterstitial(activity, new Runnable() {
				@Override public void run() { runs++; }
			});
		}

		/**
		 * Records the activity and reports a shown ad only when one is available.
		 */
		@Override protected boolean tryShow(Activity aActivity) { shownOn = aActivity; return available; }
		@Override protected boolean isAvailable() { return available; }
		@Override protected boolean isLoaded() { return available; }
		@Override protected int getState() { return state; }
	}

	@Test
	public void gridAndViewerOpenWithEmptyAdSlots() {
		Activity grid = Robolectric.buildActivity(Gallery107254.class).setup().get();
		Activity viewer = Robolectric.buildActivity(Gallery107254_Content.class).setup().get();
		// No handler attaches a banner, so both ad layouts stay without children.
		assertEquals(0, ((ViewGroup) grid.findViewById(R.id.contentAdLayout)).getChildCount());
		assertEquals(0, ((ViewGroup) viewer.findViewById(R.id.contentAdLayout)).getChildCount());
	}

	@Test
	public void interstitialRunsItsActionOnceAtTheMomentItsStateSays() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// RUN_BEFORE_SHOW: the action has already run once by the time show returns, before any
		// close or error event.
		Interstitial before = new Interstitial(AdState.RUN_BEFORE_SHOW, true);
		assertTrue(before.show(activity));
		assertEquals(1, before.runs);

		// RUN_AFTER_SHOW: the action runs once at show, and the later close adds no second run.
		Interstitial after = new Interstitial(AdState.RUN_AFTER_SHOW, true);
		after.show(activity);
		after.onAdClosed();
		assertEquals(1, after.runs);

		Interstitial onClose = new Interstitial(AdState.RUN_ON_CLOSE, true);
		assertTrue(onClose.show(activity));
		assertSame(activity, onClose.shownOn);
		// RUN_ON_CLOSE: an error does not trigger the action, and a second close does not run it
		// again, so the count stays at 1.
		onClose.onAdError();
		assertEquals(0, onClose.runs);
		onClose.onAdClosed();
		onClose.onAdClosed();
		assertEquals(1, onClose.runs);

		// RUN_ON_CLOSE_OR_ERROR: nothing runs at show, and an error alone is enough for one run.
		Interstitial onError = new Interstitial(AdState.RUN_ON_CLOSE_OR_ERROR, true);
		onError.show(activity);
		assertEquals(0, onError.runs);
		onError.onAdError();
		assertEquals(1, onError.runs);

		Interstitial missing = new Interstitial(AdState.RUN_ON_CLOSE, false);
		// With no ad, show returns false but the action still runs once, which is how AdLoader's
		// interstitial always behaves.
		assertFalse(missing.show(activity));
		assertEquals(1, missing.runs);
	}

	@Test
	public void audioReceiverTakesThePausedEventOnlyWhilePaused() {
		Intent paused = new Intent("").putExtra("", "Paused");
		InterstitialHelperBase.currentAudio = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
		InterstitialHelperBase.audioPaused = false;
		// While audio is not paused, the Paused event leaves the current audio in place.
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
		assertTrue(InterstitialHelperBase.currentAudio != null);

		InterstitialHelperBase.audioPaused = true;
		// While audio is paused, an unrelated action changes nothing, but the Paused event clears
		// both the flag and the current audio.
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("other"));
		assertTrue(InterstitialHelperBase.audioPaused);
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
		assertFalse(InterstitialHelperBase.audioPaused);
		assertNull(InterstitialHelperBase.currentAudio);
	}
}

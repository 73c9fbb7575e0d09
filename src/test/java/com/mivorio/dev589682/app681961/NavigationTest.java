/*
 * Robolectric tests for navigation and the screen base. Up from the viewer starts the grid with
 * FLAG_ACTIVITY_CLEAR_TOP, a licence key other than none closes the screen, and the dashboard's
 * menu shares the app and shows the about dialog. Dashboard is a minimal DashboardActivity
 * subclass. Its static hideActionBar flag is read when the activity is built, so each dashboard
 * test sets the flag before building.
 */
package com.mivorio.dev589682.app681961;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	/** A dashboard screen, as an app screen would extend the base. */
	public static class Dashboard extends DashboardActivity {
		static boolean hideActionBar;

		@Override protected boolean shouldHideActionBar() { return hideActionBar; }
		@Override protected boolean shouldShowAds() { return true; }
		/**
		 * The second entry names this class, which matches the itemIndex of 1 asserted below when
		 * the action bar shows.
		 */
		@Override public String[] getActivityClasses() { return new String[] { "Gallery107254", "NavigationTest$Dashboard" }; }
		@Override protected String getActivityTitle() { return "Dashboard"; }
		/**
		 * The key none passes AccessChecker.check, so the screen stays open.
		 */
		@Override protected boolean checkLicense() { return new LicenseChecker().check(this, "none"); }
		@Override protected void setLayout() { setContentView(R.layout.photo_index_main); }
	}

	/** A screen whose build asks for a real licence key. */
	public static class Licensed extends Dashboard {
		/**
		 * Any key other than none is refused, so onCreate calls finish.
		 */
		@Override protected boolean checkLicense() { return new LicenseChecker().check(this, "a-real-key"); }
	}

	@Test
	public void upFromTheViewerStartsTheGridOnTopOfTheStack() {
		Gallery107254_Content viewer = Robolectric.buildActivity(Gallery107254_Content.class).setup().get();
		assertEquals("Photos", viewer.getTitle().toString());
		// setupContentView turns on Up in the action bar.
		assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

		// The interstitial has no ad, so the launch happens at once and the grid intent is already
		// recorded when the next line reads it.
		viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Intent home = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Gallery107254.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void licenceKeysOtherThanNoneAreRefusedAndCloseTheScreen() {
		Gallery107254 grid = Robolectric.buildActivity(Gallery107254.class).setup().get();
		assertFalse(grid.isFinishing());
		// create() alone is enough, because finish is called inside onCreate.
		assertTrue(Robolectric.buildActivity(Licensed.class).create().get().isFinishing());
	}

	@Test
	public void dashboardMenuSharesTheAppAndShowsAbout() {
		Dashboard.hideActionBar = false;
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		assertEquals(1, dashboard.itemIndex);
		Menu menu = shadowOf(dashboard).getOptionsMenu();
		// The menu lists About before Share.
		assertEquals(R.id.about, menu.getItem(0).getItemId());
		assertEquals(R.id.share, menu.getItem(1).getItemId());

		dashboard.onOptionsItemSelected(menu.findItem(R.id.share));
		// The started intent is the chooser, and the text intent sits in its EXTRA_INTENT.
		Intent send = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The app name, a space, then the store link ending in the package id.
		assertEquals("Photo Gallery https://play.google.com/store/apps/details?id=com.mivorio.dev589682.app681961", send.getStringExtra(Intent.EXTRA_TEXT));

		dashboard.onOptionsItemSelected(menu.findItem(R.id.about));
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("Photo Gallery", ((TextView) about.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
		// about_version is filled with the package's versionName.
		assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void dashboardThatHidesTheActionBarHasNoUpAndNoIndex() {
		Dashboard.hideActionBar = true;
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		// With the action bar hidden, itemIndex stays -1 and Up stays off.
		assertEquals(-1, dashboard.itemIndex);
		assertEquals(0, dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}
}

package com.mivorio.dev589682.app681961;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

/**
 * Base activity for dashboard screens.
 */
public abstract class DashboardActivity extends MivorioActivity {
	private ImageView adImage;
	/**
	 * Stays -1 when the action bar is hidden or no name in getActivityClasses() matches this class.
	 */
	int itemIndex = -1;

	/**
	 * Flag indicates if the ActionBar should be configured for the dashboard.
	 *
	 * @return true if the ActionBar should be configured for the dashboard
	 */
	protected abstract boolean shouldHideActionBar();

	/**
	 * Should show ads on this activity.
	 *
	 * @return true if ads are shown
	 */
	protected abstract boolean shouldShowAds();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (shouldHideActionBar()) {
			ActionBar actionBar = this.getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(false);
			}
		} else if (itemIndex == -1) {
			// Finds the position of this activity among the app's activities.
			itemIndex = -1;
			// Names must be relative to the package: "Foo" matches packageName + ".Foo". A class
			// in another package never matches.
			final String name = this.getClass().getName();
			final String packageName = this.getPackageName() + ".";
			final String[] activityNames = getActivityClasses();
			int i = 0;
			for (String activityName : activityNames) {
				if (name.equals(packageName + activityName)) {
					itemIndex = i;
					break;
				}
				i++;
			}
		}
		if (shouldShowAds()) {
			// The layout must contain R.id.contentAdLayout as a LinearLayout.
			AdLoader.showAds(this, findViewById(R.id.contentAdLayout));
		}
		// Called on every create, whether or not ads are shown.
		AdLoader.onActivityCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		if (inflater != null) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}
		// The share item is added after the inflated menu items and is always shown as an action.
		MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		if (share != null) {
			share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			share.setIcon(R.drawable.ic_share_black_24dp);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the image and background so the view no longer references the drawables after
		// destroy.
		if (adImage != null) {
			adImage.setImageDrawable(null);
			//noinspection deprecation
			adImage.setBackgroundDrawable(null);
			adImage = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			case R.id.share:
				startActivity(DeviceCheck.createShareIntent(this));
				break;
			default:
				// Other items go to NavigationHelper first, then to super. The result is true
				// unless super returns false.
				if (!NavigationHelper.handleMenuItem(this, item)) {
					handled = super.onOptionsItemSelected(item);
				}
				break;
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}

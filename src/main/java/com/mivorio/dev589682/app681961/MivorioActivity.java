package com.mivorio.dev589682.app681961;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's activities: runs the licence check, sets the layout and title, and hands
 * menu items to NavigationHelper.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	protected abstract boolean shouldShowAds();

	public abstract String[] getActivityClasses();

	protected abstract String getActivityTitle();

	/**
	 * @return false when the app may not run; the screen is then closed
	 */
	protected abstract boolean checkLicense();

	protected abstract void setLayout();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!checkLicense()) {
			finish();
		}
	}

	/**
	 * Sets the layout and the title, with Up shown in the action bar.
	 */
	protected void setupContentView() {
		setLayout();
		setTitle(getActivityTitle());
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	protected void setupActivity() {
		setupContentView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return NavigationHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Key "none" means the app is built without licensing. Any other key would need a licence
	 * server, which this build does not have, so it is refused.
	 */
	public static class AccessChecker {
		public boolean check(Activity activity, String key) {
			return "none".equals(key);
		}
	}

	public static class LicenseChecker extends AccessChecker {
	}
}

package com.mivorio.dev589682.app681961;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

final class ActivityLauncher {
	/**
	 * Starts the intent through the interstitial, which runs it when its ad is done or missing.
	 */
	static boolean launch(final Activity activity, final Intent intent) {
		AdLoader.interstitial.showInterstitial(activity, new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
		return true;
	}

	/**
	 * Goes to the first activity of activity_000_classes, clearing the ones above it.
	 */
	static boolean launchHome(Activity activity) {
		String home = activity.getResources().getStringArray(R.array.activity_000_classes)[0];
		Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + home);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return launch(activity, intent);
	}

	static boolean launchAbout(Activity activity) {
		String version;
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.about_version, version))
				.setPositiveButton(android.R.string.ok, null)
				.show();
		return true;
	}
}

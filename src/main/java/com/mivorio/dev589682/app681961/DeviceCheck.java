package com.mivorio.dev589682.app681961;

import android.app.Activity;
import android.content.Intent;

final class DeviceCheck {
	/**
	 * A chooser that shares the app's name and store link as text.
	 */
	static Intent createShareIntent(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
				+ " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		return Intent.createChooser(intent, activity.getString(R.string.share_using));
	}
}

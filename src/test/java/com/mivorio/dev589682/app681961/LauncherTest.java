/*
 * Checks that the launch intent the package manager reports for this package opens Gallery107254,
 * with one grid cell for each entry in Gallery107254_photo_index_files.
 */
package com.mivorio.dev589682.app681961;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Test
	public void launcherIntentOpensTheGridWithACellPerPhoto() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is read from the intent, so the test follows whatever launcher activity the
		// manifest names.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		RecyclerView grid = activity.findViewById(R.id.recycler);
		int photos = context.getResources().getStringArray(R.array.Gallery107254_photo_index_files).length;
		assertEquals(Gallery107254.class, activity.getClass());
		// A child view for every photo means the whole list is laid out at the test's screen size.
		assertEquals(photos, grid.getChildCount());
		System.out.println("Opened " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ") with " + grid.getChildCount() + " grid cells");
	}
}

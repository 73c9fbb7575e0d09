/*
 * Finds an activity's position in the activity_000_classes string array, and sends the home and
 * about menu items to ActivityLauncher.
 */
package com.mivorio.dev589682.app681961;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationHelper
{
    /**
     * Each array entry is read as relative to the app package. With package p, the entry ui.Main
     * matches the class p.ui.Main. Returns the first matching index, or -1 when no entry matches.
     */
    static int getActivityIndex(Context context)
    {
        String[] activities = context.getResources().getStringArray(
            R.array.activity_000_classes);

        // Find the index of this context's class in the activity list
        int result = -1;
        String contextName = context.getClass().getName();
        String packagePrefix = context.getPackageName() + ".";
        for (int i = 0, len_i = activities.length; i < len_i; i++) {
            String name = packagePrefix + activities[i];
            if (contextName.equals(name)) {
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the launcher's result for the home and about ids, and false for any other id, to
     * show the item was not handled here.
     */
    static boolean handleMenuItem(AppCompatActivity context, MenuItem item)
    {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                result = ActivityLauncher.launchHome(context);
                break;

            case R.id.about:
                result = ActivityLauncher.launchAbout(context);
                break;

            default:
                result = false;
                break;
        }

        return result;
    }
}

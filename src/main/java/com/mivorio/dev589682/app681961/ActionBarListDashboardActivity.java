package com.mivorio.dev589682.app681961;

import android.widget.AdapterView;

/**
 * Dashboard activity that handles list item clicks.
 */
public abstract class ActionBarListDashboardActivity extends DashboardActivity
		implements AdapterView.OnItemClickListener {
}

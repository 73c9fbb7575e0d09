package com.mivorio.dev589682.app681961;

import android.widget.AdapterView;

/**
 * Base activity that handles list item clicks.
 */
public abstract class ActionBarListActivity extends MivorioActivity
		implements AdapterView.OnItemClickListener {
}

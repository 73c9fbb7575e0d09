/*
 * Preference fragment whose onCreatePreferences adds nothing, leaving the screen empty.
 */
package com.mivorio.dev589682.app681961;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
	}
}

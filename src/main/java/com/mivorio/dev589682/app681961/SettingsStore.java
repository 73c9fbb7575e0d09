/*
 * Keeps one shared SettingsStore, which the JVM creates when Holder first initialises.
 */
package com.mivorio.dev589682.app681961;

final class SettingsStore {
	static final class Holder {
		static final SettingsStore INSTANCE = new SettingsStore();
	}
}

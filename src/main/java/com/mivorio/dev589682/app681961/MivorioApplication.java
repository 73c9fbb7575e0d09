package com.mivorio.dev589682.app681961;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import com.squareup.otto.Bus;

/**
 * Application class that makes the application resources available from any place.
 */
public class MivorioApplication extends AirBopApplication {
	/**
	 * Resources taken in application onCreate. It can be used to get string, plural or other resources.
	 */
	private static Resources resources;
	private Bus eventBus;
	static Context appContext;

	/**
	 * Null until onCreate has run.
	 */
	public static Resources getAppResources() {
		return resources;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must follow super.attachBaseContext and precede any use of classes from secondary dex
		// files.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		eventBus = new Bus();
		// Kept static so code without a Context, such as FileAssetProvider error messages, can
		// read strings.
		resources = getResources();
		appContext = getApplicationContext();
		// Touches the singletons so they are created at startup.
		SettingsStore settingsStore = SettingsStore.Holder.INSTANCE;
		AdLoader.initialize();
		Analytics analytics = Analytics.Holder.INSTANCE;
	}

}

package com.talvorix.thesocialmovie.activity;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this in place of MainApplication in tests: SoLoader cannot find a native
 * library dir under Robolectric, so it is put in test mode before Fresco starts.
 */
public class TestMainApplication extends MainApplication {
	@Override
	public void onCreate() {
		SoLoader.setInTestMode();
		super.onCreate();
	}
}

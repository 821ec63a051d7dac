/*
 * Lifecycle observer whose callbacks all have empty bodies, so registering it leaves every
 * activity's behavior unchanged.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by MyApplication for the activities' lifecycle; the app keeps no state from it.
 */
final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

	/**
	 * The application argument is accepted but never stored.
	 */
	AppLifecycleCallbacks(Application application) {
	}

	/**
	 * All seven overrides below are empty. They exist because the interface declares them.
	 */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}

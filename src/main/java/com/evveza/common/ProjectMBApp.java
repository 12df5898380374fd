/*
 * Application subclass that adds nothing to QuickSdkApplication's own startup.
 */
package com.evveza.common;

import com.quicksdk.QuickSdkApplication;

public class ProjectMBApp extends QuickSdkApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}

}

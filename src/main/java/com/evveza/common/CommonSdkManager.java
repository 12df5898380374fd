/*
 * Base for SDK managers, holding the shared singleton slot and no-op hooks. initSDK installs
 * CYSDKManager into the activity, and onExit routes to the installed manager's exit.
 */
package com.evveza.common;

public class CommonSdkManager {

	protected static CommonSdkManager mSharedManager = null;
	protected String roleName = "00:00:00:00:00:00";

	public static CommonSdkManager getCommonSdkManager() {
		return mSharedManager;
	}

	public String getRoleName() {
		return roleName;
	}

	public static void initSDK(ProjectMB context) {
		context.sdkManager = CYSDKManager.instance();
	}

	public void sdkLogin(String userId) {
	}

	public void sdkLogout(){}
	public void exit(){}
	/**
	 * Requires initSDK to have set sdkManager on the activity first.
	 */
	public void onExit(){((ProjectMB)ProjectMB.getContext()).sdkManager.exit();}
	public void exitSdkGame(){}
}

/*
 * Lazily created analytics singleton whose constructor and methods all have empty bodies. Each
 * call, whether lifecycle, account, task, level, item or currency tracking, returns without
 * effect. ProjectMB calls its initSDK, onResume, onPause and exit from the matching activity
 * lifecycle steps.
 */
package com.evveza.common;

public class DataEyeSDKManager {

	private static DataEyeSDKManager mSharedManager = null;

	/**
	 * Creates the instance on first call and returns the same one afterwards; it is kept in this
	 * class's own static field, separate from CommonSdkManager's.
	 */
	public static DataEyeSDKManager instance() {
		if (mSharedManager == null) {
			mSharedManager = new DataEyeSDKManager();
		}
		return mSharedManager;
	}

	public DataEyeSDKManager() {
	}

	public void initSDK(ProjectMB context) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void exit() {
	}

	public void setAccountType(int accountType) {
	}

	public void setGameServer(String gameServer) {
	}

	public void setGender(int gender) {
	}

	public void setLevel(int level) {
	}

	public void login(String accountId, String gameServer) {
	}

	public void logout() {
	}

	public void beginTask(int taskid, int type) {
	}

	public void completeTask(int taskid) {
	}

	public void beginLevel(int levelid) {
	}

	public void completeLevel(int levelid) {
	}

	public void failLevel(int levelid, int reason) {
	}

	public void buyItem(int itemId, String itemType, int itemCnt,
			int virtualCurrency, String currencyType, String consumePoint) {
	}

	public void getItem(int itemId, String itemType, int itemCnt, String reason) {
	}

	public void consumeItem(int itemId, String itemType, int itemCnt,
			String reason) {
	}

	public void setCoinNum(int coinNum, String coinType) {
	}

	public void gain(int id, String coinType, int gain, int left) {
	}

	public void lost(int id, String coinType, int lost, int left) {
	}
}

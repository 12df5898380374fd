/*
 * Stand-in for the QuickSDK channel SDK's account service (a sign-in service, not part of this
 * project). login signs in the account that a test set, and fails when none is set;
 * setGameRoleInfo keeps the last role report.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {

	private static final User sInstance = new User();

	private String account;
	private GameRoleInfo gameRoleInfo;
	private boolean create;

	public static User getInstance() {
		return sInstance;
	}

	public void setAccount(String uid) {
		account = uid;
	}

	public void login(Activity activity) {
		if (account == null) {
			QuickSDK.getInstance().loginNotifier.onFailed("no account", "");
		} else {
			QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo(account));
		}
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
		gameRoleInfo = roleInfo;
		create = isCreate;
	}

	public GameRoleInfo getGameRoleInfo() {
		return gameRoleInfo;
	}

	public boolean isCreate() {
		return create;
	}
}

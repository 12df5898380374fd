/* Stand-in for the QuickSDK channel SDK's signed-in account. */
package com.quicksdk.entity;

public class UserInfo {

	private final String uid;

	public UserInfo(String uid) {
		this.uid = uid;
	}

	public String getUID() {
		return uid;
	}
}

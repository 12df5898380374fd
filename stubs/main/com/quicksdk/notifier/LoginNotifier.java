/* Stand-in for the QuickSDK channel SDK's sign-in callback. */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(String error, String extension);

	void onCancel();
}

/* Stand-in for the QuickSDK channel SDK's logout callback. */
package com.quicksdk.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String error, String extension);
}

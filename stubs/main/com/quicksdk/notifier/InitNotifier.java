/* Stand-in for the QuickSDK channel SDK's init callback. */
package com.quicksdk.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String error, String extension);
}

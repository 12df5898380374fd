/*
 * Stand-in for the QuickSDK channel SDK's entry point (sign-in and billing service SDK, not part of
 * this project). init reports success for a non-empty product code and key, exit hands over to the
 * ExitNotifier, and the lifecycle methods do nothing.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

public class Sdk {

	private static final Sdk sInstance = new Sdk();

	private String productCode;
	private String productKey;

	public static Sdk getInstance() {
		return sInstance;
	}

	public void init(Activity activity, String productCode, String productKey) {
		this.productCode = productCode;
		this.productKey = productKey;
		if (productCode == null || productCode.isEmpty() || productKey == null || productKey.isEmpty()) {
			QuickSDK.getInstance().initNotifier.onFailed("product code or key is empty", "");
		} else {
			QuickSDK.getInstance().initNotifier.onSuccess();
		}
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductKey() {
		return productKey;
	}

	public void exit(Activity activity) {
		QuickSDK.getInstance().exitNotifier.onSuccess();
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}

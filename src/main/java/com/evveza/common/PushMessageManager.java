/*
 * Lazily creates one shared PushMessageManager on the first instance() call; the manager holds no
 * state of its own.
 */
package com.evveza.common;

public class PushMessageManager {

	private static PushMessageManager mSharedManager = null;

	public static PushMessageManager instance() {
		if (mSharedManager == null) {
			mSharedManager = new PushMessageManager();
		}
		return mSharedManager;
	}

	public PushMessageManager() {
	}
}

/*
 * Lazily creates one shared VideoMgr on first instance() call; pauseVideo's body is empty.
 */
package com.evveza.common;

public class VideoMgr {

	private static VideoMgr mSharedManager = null;

	public static VideoMgr instance() {
		if (mSharedManager == null) {
			mSharedManager = new VideoMgr();
		}
		return mSharedManager;
	}

	public VideoMgr() {
	}

	public void pauseVideo() {
	}
}

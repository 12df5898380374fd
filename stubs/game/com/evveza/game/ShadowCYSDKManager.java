/*
 * Stand-in for the native game (libgame, C++, not part of this project): a Robolectric shadow of
 * CYSDKManager's native methods that records what the game receives. The other native methods
 * stay Robolectric's no-ops.
 */
package com.evveza.game;

import com.evveza.common.CYSDKManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(CYSDKManager.class)
public class ShadowCYSDKManager {

	public static final List<String> logins = new ArrayList<>();

	@Implementation
	protected void login(String accountData) {
		logins.add(accountData);
	}
}

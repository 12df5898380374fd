package com.evveza;

import java.security.Permission;

/** Turns System.exit into an ExitCalled exception; it lies outside com.evveza.common so that Robolectric leaves it plain. */
public class ExitTrap extends SecurityManager {

	public static class ExitCalled extends SecurityException {
	}

	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkExit(int status) {
		throw new ExitCalled();
	}
}

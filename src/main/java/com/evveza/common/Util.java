/*
 * Offers setupPushService, whose body is empty, so calling it does nothing.
 */
package com.evveza.common;

public class Util {

	public static void setupPushService() {
	}
}

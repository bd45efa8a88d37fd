package com.welrotec.common.securekeypad.utils;

/**
 * Stand-in for outside code: a fix for the pseudo random number generator of old Android
 * releases. The platform flaw it works around does not exist on the SDK this library is built
 * and run against, so nothing is changed here and SecureRandom stays as the platform gives it.
 */
public final class PRNGFixes {

	private PRNGFixes() {
	}

	/**
	 * Applies the fix where the platform needs it; on this SDK it needs none.
	 */
	public static void apply() {
	}
}

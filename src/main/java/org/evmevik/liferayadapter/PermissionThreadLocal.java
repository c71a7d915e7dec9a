/*
 * Gets and sets the portal's permission checker for the current thread; each get builds a new
 * wrapper, which may hold null.
 */
package org.evmevik.liferayadapter;

/**
 * Class to define the Wrapper of PermissionThreadLocal .
 */
public class PermissionThreadLocal {

	public static PermissionCheckerWrapper getPermissionChecker() {
		return new PermissionCheckerWrapper(com.liferay.portal.security.permission.PermissionThreadLocal.getPermissionChecker());
	}

	public static void setPermissionChecker(PermissionCheckerWrapper permissionChecker) {
		// Stores the wrapper itself, which a later get wraps once more.
		com.liferay.portal.security.permission.PermissionThreadLocal.setPermissionChecker(permissionChecker);
	}
}

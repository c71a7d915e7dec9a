/*
 * Creates a portal PermissionChecker for a user by calling the portal factory's create method
 * reflectively, naming its class and method as strings, and returns it inside a
 * PermissionCheckerWrapper. Any failure of that call is logged and rethrown as SystemException.
 */
package org.evmevik.liferayadapter;

import com.liferay.portal.kernel.util.BooleanWrapper;
import com.liferay.portal.kernel.util.PortalClassInvoker;
import com.liferay.portal.model.User;
import com.liferay.portal.security.permission.PermissionChecker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to define the Wrapper of PermissionCheckerFactoryUtil .
 */
public class PermissionCheckerFactory{
	private static final Logger LOG = LoggerFactory.getLogger(PermissionCheckerFactory.class);

	private static final String FACTORY_CLASS = "com.liferay.portal.security.permission.PermissionCheckerFactoryUtil";
	
	private static final String	PORTAL_IMPL_FACTORY_METHOD = "create";


	public static PermissionCheckerWrapper create(User user, boolean checkGuest) throws SystemException {
		PermissionChecker permissionChecker = null;
		// The flag is boxed in a BooleanWrapper so the reflective call can pass it as an object
		// argument.
		BooleanWrapper checkGuestWrapper = new BooleanWrapper(checkGuest);
		try {
			permissionChecker = (PermissionChecker) PortalClassInvoker.invoke(FACTORY_CLASS, PORTAL_IMPL_FACTORY_METHOD, user, checkGuestWrapper, false);
		}
		catch (Exception e) {
			LOG.error(e.getMessage() , e);
			// Only the message travels with this exception; the stack trace survives in the log
			// line above.
			throw new SystemException(e.getMessage());
		}
		return new PermissionCheckerWrapper(permissionChecker);
	}
}

/*
 * Stand-in for the Liferay portal's permission checkers, a part of the host program that cannot run
 * here: they answer from the permissions granted through PortalStub.grant. Test sources only.
 */
package portalstub;

import com.liferay.portal.model.User;
import com.liferay.portal.security.permission.PermissionChecker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The checker that the portal's PermissionCheckerFactory creates for a user.
 */
public class PermissionCheckerStub implements InvocationHandler {

	private User user;
	private boolean checkGuest;

	private PermissionCheckerStub(User user, boolean checkGuest) {
		this.user = user;
		this.checkGuest = checkGuest;
	}

	/**
	 * The factory's create, which the portal runs through PermissionCheckerFactoryUtil.
	 */
	public static PermissionChecker create(User user, boolean checkGuest) {
		return PortalStub.proxy(PermissionChecker.class, new PermissionCheckerStub(user, checkGuest));
	}

	public Object invoke(Object checker, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("hasPermission") || name.equals("hasUserPermission")) {
			// Answers only from exact grants added through PortalStub.grant, with no roles, owner
			// or guest check, unlike Liferay's checker, which resolves permissions through the
			// user's roles.
			return PortalStub.isGranted(user.getUserId(), args[0], args[1], args[2], args[3]);
		} else if (name.equals("getUserId")) {
			return user.getUserId();
		} else if (name.equals("getCompanyId")) {
			return user.getCompanyId();
		} else if (name.equals("init")) {
			user = (User) args[0];
			checkGuest = (Boolean) args[1];
			return null;
		} else if (name.equals("setCheckGuest")) {
			checkGuest = (Boolean) args[0];
			return null;
		} else if (name.equals("isCheckGuest")) {
			return checkGuest;
		} else if (name.equals("clone")) {
			return create(user, checkGuest);
		}
		throw PortalStub.unsupported(method);
	}
}

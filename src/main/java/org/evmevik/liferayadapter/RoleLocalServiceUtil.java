package org.evmevik.liferayadapter;

import com.liferay.portal.model.Role;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to define the Wrapper of RoleLocalServiceUtil .
 */
public class RoleLocalServiceUtil {

	private static final Logger LOG = LoggerFactory.getLogger(RoleLocalServiceUtil.class);

	/**
	 * Returns null, not an empty list, when the lookup fails; the error is only logged.
	 */
	public static List<Role> getUserRoles(long userId) {
		List<Role> roles = null;
		try {
			roles = com.liferay.portal.service.RoleLocalServiceUtil.getUserRoles(userId);
		} catch (com.liferay.portal.kernel.exception.SystemException e) {
			LOG.error(e.getMessage() , e);
		}
		return roles;
	}
}

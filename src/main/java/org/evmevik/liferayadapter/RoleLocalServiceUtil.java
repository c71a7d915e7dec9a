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
	 * A failed lookup is logged and thrown as SystemException.
	 */
	public static List<Role> getUserRoles(long userId) throws SystemException {
		try {
			return com.liferay.portal.service.RoleLocalServiceUtil.getUserRoles(userId);
		} catch (com.liferay.portal.kernel.exception.SystemException e) {
			LOG.error(e.getMessage() , e);
			throw new SystemException(e);
		}
	}
}

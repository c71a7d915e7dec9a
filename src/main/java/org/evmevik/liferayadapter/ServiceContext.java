/*
 * Extends the portal ServiceContext with a constructor that fills the company, language, layout
 * URLs, main path, page id, portal URL, scope group and user from a ThemeDisplayClone and the
 * current portlet request. Both inputs must be ready before construction, since they are read at
 * once.
 */
package org.evmevik.liferayadapter;

import com.liferay.portal.util.PortalUtil;

import javax.portlet.PortletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to define the Wrapper of ServiceContext .
 */
public class ServiceContext extends com.liferay.portal.service.ServiceContext {


	private static final long serialVersionUID = 8624927387952107404L;
	private static final Logger LOG = LoggerFactory.getLogger(ServiceContext.class);

	public ServiceContext(String className, ThemeDisplayClone themeDisplay, PortletRequest portletRequest) throws SystemException {

		// The first failure stops the copying and is thrown, so no half-filled context is returned.
		try {
			setCompanyId(themeDisplay.getCompanyId());
			setLanguageId(themeDisplay.getLanguageId());
			setLayoutFullURL(PortalUtil.getLayoutFullURL(themeDisplay));
			setLayoutURL(PortalUtil.getLayoutURL(themeDisplay));
			setPathMain(PortalUtil.getPathMain());
			setPlid(themeDisplay.getPlid());
			// The portal URL comes from the request, not from the theme display.
			setPortalURL(PortalUtil.getPortalURL(portletRequest));
			setScopeGroupId(themeDisplay.getScopeGroupId());
			// Needs a user on the theme display; a null one raises NullPointerException, which
			// ends in the catch below.
			setUserDisplayURL(themeDisplay.getUser().getDisplayURL(themeDisplay));
			setUserId(themeDisplay.getUserId());
		} catch (Exception e) {
			LOG.error(e.getMessage() , e);
			throw new SystemException(e);
		}
	}
}

/*
 * Builds a ThemeDisplay from another one by reading each property from the source and passing it
 * to the matching setter, then gives the copy a PortletDisplay of its own. Only the PortletDisplay
 * is a newly made object; every other value goes to its setter just as the source's getter returns
 * it. Reading the company or the user is guarded, so a failure there is logged and the copy still
 * gets the remaining properties. Other adapters read the copy: ServiceContext takes ids, language
 * and user from it, and DLFileEntryLocalServiceUtil builds icon URLs from its portal URL and theme
 * image path.
 */
package org.evmevik.liferayadapter;

import com.liferay.portal.theme.PortletDisplay;
import com.liferay.portal.theme.ThemeDisplay;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copy of a ThemeDisplay holding its own copy of the PortletDisplay.
 */
public class ThemeDisplayClone extends ThemeDisplay {

	/**
	 * The copy's own PortletDisplay, filled in the constructor and returned by the overriding
	 * getter, so callers of getPortletDisplay never see the source's object.
	 */
	private PortletDisplay portletDisplay;
	private static final long serialVersionUID = -8104825278445414065L;
	private static final Logger logger = LoggerFactory.getLogger(ThemeDisplayClone.class);

	public ThemeDisplayClone(ThemeDisplay themeDisplay) {

		setAccount(themeDisplay.getAccount());
		setCDNHost(themeDisplay.getCDNHost());
		// A failure reading the company is logged and skipped rather than thrown, so construction
		// goes on and the company stays as the superclass left it.
		try {
			setCompany(themeDisplay.getCompany());
		} catch (Exception e) {
			logger.error(e.getMessage() , e);
		}
		setCompanyLogo(themeDisplay.getCompanyLogo());
		setCompanyLogoHeight(themeDisplay.getCompanyLogoHeight());
		setCompanyLogoWidth(themeDisplay.getCompanyLogoWidth());
		setContact(themeDisplay.getContact());
		setDoAsUserId(themeDisplay.getDoAsUserId());
		setFacebookCanvasPageURL(themeDisplay.getFacebookCanvasPageURL());
		// Both the i18n language id and the plain language id are copied; ServiceContext reads the
		// latter.
		setI18nLanguageId(themeDisplay.getI18nLanguageId());
		setLanguageId(themeDisplay.getLanguageId());
		setLayout(themeDisplay.getLayout());
		setLayoutSetLogo(themeDisplay.getLayoutSetLogo());
		setLayoutTypePortlet(themeDisplay.getLayoutTypePortlet());
		setLayouts(themeDisplay.getLayouts());
		setLifecycle(themeDisplay.getLifecycle());
		setLocale(themeDisplay.getLocale());
		// Theme and color scheme are set together; the context path is copied by setPathContext below.
		setLookAndFeel(themeDisplay.getTheme(), themeDisplay.getColorScheme());
		setPathApplet(themeDisplay.getPathApplet());
		setPathCms(themeDisplay.getPathCms());
		setPathColorSchemeImages(themeDisplay.getPathColorSchemeImages());
		setPathContext(themeDisplay.getPathContext());
		setPathFlash(themeDisplay.getPathFlash());
		setPathFriendlyURLPrivateGroup(themeDisplay.getPathFriendlyURLPrivateGroup());
		setPathFriendlyURLPrivateUser(themeDisplay.getPathFriendlyURLPrivateUser());
		setPathFriendlyURLPublic(themeDisplay.getPathFriendlyURLPublic());
		setPathImage(themeDisplay.getPathImage());
		setPathJavaScript(themeDisplay.getPathJavaScript());
		setPathMain(themeDisplay.getPathMain());
		setPathSound(themeDisplay.getPathSound());
		setPathThemeCss(themeDisplay.getPathThemeCss());
		// Together with the portal URL set below, this path is joined into file icon URLs, giving
		// portalURL + "/" + themeImagesPath + "/file_system/small/pdf.png" for a PDF title.
		setPathThemeImages(themeDisplay.getPathThemeImages());
		setPathThemeJavaScript(themeDisplay.getPathThemeJavaScript());
		setPathThemeRoot(themeDisplay.getPathThemeRoot());
		setPathThemeTemplates(themeDisplay.getPathThemeTemplates());
		setPermissionChecker(themeDisplay.getPermissionChecker());
		// The page id and the scope group id below are what ServiceContext copies into its own
		// fields.
		setPlid(themeDisplay.getPlid());
		setPortalURL(themeDisplay.getPortalURL());
		setRealCompanyLogo(themeDisplay.getRealCompanyLogo());
		setRealCompanyLogoHeight(themeDisplay.getRealCompanyLogoHeight());
		setRealCompanyLogoWidth(themeDisplay.getRealCompanyLogoWidth());
		setRealUser(themeDisplay.getRealUser());
		setScopeGroupId(themeDisplay.getScopeGroupId());
		setServerName(themeDisplay.getServerName());
		setServerPort(themeDisplay.getServerPort());
		setTilesContent(themeDisplay.getTilesContent());
		setTilesTitle(themeDisplay.getTilesTitle());
		setTimeZone(themeDisplay.getTimeZone());
		setURLAddContent(themeDisplay.getURLAddContent());
		setURLCurrent(themeDisplay.getURLCurrent());
		setURLHome(themeDisplay.getURLHome());
		setURLLayoutTemplates(themeDisplay.getURLLayoutTemplates());
		setURLMyAccount(themeDisplay.getURLMyAccount());
		setURLPageSettings(themeDisplay.getURLPageSettings());
		setURLPortal(themeDisplay.getURLPortal());
		setURLPublishToLive(themeDisplay.getURLPublishToLive());
		setURLSignIn(themeDisplay.getURLSignIn());
		setURLSignOut(themeDisplay.getURLSignOut());
		setURLUpdateManager(themeDisplay.getURLUpdateManager());
		// Guarded like the company: a failure is logged and the user stays as the superclass left
		// it, and a later ServiceContext built from this copy then fails on getUser and throws its
		// SystemException.
		try {
			setUser(themeDisplay.getUser());
		} catch (Exception e) {
			logger.error(e.getMessage() , e);
		}
		setSignedIn(themeDisplay.isSignedIn());
		setThemeCssFastLoad(themeDisplay.isThemeCssFastLoad());
		setThemeImagesFastLoad(themeDisplay.isThemeImagesFastLoad());
		setThemeJsBarebone(themeDisplay.isThemeJsBarebone());
		setThemeJsFastLoad(themeDisplay.isThemeJsFastLoad());
		setFreeformLayout(themeDisplay.isFreeformLayout());
		setSecure(themeDisplay.isSecure());
		setLifecycleAction(themeDisplay.isLifecycleAction());
		setLifecycleRender(themeDisplay.isLifecycleRender());
		setLifecycleResource(themeDisplay.isLifecycleResource());
		setStateExclusive(themeDisplay.isStateExclusive());
		setStateMaximized(themeDisplay.isStateMaximized());
		setStatePopUp(themeDisplay.isStatePopUp());
		setWidget(themeDisplay.isWidget());
		setShowAddContentIcon(themeDisplay.isShowAddContentIcon());
		setShowControlPanelIcon(themeDisplay.isShowControlPanelIcon());
		setShowHomeIcon(themeDisplay.isShowHomeIcon());
		setShowLayoutTemplatesIcon(themeDisplay.isShowLayoutTemplatesIcon());
		setShowMyAccountIcon(themeDisplay.isShowMyAccountIcon());
		setShowPageSettingsIcon(themeDisplay.isShowPageSettingsIcon());
		setShowPortalIcon(themeDisplay.isShowPortalIcon());
		setShowSignInIcon(themeDisplay.isShowSignInIcon());
		setShowSignOutIcon(themeDisplay.isShowSignOutIcon());
		setShowStagingIcon(themeDisplay.isShowStagingIcon());
		setTilesSelectable(themeDisplay.isTilesSelectable());
		setIncludePortletCssJs(themeDisplay.isIncludePortletCssJs());
		setIncludeServiceJs(themeDisplay.isIncludeServiceJs());
		setParentGroupId(themeDisplay.getParentGroupId());
		setI18nPath(themeDisplay.getI18nPath());
		setIsolated(themeDisplay.isIsolated());
		
		// Created after all the setters and filled through copyFrom, so the two PortletDisplay
		// objects are distinct and setting a property on one does not change the other.
		portletDisplay = new PortletDisplay(); 
		portletDisplay.copyFrom(themeDisplay.getPortletDisplay());

	}

	/**
	 * Overrides the inherited getter so every caller reads the copy made in the constructor rather
	 * than the superclass's own PortletDisplay.
	 */
	@Override
	public PortletDisplay getPortletDisplay(){
		return portletDisplay;
	}

}

/*
 * Tests ThemeDisplayClone, a copy of the page's ThemeDisplay, and the ServiceContext built from
 * that copy and a portlet request. Each test takes a fresh page from page(user), so company 1,
 * plid 10, scope group 20, en_US and the URL paths are the same throughout. The tests check that
 * the copy keeps the page's values and has its own PortletDisplay, and that the context's URLs are
 * derived from them. They also check that a page without a user makes ServiceContext fail.
 */
package org.evmevik.liferayadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.liferay.portal.model.Company;
import com.liferay.portal.model.Group;
import com.liferay.portal.model.Layout;
import com.liferay.portal.model.User;
import com.liferay.portal.theme.ThemeDisplay;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockRenderRequest;

import portalstub.PortalStub;

/**
 * The copy of the page's ThemeDisplay and the ServiceContext built from it.
 */
public class PageTest {

	private User user;

	@Before
	public void setUp() {
		PortalStub.install();
		// Screen name joe is what getUserDisplayURL puts after /web/.
		user = PortalStub.model(User.class, "userId", 2L, "companyId", 1L, "screenName", "joe");
		// Group 20 matches the page's scope group id, so a getGroup(20) made while building the
		// context finds a model instead of NoSuchGroupException.
		PortalStub.add(PortalStub.model(Group.class, "groupId", 20L));
	}

	/**
	 * A page of company 1, as the portal gives it to a portlet, with the given user or none.
	 */
	static ThemeDisplay page(User user) throws Exception {
		ThemeDisplay page = new ThemeDisplay();
		// The company's group is a model with no properties; only companyId 1 is read back in
		// these tests.
		page.setCompany(PortalStub.model(Company.class, "companyId", 1L, "group", PortalStub.model(Group.class)));
		// With null the user is left unset, which is the case serviceContextFailsWithoutAUser
		// needs.
		if (user != null) {
			page.setUser(user);
		}
		page.setLayout(PortalStub.model(Layout.class, "friendlyURL", "/home"));
		page.setPlid(10L);
		page.setScopeGroupId(20L);
		page.setLanguageId("en_US");
		page.setPortalURL("http://localhost:8080");
		page.setPathFriendlyURLPublic("/web/guest");
		page.setPathThemeImages("classic/images");
		return page;
	}

	@Test
	public void cloneCopiesValuesAndOwnsItsPortletDisplay() throws Exception {
		ThemeDisplay page = page(user);
		page.getPortletDisplay().setId("news");
		ThemeDisplayClone themeDisplay = new ThemeDisplayClone(page);

		assertSame(user, themeDisplay.getUser());
		assertEquals(1L, themeDisplay.getCompanyId());
		assertEquals(10L, themeDisplay.getPlid());
		assertEquals("http://localhost:8080", themeDisplay.getPortalURL());
		assertEquals("news", themeDisplay.getPortletDisplay().getId());
		// The clone must hold its own PortletDisplay: changing the clone's id to other leaves the
		// page's id at news.
		assertNotSame(page.getPortletDisplay(), themeDisplay.getPortletDisplay());
		themeDisplay.getPortletDisplay().setId("other");
		assertEquals("news", page.getPortletDisplay().getId());
	}

	@Test
	public void serviceContextIsFilledFromThePage() throws Exception {
		MockRenderRequest request = new MockRenderRequest();
		// Port 8080 is not the default port 80 for http, so a portal URL built from the request
		// keeps :8080.
		request.setServerPort(8080);
		ServiceContext serviceContext = new ServiceContext(null, new ThemeDisplayClone(page(user)), request);

		assertEquals(1L, serviceContext.getCompanyId());
		assertEquals("en_US", serviceContext.getLanguageId());
		assertEquals("/web/guest/home", serviceContext.getLayoutURL());
		assertEquals("http://localhost:8080/web/guest/home", serviceContext.getLayoutFullURL());
		assertEquals("/c", serviceContext.getPathMain());
		assertEquals(10L, serviceContext.getPlid());
		assertEquals("http://localhost:8080", serviceContext.getPortalURL());
		assertEquals(20L, serviceContext.getScopeGroupId());
		// Built from the theme's portal URL, /web/ and screen name joe.
		assertEquals("http://localhost:8080/web/joe", serviceContext.getUserDisplayURL());
		assertEquals(2L, serviceContext.getUserId());
	}

	@Test(expected = SystemException.class)
	public void serviceContextFailsWithoutAUser() throws Exception {
		// page(null) has no user, and building the context is expected to throw the adapter's
		// SystemException.
		new ServiceContext(null, new ThemeDisplayClone(page(null)), new MockRenderRequest());
	}
}

/*
 * Tests the permission adapters: checkers made by PermissionCheckerFactory for a user, the checker
 * kept for the current thread, and UserPermissionMap. The map answers permissions on a portlet
 * placed on a page. Before each test, user 2 is granted VIEW in group 20 and CONFIGURATION in
 * group 0 on the same resource. This shows that answers depend on the exact group as well as the
 * action. tearDown clears the thread's checker so that it cannot reach a later test.
 */
package org.evmevik.liferayadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.liferay.portal.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import portalstub.PortalStub;

/**
 * Permission checkers, the thread's checker and the portlet permission map.
 */
public class PermissionTest {

	private static final String PORTLET = "news_WAR_portlet";
	/**
	 * The primKey of a portlet on page 10 is the plid, _LAYOUT_ and the portlet name, matching the
	 * key UserPermissionMap is expected to ask for with plid 10.
	 */
	private static final String PRIM_KEY = "10_LAYOUT_" + PORTLET;

	private User user;

	@Before
	public void setUp() {
		PortalStub.install();
		user = PortalStub.model(User.class, "userId", 2L, "companyId", 1L);
		PortalStub.grant(2L, 20L, PORTLET, PRIM_KEY, "VIEW");
		// Granted only in group 0, so a map or checker asking in group 20 must answer false for
		// CONFIGURATION.
		PortalStub.grant(2L, 0L, PORTLET, PRIM_KEY, "CONFIGURATION");
	}

	@After
	public void tearDown() {
		// The thread's checker outlives the test method, so it is reset here.
		PermissionThreadLocal.setPermissionChecker(null);
	}

	@Test
	public void factoryCreatesACheckerForTheUser() throws Exception {
		PermissionCheckerWrapper checker = PermissionCheckerFactory.create(user, true);

		assertTrue(checker.isValid());
		assertTrue(checker.isCheckGuest());
		assertTrue(checker.hasPermission(20L, PORTLET, PRIM_KEY, "VIEW"));
		assertFalse(checker.hasPermission(20L, PORTLET, PRIM_KEY, "DELETE"));
	}

	@Test
	public void aFailedCreateGivesSystemExceptionWithTheMessage() {
		try {
			PermissionCheckerFactory.create(null, false);
			fail();
		} catch (SystemException e) {
			// The portal's reflective call fails on the null argument; only its message is kept.
			assertTrue(e.getMessage().contains("null"));
			assertNull(e.getCause());
		}
	}

	@Test
	public void threadKeepsTheCheckerThatWasSet() throws Exception {
		// Before any checker is set, the thread gives one that is not valid rather than null.
		assertFalse(PermissionThreadLocal.getPermissionChecker().isValid());

		PermissionThreadLocal.setPermissionChecker(PermissionCheckerFactory.create(user, false));
		PermissionCheckerWrapper checker = PermissionThreadLocal.getPermissionChecker();

		assertEquals(2L, checker.getUserId());
		assertTrue(checker.hasPermission(20L, PORTLET, PRIM_KEY, "VIEW"));
		assertFalse(checker.hasPermission(20L, PORTLET, PRIM_KEY, "DELETE"));
	}

	@Test
	public void mapAnswersForTheRootPortletInTheHostGroup() throws Exception {
		UserPermissionMap permissions = new UserPermissionMap(10L, PORTLET, 20L, PermissionCheckerFactory.create(user, false));

		assertTrue(permissions.get("VIEW"));
		assertTrue(permissions.containsKey("VIEW"));
		assertFalse(permissions.containsKey("DELETE"));
		// CONFIGURATION was granted in group 0 only, and the map asks in host group 20, so the
		// answer is false.
		assertFalse(permissions.get("CONFIGURATION"));
		// A null action finds no grant and answers false instead of throwing.
		assertFalse(permissions.get(null));
	}
}

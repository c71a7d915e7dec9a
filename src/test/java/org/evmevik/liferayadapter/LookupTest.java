/*
 * Tests the lookup adapters: language texts by locale and key, a user's roles, and ServiceMap,
 * which finds Spring beans in the portlet's context before the portal's. PortalStub.install runs
 * before each test, so texts, beans and users from one test never reach the next. The tests also
 * fix what happens at the edges. A missing text gives the key back, and a missing bean gives null.
 * A failing store, or a bean that cannot be made, raises an exception.
 */
package org.evmevik.liferayadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.liferay.portal.model.Role;
import com.liferay.portal.model.User;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.beans.factory.FactoryBean;

import portalstub.PortalStub;

/**
 * Language texts, a user's roles and Spring beans.
 */
public class LookupTest {

	@Before
	public void setUp() {
		PortalStub.install();
	}

	@Test
	public void languageGivesTheLocalesText() {
		PortalStub.addText(Locale.US, "greeting", "Hello {0}, you have {1} messages");

		// get leaves the placeholders as they are; only format fills them.
		assertEquals("Hello {0}, you have {1} messages", LanguageUtil.get(1L, Locale.US, "greeting"));
		// {0} becomes joe and {1} becomes 3, each filled with the argument's String value.
		assertEquals("Hello joe, you have 3 messages", LanguageUtil.format(1L, Locale.US, "greeting", new Object[] { "joe", 3 }));
		// The text was added only for Locale.US, so FRANCE finds nothing and the key itself comes
		// back.
		assertEquals("greeting", LanguageUtil.get(1L, Locale.FRANCE, "greeting"));
	}

	@Test
	public void userRolesOrSystemExceptionWhenTheStoreFails() throws Exception {
		Role role = PortalStub.model(Role.class, "name", "Power User");
		PortalStub.add(PortalStub.model(User.class, "userId", 2L, "roles", Arrays.asList(role)));

		assertEquals(Arrays.asList(role), RoleLocalServiceUtil.getUserRoles(2L));
		PortalStub.setStoreDown(true);
		try {
			RoleLocalServiceUtil.getUserRoles(2L);
			fail();
		} catch (SystemException e) {
			assertTrue(e.getCause() instanceof com.liferay.portal.kernel.exception.SystemException);
		}
	}

	@Test
	public void serviceMapLooksInThePortletContextFirst() {
		// newsService is in both contexts and mailService only in the portal's, so each lookup
		// order can be seen.
		PortalStub.addPortletBean("newsService", "portlet's");
		PortalStub.addPortalBean("newsService", "portal's");
		PortalStub.addPortalBean("mailService", "portal's mail");
		ServiceMap services = new ServiceMap();

		assertEquals("portlet's", services.get("newsService"));
		assertEquals("portal's mail", services.get("mailService"));
		assertTrue(services.containsKey("mailService"));
		// A bean that is in neither context gives null and containsKey false, without an
		// exception.
		assertNull(services.get("missingService"));
		assertFalse(services.containsKey("missingService"));
	}

	@Test
	public void serviceMapToleratesOnlyAMissingBean() {
		// The bean is a FactoryBean whose getObject throws, so the bean exists but cannot be made.
		PortalStub.addPortletBean("brokenService", new FactoryBean<Object>() {
			public Object getObject() {
				throw new IllegalStateException("broken");
			}

			public Class<?> getObjectType() {
				return Object.class;
			}

			public boolean isSingleton() {
				return false;
			}
		});
		try {
			new ServiceMap().get("brokenService");
			fail();
		} catch (BeanCreationException e) {
			// The test expects the creation failure to reach the caller as BeanCreationException,
			// with the thrown exception as its cause, instead of being treated like a missing
			// bean.
			assertEquals("broken", e.getCause().getMessage());
		}
	}
}

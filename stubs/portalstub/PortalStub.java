/*
 * Stand-in for the Liferay portal, a host program that cannot run here. It is not the portal: it
 * sets the hooks that a portal sets at start-up and answers, from memory, only the calls that
 * org.evmevik.liferayadapter makes. Test sources only; it never ships in the jar.
 */
package portalstub;

import com.liferay.portal.NoSuchGroupException;
import com.liferay.portal.NoSuchImageException;
import com.liferay.portal.kernel.bean.BeanLocator;
import com.liferay.portal.kernel.bean.PortalBeanLocatorUtil;
import com.liferay.portal.kernel.dao.orm.QueryUtil;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.kernel.language.Language;
import com.liferay.portal.kernel.language.LanguageUtil;
import com.liferay.portal.kernel.util.PortalClassLoaderUtil;
import com.liferay.portal.model.Group;
import com.liferay.portal.model.Image;
import com.liferay.portal.model.User;
import com.liferay.portal.security.permission.PermissionCheckerFactoryUtil;
import com.liferay.portal.service.GroupLocalService;
import com.liferay.portal.service.ImageLocalService;
import com.liferay.portal.service.RoleLocalService;
import com.liferay.portal.theme.ThemeDisplay;
import com.liferay.portal.util.Portal;
import com.liferay.portal.util.PortalUtil;
import com.liferay.portlet.documentlibrary.NoSuchFolderException;
import com.liferay.portlet.documentlibrary.model.DLFileEntry;
import com.liferay.portlet.documentlibrary.model.DLFolder;
import com.liferay.portlet.documentlibrary.service.DLFileEntryLocalService;
import com.liferay.portlet.documentlibrary.service.DLFolderLocalService;
import com.liferay.util.bean.PortletBeanLocatorUtil;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.portlet.PortletRequest;

import org.springframework.beans.factory.support.StaticListableBeanFactory;

/**
 * The portal's hooks, its services over an in-memory store, its Language and its Portal.
 */
public final class PortalStub {

	/**
	 * Answers one call of a Proxy.
	 */
	interface Call {
		Object call(Object[] args) throws Exception;
	}

	/** What each Proxy answers, by interface and signature, such as "Portal.getPathMain()". */
	private static final Map<String, Call> CALLS = new HashMap<String, Call>();
	private static final Map<String, Object> SERVICES = new LinkedHashMap<String, Object>();
	private static final Map<String, Object> PORTLET_BEANS = new LinkedHashMap<String, Object>();
	private static final Map<String, Object> PORTAL_BEANS = new LinkedHashMap<String, Object>();
	private static final List<Object> MODELS = new ArrayList<Object>();
	private static final Map<String, String> TEXTS = new HashMap<String, String>();
	private static final Set<String> GRANTS = new HashSet<String>();
	private static boolean storeDown;

	private PortalStub() {
	}

	/**
	 * Sets the portal's hooks once per JVM, since the service utilities keep what they find, and
	 * empties the store, the texts, the grants and the beans added since.
	 */
	public static synchronized void install() {
		if (CALLS.isEmpty()) {
			addCalls();
			for (Class<?> type : new Class<?>[] { DLFileEntryLocalService.class, DLFolderLocalService.class,
					ImageLocalService.class, RoleLocalService.class, GroupLocalService.class }) {
				SERVICES.put(type.getName(), proxy(type));
			}
			PortletBeanLocatorUtil.setBeanLocator(beanLocator(PORTLET_BEANS));
			PortalBeanLocatorUtil.setBeanLocator(beanLocator(PORTAL_BEANS));
			PortalClassLoaderUtil.setClassLoader(PortalStub.class.getClassLoader());
			new PermissionCheckerFactoryUtil().setPermissionCheckerFactory(PermissionCheckerStub::create);
			new LanguageUtil().setLanguage(proxy(Language.class));
			new PortalUtil().setPortal(proxy(Portal.class));
		}
		PORTLET_BEANS.clear();
		PORTAL_BEANS.clear();
		PORTAL_BEANS.putAll(SERVICES);
		MODELS.clear();
		TEXTS.clear();
		GRANTS.clear();
		storeDown = false;
	}

	/**
	 * Takes the store down, or brings it back: while it is down every service call throws the
	 * portal's SystemException, as when the portal's database fails.
	 */
	public static void setStoreDown(boolean down) {
		storeDown = down;
	}

	/**
	 * Adds models to the store: file entries by groupId and folderId, folders by folderId, groupId
	 * and parentFolderId, images by imageId, groups by groupId, users by userId with their roles.
	 */
	public static void add(Object... models) {
		Collections.addAll(MODELS, models);
	}

	public static void addText(Locale locale, String key, String text) {
		TEXTS.put(locale + "/" + key, text);
	}

	public static void addPortletBean(String name, Object bean) {
		PORTLET_BEANS.put(name, bean);
	}

	public static void addPortalBean(String name, Object bean) {
		PORTAL_BEANS.put(name, bean);
	}

	/**
	 * Grants the user an action on a resource of a group.
	 */
	public static void grant(long userId, long groupId, String name, String primKey, String actionId) {
		GRANTS.add(userId + "/" + groupId + "/" + name + "/" + primKey + "/" + actionId);
	}

	static boolean isGranted(long userId, Object groupId, Object name, Object primKey, Object actionId) {
		return GRANTS.contains(userId + "/" + groupId + "/" + name + "/" + primKey + "/" + actionId);
	}

	/**
	 * A model of the given type over the property values given as name, value pairs: each getter
	 * answers by its name, zero or false for an unset primitive.
	 */
	public static <T> T model(Class<T> type, Object... properties) {
		Map<String, Object> values = new HashMap<String, Object>();
		for (int i = 0; i < properties.length; i += 2) {
			values.put((String) properties[i], properties[i + 1]);
		}
		return proxy(type, (model, method, args) -> {
			String name = method.getName();
			if (model instanceof User && name.equals("getDisplayURL")) {
				return ((ThemeDisplay) args[0]).getPortalURL() + "/web/" + values.get("screenName");
			}
			int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
			// Any model method other than an argument-free getter, or User.getDisplayURL, throws
			// UnsupportedOperationException, unlike Liferay's model objects, which implement all
			// their methods.
			if (prefix == 0 || args != null) {
				throw unsupported(method);
			}
			Object value = values.get(Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1));
			Class<?> returnType = method.getReturnType();
			return value == null && returnType.isPrimitive() ? Array.get(Array.newInstance(returnType, 1), 0) : value;
		});
	}

	private static Object property(Object model, String name) throws Exception {
		return model.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(model);
	}

	/**
	 * The models of the type whose properties hold the values given as name, value pairs.
	 */
	private static <T> List<T> find(Class<T> type, Object... properties) throws Exception {
		List<T> found = new ArrayList<T>();
		for (Object model : MODELS) {
			boolean matches = type.isInstance(model);
			for (int i = 0; matches && i < properties.length; i += 2) {
				matches = properties[i + 1].equals(property(model, (String) properties[i]));
			}
			if (matches) {
				found.add(type.cast(model));
			}
		}
		return found;
	}

	private static <T> T first(List<T> found, PortalException none) throws PortalException {
		if (found.isEmpty()) {
			throw none;
		}
		return found.get(0);
	}

	/**
	 * Rows start to end, end excluded, as the portal's finders give them; ALL_POS for all.
	 */
	private static <T> List<T> range(List<T> rows, Object start, Object end) {
		if (start.equals(QueryUtil.ALL_POS) && end.equals(QueryUtil.ALL_POS)) {
			return rows;
		}
		int from = Math.min(Math.max((Integer) start, 0), rows.size());
		return rows.subList(from, Math.max(from, Math.min((Integer) end, rows.size())));
	}

	private static void addCalls() {
		CALLS.put("DLFileEntryLocalService.getFileEntries(long,long,int,int,OrderByComparator)",
				args -> range(find(DLFileEntry.class, "groupId", args[0], "folderId", args[1]), args[2], args[3]));
		CALLS.put("DLFileEntryLocalService.getFileEntriesCount(long,long)",
				args -> find(DLFileEntry.class, "groupId", args[0], "folderId", args[1]).size());
		CALLS.put("DLFolderLocalService.getFolder(long)", args -> first(find(DLFolder.class, "folderId", args[0]),
				new NoSuchFolderException("No DLFolder exists with the primary key " + args[0])));
		CALLS.put("DLFolderLocalService.getFolders(long,long,int,int,OrderByComparator)",
				args -> range(find(DLFolder.class, "groupId", args[0], "parentFolderId", args[1]), args[2], args[3]));
		CALLS.put("DLFolderLocalService.getFoldersCount(long,long)",
				args -> find(DLFolder.class, "groupId", args[0], "parentFolderId", args[1]).size());
		CALLS.put("ImageLocalService.getImage(long)", args -> first(find(Image.class, "imageId", args[0]),
				new NoSuchImageException("No Image exists with the primary key " + args[0])));
		CALLS.put("RoleLocalService.getUserRoles(long)", args -> {
			List<User> users = find(User.class, "userId", args[0]);
			return users.isEmpty() ? new ArrayList<Object>() : property(users.get(0), "roles");
		});
		CALLS.put("GroupLocalService.getGroup(long)", args -> first(find(Group.class, "groupId", args[0]),
				new NoSuchGroupException("No Group exists with the primary key " + args[0])));

		CALLS.put("Language.get(Locale,String)", args -> format(args[0], args[1], new Object[0]));
		CALLS.put("Language.format(Locale,String,Object[])", args -> format(args[0], args[1], (Object[]) args[2]));

		// Always /c here, whereas Liferay's portal puts its context path in front of /c.
		CALLS.put("Portal.getPathMain()", args -> "/c");
		CALLS.put("Portal.getPortalURL(PortletRequest)", args -> {
			PortletRequest request = (PortletRequest) args[0];
			int port = request.getServerPort();
			boolean defaultPort = port == (request.getScheme().equals("https") ? 443 : 80);
			return request.getScheme() + "://" + request.getServerName() + (defaultPort ? "" : ":" + port);
		});
		CALLS.put("Portal.getLayoutURL(ThemeDisplay)", args -> layoutURL((ThemeDisplay) args[0]));
		CALLS.put("Portal.getLayoutFullURL(ThemeDisplay)",
				args -> ((ThemeDisplay) args[0]).getPortalURL() + layoutURL((ThemeDisplay) args[0]));
	}

	/**
	 * The text added for the locale and key, or the key itself, with {0}, {1}… filled in.
	 */
	private static String format(Object locale, Object key, Object[] arguments) {
		String text = TEXTS.containsKey(locale + "/" + key) ? TEXTS.get(locale + "/" + key) : (String) key;
		for (int i = 0; i < arguments.length; i++) {
			text = text.replace("{" + i + "}", String.valueOf(arguments[i]));
		}
		return text;
	}

	private static String layoutURL(ThemeDisplay themeDisplay) throws Exception {
		return themeDisplay.getPathFriendlyURLPublic() + themeDisplay.getLayout().getFriendlyURL();
	}

	private static BeanLocator beanLocator(Map<String, Object> beans) {
		StaticListableBeanFactory factory = new StaticListableBeanFactory(beans);
		return new BeanLocator() {
			public ClassLoader getClassLoader() {
				return PortalStub.class.getClassLoader();
			}

			public String[] getNames() {
				return factory.getBeanDefinitionNames();
			}

			public Class<?> getType(String name) {
				return factory.getType(name);
			}

			public Object locate(String name) {
				return factory.getBean(name);
			}
		};
	}

	/**
	 * A Proxy of the interface answering from CALLS; a service throws the portal's SystemException
	 * while the store is down.
	 */
	private static <T> T proxy(Class<T> type) {
		return proxy(type, (proxy, method, args) -> {
			Call call = CALLS.get(type.getSimpleName() + "." + signature(method));
			if (call == null) {
				// A method with no entry in CALLS throws UnsupportedOperationException, while the
				// portal's own services, Language and Portal answer every method of their
				// interfaces.
				throw unsupported(method);
			}
			if (storeDown && type.getSimpleName().endsWith("Service")) {
				throw new SystemException("The portal's store is down");
			}
			return call.call(args);
		});
	}

	/**
	 * A Proxy of the interface; equals, hashCode and toString answer as for any object.
	 */
	static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return type.cast(Proxy.newProxyInstance(PortalStub.class.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					String signature = signature(method);
					if (signature.equals("equals(Object)")) {
						// Two proxies are equal only when they are the same object, whereas
						// Liferay's model implementations compare primary keys.
						return proxy == args[0];
					} else if (signature.equals("hashCode()")) {
						return System.identityHashCode(proxy);
					} else if (signature.equals("toString()")) {
						return type.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
					}
					return handler.invoke(proxy, method, args);
				}));
	}

	private static String signature(Method method) {
		StringBuilder signature = new StringBuilder();
		for (Class<?> parameterType : method.getParameterTypes()) {
			signature.append(signature.length() == 0 ? "" : ",").append(parameterType.getSimpleName());
		}
		return method.getName() + "(" + signature + ")";
	}

	static UnsupportedOperationException unsupported(Method method) {
		return new UnsupportedOperationException(method.getDeclaringClass().getSimpleName() + "."
				+ signature(method) + " is not answered by the portal stand-in");
	}
}

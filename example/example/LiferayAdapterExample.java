/*
 * Builds a small in-memory portal through PortalStub, then calls each adapter class once and
 * prints what it answers. The store holds user 2 of company 1, group 20 with a file entry, a
 * folder and image 5, plus a greeting text, a VIEW grant and a portlet bean. The order of steps
 * matters. The ThemeDisplay is filled before it is copied into a ThemeDisplayClone, which the icon
 * URL and ServiceContext calls then read. The permission checker is created before it is put on
 * the thread and handed to UserPermissionMap.
 */
package example;

import com.liferay.portal.model.Company;
import com.liferay.portal.model.Group;
import com.liferay.portal.model.Image;
import com.liferay.portal.model.Layout;
import com.liferay.portal.model.Role;
import com.liferay.portal.model.User;
import com.liferay.portal.theme.ThemeDisplay;
import com.liferay.portlet.documentlibrary.model.DLFileEntry;
import com.liferay.portlet.documentlibrary.model.DLFolder;

import java.util.Arrays;
import java.util.Locale;

import org.evmevik.liferayadapter.DLFileEntryLocalServiceUtil;
import org.evmevik.liferayadapter.DLFolderLocalServiceUtil;
import org.evmevik.liferayadapter.ImageLocalServiceUtil;
import org.evmevik.liferayadapter.LanguageUtil;
import org.evmevik.liferayadapter.PermissionCheckerFactory;
import org.evmevik.liferayadapter.PermissionCheckerWrapper;
import org.evmevik.liferayadapter.PermissionThreadLocal;
import org.evmevik.liferayadapter.RoleLocalServiceUtil;
import org.evmevik.liferayadapter.ServiceContext;
import org.evmevik.liferayadapter.ServiceMap;
import org.evmevik.liferayadapter.ThemeDisplayClone;
import org.evmevik.liferayadapter.UserPermissionMap;
import org.springframework.mock.web.portlet.MockRenderRequest;

import portalstub.PortalStub;

/**
 * Runs each job of the library once on the portal's stand-in in stubs/ and prints what comes back.
 */
public class LiferayAdapterExample {

	public static void main(String[] args) throws Exception {
		// install empties the store, texts, grants and beans, so it must run before the adds
		// below; on its first call it also sets the portal hooks that the adapter's utilities go
		// through.
		PortalStub.install();
		// The roles list is what getUserRoles(2) returns further down, so that call prints Power
		// User.
		User user = PortalStub.model(User.class, "userId", 2L, "companyId", 1L, "screenName", "joe", "roles",
				Arrays.asList(PortalStub.model(Role.class, "name", "Power User")));
		Group group = PortalStub.model(Group.class, "groupId", 20L, "name", "Guest");
		DLFileEntry report = PortalStub.model(DLFileEntry.class, "groupId", 20L, "folderId", 1L, "title", "report.pdf",
				"size", 2048L);
		// The folder has no parentFolderId, so its getter gives 0 and it counts as a root folder
		// of group 20 in getFoldersCount(20, 0).
		PortalStub.add(user, group, report, PortalStub.model(DLFolder.class, "groupId", 20L, "folderId", 1L, "name", "Reports"),
				PortalStub.model(Image.class, "imageId", 5L, "type", "png"));
		PortalStub.addText(Locale.US, "greeting", "Hello {0}");
		// The key is user 2, group 20, the portlet name and a primKey made of plid 10, _LAYOUT_
		// and the portlet name; only this exact key answers true, so DELETE or another group stays
		// false.
		PortalStub.grant(2L, 20L, "news_WAR_portlet", "10_LAYOUT_news_WAR_portlet", "VIEW");
		PortalStub.addPortletBean("newsService", "the portlet's news service");

		ThemeDisplay page = new ThemeDisplay();
		page.setCompany(PortalStub.model(Company.class, "companyId", 1L, "group", group));
		page.setUser(user);
		page.setLayout(PortalStub.model(Layout.class, "plid", 10L, "friendlyURL", "/home"));
		page.setPlid(10L);
		page.setScopeGroupId(20L);
		page.setLanguageId("en_US");
		page.setPortalURL("http://localhost:8080");
		page.setPathFriendlyURLPublic("/web/guest");
		page.setPathThemeImages("classic/images");
		// The clone is taken after every setter; values set on page later would not be in the
		// clone's copy.
		ThemeDisplayClone themeDisplay = new ThemeDisplayClone(page);
		System.out.println("ThemeDisplayClone: plid " + themeDisplay.getPlid() + ", portal URL " + themeDisplay.getPortalURL());

		// One entry matches group 20 and folder 1; the icon URL joins the portal URL, the theme
		// images path and file_system/small/pdf.png from the title's extension, and the size is
		// the 2048 stored for the entry.
		System.out.println("File entries: " + DLFileEntryLocalServiceUtil.getFileEntriesCount(20L, 1L) + ", icon "
				+ DLFileEntryLocalServiceUtil.getIconURL(themeDisplay, DLFileEntryLocalServiceUtil.getFileEntries(20L, 1L, 0, 10).get(0))
				+ ", " + DLFileEntryLocalServiceUtil.getSizeInBytes(report) + " bytes");
		System.out.println("Folder: " + DLFolderLocalServiceUtil.getFolder(1L).getName() + ", folders in group 20: "
				+ DLFolderLocalServiceUtil.getFoldersCount(20L, 0L) + " at the root, "
				+ DLFolderLocalServiceUtil.getFolders(20L, 0L, 0, 10).size() + " listed");
		System.out.println("Image 5: " + ImageLocalServiceUtil.getImage(5L).getType());
		// format fills {0} with joe to give Hello joe; no text was added for no-text, so get gives
		// the key no-text back.
		System.out.println("Language: " + LanguageUtil.format(1L, Locale.US, "greeting", new Object[] { "joe" }) + ", "
				+ LanguageUtil.get(1L, Locale.US, "no-text"));

		// The false argument turns guest checks off; PermissionTest reads this flag back through
		// isCheckGuest.
		PermissionCheckerWrapper checker = PermissionCheckerFactory.create(user, false);
		System.out.println("Permission checker: valid " + checker.isValid() + ", VIEW "
				+ checker.hasPermission(20L, "news_WAR_portlet", "10_LAYOUT_news_WAR_portlet", "VIEW"));
		PermissionThreadLocal.setPermissionChecker(checker);
		// Prints user 2, the checker set just above; PermissionTest shows that an unset thread
		// gives a checker that is not valid.
		System.out.println("Thread's checker: user " + PermissionThreadLocal.getPermissionChecker().getUserId());
		System.out.println("User's roles: " + RoleLocalServiceUtil.getUserRoles(2L).get(0).getName());

		// As PageTest checks, the layout URL is the portal URL plus /web/guest/home, and the user
		// page is the portal URL plus /web/ and the screen name joe.
		ServiceContext serviceContext = new ServiceContext(null, themeDisplay, new MockRenderRequest());
		System.out.println("ServiceContext: " + serviceContext.getLayoutFullURL() + ", portal " + serviceContext.getPortalURL()
				+ ", user page " + serviceContext.getUserDisplayURL());
		System.out.println("ServiceMap: " + new ServiceMap().get("newsService"));
		UserPermissionMap permissions = new UserPermissionMap(10L, "news_WAR_portlet", 20L, checker);
		// VIEW prints true from the grant above; DELETE prints false, since nothing grants it.
		System.out.println("UserPermissionMap: VIEW " + permissions.get("VIEW") + ", DELETE " + permissions.get("DELETE"));
	}
}

/*
 * Tests the document library adapters against the in-memory store that PortalStub.install resets
 * before each test. They cover listing by row range, counting, the icon URL built from a title's
 * extension, and lookups of folders and images by id. They also check that a portal failure
 * reaches the caller as the adapter's own SystemException, with the portal's exception as its
 * cause.
 */
package org.evmevik.liferayadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.liferay.portal.NoSuchImageException;
import com.liferay.portal.model.Image;
import com.liferay.portal.theme.ThemeDisplay;
import com.liferay.portlet.documentlibrary.NoSuchFolderException;
import com.liferay.portlet.documentlibrary.model.DLFileEntry;
import com.liferay.portlet.documentlibrary.model.DLFolder;

import org.junit.Before;
import org.junit.Test;

import portalstub.PortalStub;

/**
 * Files, folders and images of the document library.
 */
public class DocumentLibraryTest {

	@Before
	public void setUp() {
		PortalStub.install();
	}

	/**
	 * Each entry goes into group 20, folder 1 with size 2048, and is stored in call order; the
	 * range asserts below depend on that order.
	 */
	private static DLFileEntry entry(String title) {
		DLFileEntry entry = PortalStub.model(DLFileEntry.class, "groupId", 20L, "folderId", 1L, "title", title, "size", 2048L);
		PortalStub.add(entry);
		return entry;
	}

	@Test
	public void fileEntriesAreListedByRowRangeAndCounted() throws Exception {
		entry("a.txt");
		DLFileEntry b = entry("b.txt");
		entry("c.txt");
		// This one sits in folder 2, so it must not be counted or listed for folder 1.
		PortalStub.add(PortalStub.model(DLFileEntry.class, "groupId", 20L, "folderId", 2L, "title", "other.txt"));

		assertEquals(3, DLFileEntryLocalServiceUtil.getFileEntriesCount(20L, 1L));
		// Rows 1 to 2, end excluded, of a.txt, b.txt, c.txt give one row, b.txt.
		assertEquals(1, DLFileEntryLocalServiceUtil.getFileEntries(20L, 1L, 1, 2).size());
		assertEquals("b.txt", DLFileEntryLocalServiceUtil.getFileEntries(20L, 1L, 1, 2).get(0).getTitle());
		assertEquals(2048L, DLFileEntryLocalServiceUtil.getSizeInBytes(b));
	}

	@Test
	public void iconURLFollowsTheTitleExtension() {
		ThemeDisplay page = new ThemeDisplay();
		page.setPortalURL("http://localhost:8080");
		page.setPathThemeImages("classic/images");
		ThemeDisplayClone themeDisplay = new ThemeDisplayClone(page);

		assertEquals("http://localhost:8080/classic/images/file_system/small/pdf.png",
				DLFileEntryLocalServiceUtil.getIconURL(themeDisplay, entry("report.pdf")));
		// A title without a dot, and one whose only dot comes first as in .bashrc, both fall back
		// to page.png.
		assertTrue(DLFileEntryLocalServiceUtil.getIconURL(themeDisplay, entry("README")).endsWith("/small/page.png"));
		assertTrue(DLFileEntryLocalServiceUtil.getIconURL(themeDisplay, entry(".bashrc")).endsWith("/small/page.png"));
	}

	@Test
	public void fileEntriesWrapThePortalsSystemException() {
		// While the store is down, every service call throws the portal's SystemException before
		// it looks at the store.
		PortalStub.setStoreDown(true);
		try {
			DLFileEntryLocalServiceUtil.getFileEntries(20L, 1L, 0, 10);
			fail();
		} catch (SystemException e) {
			assertTrue(e.getCause() instanceof com.liferay.portal.kernel.exception.SystemException);
		}
	}

	@Test
	public void foldersAreFoundListedAndCounted() throws Exception {
		for (long folderId = 1; folderId <= 3; folderId++) {
			PortalStub.add(PortalStub.model(DLFolder.class, "groupId", 20L, "folderId", folderId, "parentFolderId", 0L,
					"name", "folder " + folderId));
		}

		assertEquals("folder 2", DLFolderLocalServiceUtil.getFolder(2L).getName());
		assertEquals(3, DLFolderLocalServiceUtil.getFoldersCount(20L, 0L));
		// Start 2 skips the first two folders in insertion order, so the first row is folder 3.
		assertEquals("folder 3", DLFolderLocalServiceUtil.getFolders(20L, 0L, 2, 10).get(0).getName());
		try {
			// No folder has id 9, so the portal throws NoSuchFolderException; the adapter passes
			// it on as the cause.
			DLFolderLocalServiceUtil.getFolder(9L);
			fail();
		} catch (SystemException e) {
			assertTrue(e.getCause() instanceof NoSuchFolderException);
		}
	}

	@Test
	public void imageIsFoundOrMissing() throws Exception {
		PortalStub.add(PortalStub.model(Image.class, "imageId", 5L, "type", "png"));

		assertEquals("png", ImageLocalServiceUtil.getImage(5L).getType());
		try {
			// Only image 5 is stored, so id 6 goes the same way as a missing folder, with
			// NoSuchImageException as the cause.
			ImageLocalServiceUtil.getImage(6L);
			fail();
		} catch (SystemException e) {
			assertTrue(e.getCause() instanceof NoSuchImageException);
		}
	}
}

package org.evmevik.liferayadapter;

import com.liferay.portlet.documentlibrary.model.DLFileEntry;

import java.util.List;
import java.util.Locale;

/**
 * Class to define the Wrapper of DLFileEntryLocalServiceUtil .
 */
public class DLFileEntryLocalServiceUtil {

	/**
	 * Passes the row range through unchanged and gives no comparator. Only the portal's
	 * SystemException is wrapped; runtime exceptions pass through as they are.
	 */
	public static List<DLFileEntry> getFileEntries(long groupId, long folderId, int startRow, int finishRow) throws SystemException {
		try {
			return com.liferay.portlet.documentlibrary.service.DLFileEntryLocalServiceUtil.getFileEntries(groupId, folderId, startRow, finishRow, null);
		} catch (com.liferay.portal.kernel.exception.SystemException e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Counts entries directly in the folder, which is useful for sizing the range used by
	 * getFileEntries.
	 */
	public static int getFileEntriesCount(long groupId, long folderId) throws SystemException {
		try {
			return com.liferay.portlet.documentlibrary.service.DLFileEntryLocalServiceUtil.getFileEntriesCount(groupId, folderId);
		} catch (com.liferay.portal.kernel.exception.SystemException e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Builds the URL of the small file system icon matching the extension of the entry title.
	 */
	public static String getIconURL(ThemeDisplayClone themeDisplay, DLFileEntry dlFileEntry) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(themeDisplay.getPortalURL());
		urlBuilder.append("/");
		urlBuilder.append(themeDisplay.getPathThemeImages());
		urlBuilder.append("/file_system/small/");
		String iconType = "page";
		String title = dlFileEntry.getTitle();
		if (title != null) {
			int pos = title.lastIndexOf(".");
			// A dot at position 0 is not taken as an extension. A title with no dot, or one like
			// ".bashrc", keeps the "page" icon.
			if (pos > 0) {
				// The extension is lower-cased to match the icon files, so "report.PDF" gives
				// ".../file_system/small/pdf.png", and "a." gives an empty name, ".png".
				iconType = title.substring(pos + 1).toLowerCase(Locale.ENGLISH);
			}
		}
		urlBuilder.append(iconType);
		urlBuilder.append(".png");
		return urlBuilder.toString();
	}

	public static long getSizeInBytes(DLFileEntry dlFileEntry) {
		return dlFileEntry.getSize();
	}
}

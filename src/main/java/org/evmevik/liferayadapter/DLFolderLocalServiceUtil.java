/*
 * Fetches document library folders by id, lists them by group and folder between a start row and
 * an end row, and counts them, all by delegating to the portal's static folder service. Portal
 * failures come back as this package's checked SystemException with the original as cause, so
 * callers catch one type.
 */
package org.evmevik.liferayadapter;

import com.liferay.portlet.documentlibrary.model.DLFolder;

import java.util.List;

/**
 * Class to define the Wrapper of DLFolderLocalServiceUtil .
 */
public class DLFolderLocalServiceUtil {
	/**
	 * Catches any Exception, runtime ones included, whereas the list and count methods below catch
	 * only the portal SystemException and let others pass.
	 */
	public static DLFolder getFolder(long folderId) throws SystemException {
		try {
			return com.liferay.portlet.documentlibrary.service.DLFolderLocalServiceUtil.getFolder(folderId);
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	public static List<DLFolder> getFolders(long groupId, long folderId, int startRow, int finishRow) throws SystemException {
		try {
			return com.liferay.portlet.documentlibrary.service.DLFolderLocalServiceUtil.getFolders(groupId, folderId, startRow,
					finishRow, null);
		} catch (com.liferay.portal.kernel.exception.SystemException e) {
			throw new SystemException(e);
		}
	}

	public static int getFoldersCount(long groupId, long parentFolderId) throws SystemException {
		try {
			return com.liferay.portlet.documentlibrary.service.DLFolderLocalServiceUtil.getFoldersCount(groupId, parentFolderId);
		} catch (com.liferay.portal.kernel.exception.SystemException e) {
			throw new SystemException(e);
		}
	}
}

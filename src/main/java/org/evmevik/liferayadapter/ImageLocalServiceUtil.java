/*
 * Fetches a portal image by id and folds both checked portal failures, PortalException and the
 * portal SystemException, into this package's SystemException, keeping the original as its cause.
 */
package org.evmevik.liferayadapter;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.model.Image;

/**
 * Class to define the Wrapper of ImageLocalServiceUtil .
 */
public class ImageLocalServiceUtil {
	public static Image getImage(long imageId) throws SystemException {
		try {
			return com.liferay.portal.service.ImageLocalServiceUtil.getImage(imageId);
		} catch (PortalException e) {
			throw new SystemException(e);
		} catch (com.liferay.portal.kernel.exception.SystemException e) {
			throw new SystemException(e);
		}
	}
}

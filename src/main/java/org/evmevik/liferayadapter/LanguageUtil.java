/*
 * Formats and looks up localized messages by locale and key; companyId is accepted but not passed
 * on, so only the locale and key choose the text.
 */
package org.evmevik.liferayadapter;

import java.util.Locale;

/**
 * Class to define the Wrapper of LanguageUtil .
 */
public class LanguageUtil {

	public static String format(long companyId, Locale locale, String key, Object[] arguments) {
		return com.liferay.portal.kernel.language.LanguageUtil.format(locale, key, arguments);
	}

	public static String get(long companyId, Locale locale, String key) {
		return com.liferay.portal.kernel.language.LanguageUtil.get(locale, key);
	}
}

package org.evmevik.liferayadapter;

/**
 * Class to encapsulate exceptions from portal.
 */
public class SystemException extends Exception {
	private static final long serialVersionUID = 1692861004832966109L;

	/**
	 * No cause is attached; use the other constructor to keep the stack of the original exception.
	 */
	public SystemException(String message) {
		super(message);
	}

	public SystemException(Exception e) {
		super(e);
	}
}

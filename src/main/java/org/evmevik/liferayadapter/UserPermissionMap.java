/*
 * Presents portlet permissions as a Map from action ID to Boolean, so callers can ask permission
 * questions through get or containsKey. Each lookup builds a primary key from the layout plid and
 * root portlet ID, then asks the wrapped PermissionCheckerWrapper whether the action is allowed in
 * the host group. Nothing is cached, so every call runs the check again. Methods that change or
 * list entries throw UnsupportedOperationException.
 */
package org.evmevik.liferayadapter;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the Map interface for portlet permissions, backed by a
 * PermissionCheckerWrapper for Map#get or Map#containsKey calls. The Map
 * implementation is not intended to be fully compliant.
 */
public class UserPermissionMap implements Map<String, Boolean> {

	/**
	 * These four values are set once in the constructor and are never reassigned, so every lookup
	 * checks the same layout, portlet and group.
	 */
	private long plid;
	private long hostGroupId;
	private String rootPortletId;
	private PermissionCheckerWrapper permissionChecker;

	private Logger LOG = LoggerFactory.getLogger(UserPermissionMap.class);

	public UserPermissionMap(long plid, String rootPortletId, long hostGroupId, PermissionCheckerWrapper permissionChecker) {

		this.plid = plid;
		this.rootPortletId = rootPortletId;
		this.hostGroupId = hostGroupId;
		this.permissionChecker = permissionChecker;
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean containsKey(Object actionAsObject) {

		// A denied action and an unknown action both count as absent, because only a TRUE result
		// from get makes the key present.
		if (Boolean.TRUE.equals(get(actionAsObject)))
			return true;

		return false;
	}

	@Override
	public boolean containsValue(Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<java.util.Map.Entry<String, Boolean>> entrySet() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Boolean get(Object actionIdAsObject) {
		// FALSE stays the answer for a null key, and also when the permission check throws, in
		// which case the error is only logged.
		Boolean value = Boolean.FALSE;
		// The cast sits outside the try block, so a key that is not a String throws
		// ClassCastException to the caller.
		String actionId = (String) actionIdAsObject;

		if (actionId != null) {
			try {
				value = userHasPortletPermission(actionId);
			} catch (Exception e) {
				LOG.error(e.getMessage(), e);
			}
		}

		return value;
	}

	@Override
	public boolean isEmpty() {
		// Answers are computed on demand rather than stored, so the map never reports itself
		// empty.
		return false;
	}

	@Override
	public Set<String> keySet() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Boolean put(String key, Boolean value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void putAll(Map<? extends String, ? extends Boolean> map) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Boolean remove(Object key) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int size() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Collection<Boolean> values() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Use the PermissionChecker instance to find out if the plid's layout contains the root portlet
	 * with the specified actionId
	 *
	 * @param actionId
	 * @return
	 */
	protected boolean userHasPortletPermission(String actionId) {

		String primKey = getPrimaryKey(plid, rootPortletId);
		boolean hasPermission = permissionChecker.hasPermission(hostGroupId, rootPortletId, primKey, actionId);

		if (LOG.isDebugEnabled()) {

			LOG.debug("plid=[{}] groupId=[{}] name/rootPortletId=[{}] primKey=[{} + actionId=[{}] hasPermission[{}]",
					plid, hostGroupId, rootPortletId, primKey, actionId, hasPermission);
		}

		return hasPermission;
	}

	protected String getPrimaryKey(long plid, String portletId) {

		// For example, plid 10 and portletId "p" give "10_LAYOUT_p".
		StringBuffer primaryKey = new StringBuffer();
		primaryKey.append(plid);
		primaryKey.append("_LAYOUT_");
		primaryKey.append(portletId);

		return primaryKey.toString();
	}
}

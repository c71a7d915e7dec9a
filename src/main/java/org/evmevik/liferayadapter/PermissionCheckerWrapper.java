/*
 * Implements the portal PermissionChecker by forwarding each call to a wrapped PermissionChecker,
 * so code in this package can pass its own type around and still hand it to the portal wherever a
 * PermissionChecker is expected. The factory and the thread-local accessor create these wrappers.
 * The delegate may be null; isValid reports that, and every other method would then throw
 * NullPointerException, so check isValid before use.
 */
package org.evmevik.liferayadapter;

import com.liferay.portal.model.User;
import com.liferay.portal.security.permission.PermissionChecker;

import java.util.List;

import javax.portlet.PortletRequest;

/**
 * Class to define the Wrapper of PermissionChecker .
 */
public class PermissionCheckerWrapper implements PermissionChecker {

	/**
	 * The delegate; it is assigned only in the constructor, so a wrapper never switches to another
	 * checker.
	 */
	private PermissionChecker permissionChecker;

	/**
	 * Accepts null; no check is made here.
	 */
	public PermissionCheckerWrapper(PermissionChecker permissionChecker) {
		this.permissionChecker = permissionChecker;

	}

	/**
	 * The only method that works with a null delegate; it is true whenever one was given.
	 */
	public boolean isValid() {
		if (permissionChecker != null) {
			return true;
		}
		return false;
	}

	@Override
	public long getCompanyId() {
		return permissionChecker.getCompanyId();
	}

	@Override
	public long getOwnerRoleId() {
		return permissionChecker.getOwnerRoleId();
	}

	@Override
	public long getUserId() {

		return permissionChecker.getUserId();
	}

	@Override
	public boolean hasOwnerPermission(long companyId, String name, long primKey, long ownerId, String actionId) {

		return permissionChecker.hasOwnerPermission(companyId, name, primKey, ownerId, actionId);

	}

	@Override
	public boolean hasOwnerPermission(long companyId, String name, String primKey, long ownerId, String actionId) {
		return permissionChecker.hasOwnerPermission(companyId, name, primKey, ownerId, actionId);
	}

	@Override
	public boolean hasPermission(long groupId, String name, long primKey, String actionId) {
		return permissionChecker.hasPermission(groupId, name, primKey, actionId);
	}

	@Override
	public boolean hasPermission(long groupId, String name, String primKey, String actionId) {
		return permissionChecker.hasPermission(groupId, name, primKey, actionId);
	}

	@Override
	public boolean hasUserPermission(long groupId, String name, String primKey, String actionId, boolean checkAdmin) {
		return permissionChecker.hasUserPermission(groupId, name, primKey, actionId, checkAdmin);

	}

	/**
	 * init, resetValues and the setters change the delegate itself, so every wrapper built around
	 * the same delegate, such as each one PermissionThreadLocal returns for the thread's checker,
	 * sees the change.
	 */
	@Override
	public void init(User user, boolean checkGuest) {
		permissionChecker.init(user, checkGuest);
	}

	@Override
	public boolean isCommunityAdmin(long groupId) {
		return permissionChecker.isCommunityAdmin(groupId);
	}

	@Override
	public boolean isCommunityOwner(long groupId) {
		return permissionChecker.isCommunityOwner(groupId);
	}

	@Override
	public boolean isCompanyAdmin() {
		return permissionChecker.isCompanyAdmin();
	}

	@Override
	public boolean isCompanyAdmin(long companyId) {
		return permissionChecker.isCompanyAdmin(companyId);
	}

	@Override
	public boolean isOmniadmin() {
		return permissionChecker.isOmniadmin();
	}

	@Override
	public void resetValues() {
		permissionChecker.resetValues();
	}

	@Override
	public void setCheckGuest(boolean checkGuest) {
		permissionChecker.setCheckGuest(checkGuest);
	}

	@Override
	public void setValues(PortletRequest portletRequest) {
		permissionChecker.setValues(portletRequest);
	}

	/**
	 * Wraps the delegate's clone in a new wrapper, so the copy does not share the delegate with
	 * this one; the narrowed return type keeps isValid reachable on the copy.
	 */
	@Override
	public PermissionCheckerWrapper clone() {
		return new PermissionCheckerWrapper(permissionChecker.clone());
	}

	public long[] getRoleIds(long userId, long groupId) {
		return permissionChecker.getRoleIds(userId, groupId);
	}

	public List<Long> getGuestResourceBlockIds(long companyId, long groupId, String name, String primKey) {
		return permissionChecker.getGuestResourceBlockIds(companyId, groupId, name, primKey);
	}

	public List<Long> getOwnerResourceBlockIds(long companyId, long groupId, String name, String primKey) {
		return permissionChecker.getOwnerResourceBlockIds(companyId, groupId, name, primKey);
	}

	public List<Long> getResourceBlockIds(long companyId, long groupId, long userId, String name, String primKey) {
		return permissionChecker.getResourceBlockIds(companyId, groupId, userId, name, primKey);
	}

	public boolean isCheckGuest() {
		return permissionChecker.isCheckGuest();
	}

	public boolean isGroupAdmin(long groupId) {
		return permissionChecker.isGroupAdmin(groupId);
	}

	public boolean isGroupOwner(long groupId) {
		return permissionChecker.isGroupOwner(groupId);
	}

	public boolean isSignedIn() {
		return permissionChecker.isSignedIn();
	}
	

}

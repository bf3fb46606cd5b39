// Stand-in for PermissionItem of HiPermission (me.weyye.hipermission): one permission to ask for. Its
// name and icon served the library's own explanation screen; the platform's request shows neither.
package me.weyye.hipermission;

public class PermissionItem {
    final String permission;

    /**
     * This stub drops name and iconRes and keeps only the permission, unlike HiPermission, which
     * stores all three.
     */
    public PermissionItem(String permission, String name, int iconRes) {
        this.permission = permission;
    }
}

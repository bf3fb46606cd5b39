// Stand-in for PermissionCallback of HiPermission (me.weyye.hipermission): the answers to a request.
// onGuarantee/onDeny come for each asked permission with its position in the list; then onFinish when
// all are granted, or onClose when one is refused or the request is dismissed.
package me.weyye.hipermission;

public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}

/*
 * Callback contract notified when a permission request is granted or was already granted.
 */
package app.permission;

public interface PermissionCallback {

    /**
     * 授权成功
     */
    void onGranted();

    /**
     * 已授权
     */
    void onAlreadyGranted();

}

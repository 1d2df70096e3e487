/*
 * Creates Permission requests in two ways: from a single name with explicit denial behaviour, or
 * from a list of permission strings whose name, settings-guidance flag and toast flag are all
 * derived by PermissionUtils.
 */
package app.permission

import app.permission.impl.PermissionRequest
import app.permission.impl.PermissionUtils

object PermissionRequests {
    @JvmStatic
    fun newRequest(
        name: String,
        guidedToSettingsIfDenied: Boolean,
        showToastIfDenied: Boolean
    ): Permission = PermissionRequest(name, guidedToSettingsIfDenied, showToastIfDenied)

    @JvmStatic
    fun newRequestList(permissions: List<String>): Permission =
        PermissionRequest(
            PermissionUtils.getName(permissions),
            guidedToSettingsIfDenied = PermissionUtils.isGuidedToSettingsIfDenied(permissions),
            showToastIfDenied = PermissionUtils.isShowToastIfDenied(permissions)
        )
}

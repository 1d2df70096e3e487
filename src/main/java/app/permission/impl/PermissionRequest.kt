/*
 * One permission name with its two denial-handling flags.
 */
package app.permission.impl

import app.permission.Permission

class PermissionRequest(
    val name: String,
    val guidedToSettingsIfDenied: Boolean,
    val showToastIfDenied: Boolean
) : Permission

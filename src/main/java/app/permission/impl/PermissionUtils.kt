package app.permission.impl

/**
 * Describes a list of permissions as one request. Every runtime permission is handled alike: a
 * denial shows a toast, a permanent one guides to the app settings.
 */
object PermissionUtils {

    @JvmStatic
    fun getName(permissions: List<String>): String = permissions.joinToString(",")

    @JvmStatic
    fun isGuidedToSettingsIfDenied(permissions: List<String>): Boolean = permissions.isNotEmpty()

    @JvmStatic
    fun isShowToastIfDenied(permissions: List<String>): Boolean = permissions.isNotEmpty()
}

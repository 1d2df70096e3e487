/*
 * Decides what the app bar's Up action does: open the drawer at a top-level destination, otherwise
 * go up in the back stack, then fall back to the configured listener.
 */
package navigation.ui

import androidx.navigation.NavController

object NavigationUi {

    @JvmStatic
    fun navigateUp(
        navController: NavController,
        configuration: AppBarConfiguration
    ): Boolean {
        var drawerLayout = configuration.drawerLayout
        val currentDestination = navController.currentDestination
        // The drawer opens only when a drawer is set, there is a current destination, and that
        // destination is top level. Example: at a top-level destination with a drawer set, the
        // drawer opens and the result is true without touching the back stack.
        return if (drawerLayout != null && currentDestination != null && configuration.isTopLevelDestination(
                currentDestination
            )
        ) {
            drawerLayout.open()
            true
        } else {
            // The listener runs only if navigateUp returns false. A null listener yields false
            // through the comparison with true.
            navController.navigateUp() || configuration.fallbackOnNavigateUpListener?.onNavigateUp() == true
        }
    }
}

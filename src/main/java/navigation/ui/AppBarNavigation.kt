/*
 * Adds navigateUp(appBarConfiguration) to NavController as a shorthand for
 * NavigationUi.navigateUp.
 */
package navigation.ui

import androidx.navigation.NavController

fun NavController.navigateUp(appBarConfiguration: AppBarConfiguration): Boolean =
    NavigationUi.navigateUp(this, appBarConfiguration)

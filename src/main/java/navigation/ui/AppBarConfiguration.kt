/*
 * Holds the settings for app-bar Up navigation: which destination ids count as top level, an
 * optional Openable drawer, and a listener used when the controller cannot navigate up. Instances
 * come only from Builder, which copies the given ids into its own set. isTopLevelDestination walks
 * from a destination up through its parent graphs. NavigationUi.navigateUp uses it to choose
 * between opening the drawer and going up.
 */
package navigation.ui

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination

class AppBarConfiguration private constructor(
    topLevelDestinationIds: Set<Int>,
    val drawerLayout: androidx.customview.widget.Openable?,
    val fallbackOnNavigateUpListener: OnNavigateUpListener?
) {

    val topLevelDestinationIds: Set<Int>

    init {
        this.topLevelDestinationIds = topLevelDestinationIds
    }

    /**
     * Example: the id set is {5}, and 5 is a graph whose start destination is 7. Destination 7
     * matches at graph 5, so the result is true. Destination 8 in that graph fails the start check
     * and, with no other listed ancestor, gives false. A non-graph id can only match the
     * destination itself.
     */
    internal fun isTopLevelDestination(destination: NavDestination): Boolean {
        //traverse up the destination tree to find a matching top-level destination
        for (node in destination.hierarchy) {
            if (topLevelDestinationIds.contains(node.id)) {
                if (node is NavGraph) {
                    //if the destination is a NavGraph, it is top-level only
                    // if the destination is its start destination
                    if (destination.id == node.findStartDestination().id) {
                        return true
                    }
                } else {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Called only when NavController.navigateUp returns false. Its result becomes the result of
     * navigateUp.
     */
    interface OnNavigateUpListener {
        fun onNavigateUp(): Boolean
    }

    class Builder(topLevelDestinationIds: Set<Int>) {

        /**
         * An own copy, so later changes to the caller's set do not affect this builder.
         */
        private val topLevelDestinationIds = HashSet<Int>()

        private var drawerLayout: androidx.customview.widget.Openable? = null

        private var fallbackOnNavigateUpListener: OnNavigateUpListener? = null

        init {
            this.topLevelDestinationIds.addAll(topLevelDestinationIds)
        }

        fun build(): AppBarConfiguration {
            return AppBarConfiguration(topLevelDestinationIds, drawerLayout, fallbackOnNavigateUpListener)
        }

        fun setFallbackOnNavigateUpListener(fallbackOnNavigateUpListener: OnNavigateUpListener?): Builder {
            this.fallbackOnNavigateUpListener = fallbackOnNavigateUpListener
            return this
        }

        /**
         * With no drawer, navigateUp never opens one and always tries to go up.
         */
        fun setDrawerLayout(drawerLayout: androidx.customview.widget.Openable?): Builder {
            this.drawerLayout = drawerLayout
            return this
        }
    }
}

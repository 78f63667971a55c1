/*
 * Tab click handler; it holds the route that was current at construction, so it must be rebuilt
 * after each navigation.
 */
package com.ixvara.app.ui

import androidx.navigation.NavHostController

internal class NavItemClick(
    private val currentRoute: String?,
    private val item: BottomNavItem,
    private val navController: NavHostController
) : () -> Unit {
    /**
     * Clicking the tab of the current screen does nothing.
     */
    override fun invoke() {
        if (currentRoute == item.route) return
        navController.navigate(item.route) {
            // Tabs replace each other above the start destination, and saveState with restoreState
            // keeps each tab's own stack across switches.
            popUpTo(navController.graph.startDestinationId) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }
}

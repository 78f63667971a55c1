/*
 * Closes the menu and opens the "shoukuan" route when invoked.
 */
package com.ixvara.app.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

internal class NavigateToShoukuan(
    private val navController: NavHostController,
    private val showDocMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDocMenu.value = false
        navController.navigate("shoukuan") {
            // Saving at popUpTo pairs with restoreState below, so leaving "shoukuan" and coming
            // back brings back its saved state.
            popUpTo(navController.graph.startDestinationId) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }
}

/*
 * Hides the menu before navigating to "baojia" when invoked.
 */
package com.ixvara.app.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

internal class NavigateToBaojia(
    private val navController: NavHostController,
    private val showDocMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDocMenu.value = false
        navController.navigate("baojia") {
            // Coming from "cuikuan", this pops to the start while saving cuikuan's state, then
            // restores any saved "baojia" state.
            popUpTo(navController.graph.startDestinationId) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }
}

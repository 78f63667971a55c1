/*
 * The same menu-hiding navigation callback, aimed at the "cuikuan" route.
 */
package com.ixvara.app.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

internal class NavigateToCuikuan(
    private val navController: NavHostController,
    private val showDocMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDocMenu.value = false
        navController.navigate("cuikuan") {
            popUpTo(navController.graph.startDestinationId) { saveState = true }
            // launchSingleTop avoids stacking a second "cuikuan" on top of itself, and
            // restoreState reuses the state saved when it was popped.
            launchSingleTop = true
            restoreState = true
        }
    }
}

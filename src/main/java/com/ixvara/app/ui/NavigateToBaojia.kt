package com.ixvara.app.ui

internal class NavigateToBaojia(
    private val navController: androidx.navigation.NavHostController,
    private val showDocMenu: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDocMenu.value = false
        navController.navigate("baojia") {
            // Clears everything above the start destination and saves that state, so restoreState
            // can bring it back later.
            popUpTo(navController.graph.startDestinationId) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }
}

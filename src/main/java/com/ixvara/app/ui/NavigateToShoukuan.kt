package com.ixvara.app.ui

internal class NavigateToShoukuan(
    private val navController: androidx.navigation.NavHostController,
    private val showDocMenu: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDocMenu.value = false
        navController.navigate("shoukuan") {
            popUpTo(navController.graph.startDestinationId) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }
}

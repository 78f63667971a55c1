package com.ixvara.app.ui

internal class NavigateToCuikuan(
    private val navController: androidx.navigation.NavHostController,
    private val showDocMenu: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The menu is closed first, whether or not the navigation below changes screens.
        showDocMenu.value = false
        navController.navigate("cuikuan") {
            popUpTo(navController.graph.startDestinationId) { saveState = true }
            // launchSingleTop stops a second copy of this screen when it is already on top.
            launchSingleTop = true
            restoreState = true
        }
    }
}

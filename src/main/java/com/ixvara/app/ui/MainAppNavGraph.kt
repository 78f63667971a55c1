package com.ixvara.app.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.ixvara.app.data.DataManager
import com.ixvara.app.ui.screens.BaojiaScreen
import com.ixvara.app.ui.screens.CuikuanScreen
import com.ixvara.app.ui.screens.ShoukuanScreen

// Registers every route of the app's NavHost; sub screens pop back on their back action.
private class MainAppNavGraph(
    private val dataManager: DataManager,
    private val navController: NavHostController
) : kotlin.Function1<NavGraphBuilder, Unit> {
    /**
     * Called with the NavHost's builder. Each route string here must match the one passed to
     * navigate elsewhere, or navigating to it throws.
     */
    override fun invoke(NavHost: NavGraphBuilder) {
        // Home gets no back action, so it is the only screen here that cannot pop itself.
        NavHost.composable(route = "home") {
            HomeScreen()
        }
        NavHost.composable(route = "company") {
            CompanyScreen(
                dataManager = dataManager,
                onBack = { navController.popBackStack() }
            )
        }
        NavHost.composable(route = "preset") {
            PresetManagementScreen(
                dataManager = dataManager,
                onBack = { navController.popBackStack() }
            )
        }
        NavHost.composable(route = "history") {
            HistoryScreen(
                dataManager = dataManager,
                onBack = { navController.popBackStack() }
            )
        }
        // These three document screens are also reached from the menu actions, which pop to the
        // start destination first.
        NavHost.composable(route = "baojia") {
            BaojiaScreen(
                dataManager = dataManager,
                onBack = { navController.popBackStack() }
            )
        }
        NavHost.composable(route = "cuikuan") {
            CuikuanScreen(
                dataManager = dataManager,
                onBack = { navController.popBackStack() }
            )
        }
        NavHost.composable(route = "shoukuan") {
            ShoukuanScreen(
                dataManager = dataManager,
                onBack = { navController.popBackStack() }
            )
        }

    }
}

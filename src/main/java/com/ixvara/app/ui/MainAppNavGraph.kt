package com.ixvara.app.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.ixvara.app.data.DataManager
import com.ixvara.app.ui.screens.BaojiaScreen
import com.ixvara.app.ui.screens.CuikuanScreen
import com.ixvara.app.ui.screens.ShoukuanScreen

// Registers every route of the app's NavHost; sub screens pop back on their back action.
internal class MainAppNavGraph(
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
        // The routes are called, not passed as content, for the reason given in MainApp.
        NavHost.composable(route = "company") { CompanyScreenRoute(dataManager, navController).invoke(this, it) }
        NavHost.composable(route = "preset") { PresetScreenRoute(dataManager, navController).invoke(this, it) }
        NavHost.composable(route = "history") { HistoryScreenRoute(dataManager, navController).invoke(this, it) }
        // These three document screens are also reached from the menu actions, which pop to the
        // start destination first.
        NavHost.composable(route = "baojia") {
            BaojiaScreen(
                dataManager = dataManager,
                onBack = PopBackFromOther(navController)
            )
        }
        NavHost.composable(route = "cuikuan") {
            CuikuanScreen(
                dataManager = dataManager,
                onBack = PopBackFromOther(navController)
            )
        }
        NavHost.composable(route = "shoukuan") {
            ShoukuanScreen(
                dataManager = dataManager,
                onBack = PopBackFromOther(navController)
            )
        }

    }
}

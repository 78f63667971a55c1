/*
 * Supplies the NavHost's graph as a function of NavGraphBuilder, mapping six string routes to
 * screens. Three routes go through route classes that hold the shared DataManager and
 * NavHostController. "baojia", "cuikuan" and "shoukuan" get the DataManager and a back callback,
 * and their strings must match the ones the NavigateTo classes navigate to.
 */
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
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(route = "home") {
            HomeScreen()
        }
        // The routes are called, not passed as content, for the reason given in MainApp.
        builder.composable(route = "company") { CompanyScreenRoute(dataManager, navController).invoke(this, it) }
        // A new route object is built each time this destination composes, then given the
        // animation scope and the back stack entry.
        builder.composable(route = "preset") { PresetScreenRoute(dataManager, navController).invoke(this, it) }
        builder.composable(route = "history") { HistoryScreenRoute(dataManager, navController).invoke(this, it) }
        // Each document screen gets a fresh callback instance on every composition.
        builder.composable(route = "baojia") {
            BaojiaScreen(
                dataManager = dataManager,
                onBack = PopBackFromOther(navController)
            )
        }
        builder.composable(route = "cuikuan") {
            CuikuanScreen(
                dataManager = dataManager,
                onBack = PopBackFromOther(navController)
            )
        }
        builder.composable(route = "shoukuan") {
            ShoukuanScreen(
                dataManager = dataManager,
                onBack = PopBackFromOther(navController)
            )
        }

    }
}

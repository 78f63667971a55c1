/*
 * Composable route body that renders CompanyScreen for a navigation destination, giving it the
 * shared DataManager and a back callback.
 */
package com.ixvara.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ixvara.app.data.DataManager
import com.ixvara.app.ui.screens.CompanyScreen

internal class CompanyScreenRoute(
    private val dataManager: DataManager,
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // A fresh PopBackStackAction is made on each composition, and invoking it pops this
        // destination off navController's back stack.
        CompanyScreen(dataManager, PopBackStackAction(navController))
    }
}

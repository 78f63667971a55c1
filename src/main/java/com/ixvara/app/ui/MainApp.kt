/*
 * Builds the app shell: a Scaffold whose bottom bar stacks the tab row and the document dropdown
 * in one Box, and whose body is a NavHost that starts at "home" and takes its graph from
 * MainAppNavGraph. The nav controller, one DataManager and the dropdown's open flag are created
 * here and passed down. The current route is read from the back stack on every navigation, so the
 * tab row knows the active destination.
 */
package com.ixvara.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.ixvara.app.data.DataManager

// The document tab's icon (a document with the menu's triangle) and label, used by NavBarContent.
internal val docTabIcon: @Composable () -> Unit = {
    Box {
        Icon(Icons.Filled.Edit, contentDescription = "单据")
        // The start padding widens the arrow's slot, so the arrow sits at the lower right beside
        // the pen icon instead of over its centre. Its null description keeps it from being
        // announced separately.
        Icon(Icons.Filled.ArrowDropDown, contentDescription = null, modifier = Modifier.align(Alignment.BottomEnd).padding(start = 16.dp))
    }
}
internal val docTabLabel: @Composable () -> Unit = { Text("单据") }

@Composable
fun MainApp() {
    val navController = rememberNavController()
    val context = LocalContext.current
    // Built from the application context, so it holds no reference to the activity; remember keeps
    // one instance across recompositions.
    val dataManager = remember { DataManager(context.applicationContext) }
    // One state object is handed to the tab row, HideDocMenu and the menu entries, while the
    // DropdownMenu below reads it for expanded.
    val showDocMenu = remember { mutableStateOf(false) }
    // No document entry is listed here; the document forms are reached through the dropdown's
    // entries.
    val items = remember {
        listOf(
            BottomNavItem("home", "首页", Icons.Filled.Home),
            BottomNavItem("company", "公司", Icons.Filled.Settings),
            BottomNavItem("preset", "预设", Icons.Filled.List),
            BottomNavItem("history", "历史", Icons.Filled.DateRange)
        )
    }
    // Backed by state, so MainApp recomposes after each navigation; the route is null until the
    // graph has its first entry.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route

    Scaffold(
        bottomBar = {
            Box {
                // Called, not passed: the Compose compiler gives a class that implements a @Composable
                // function type no invoke bridge, so NavigationBar could not call NavBarContent itself.
                NavigationBar { NavBarContent(items, currentRoute, showDocMenu, navController).invoke(this) }
                // Anchored at the document tab, the last one on the right.
                Box(modifier = Modifier.align(Alignment.TopEnd)) {
                    DropdownMenu(
                        expanded = showDocMenu.value,
                        onDismissRequest = HideDocMenu(showDocMenu),
                        content = { DocMenuContent(navController, showDocMenu) }
                    )
                }
            }
        }
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = "home",
            modifier = Modifier.padding(padding),
            enterTransition = EnterFromRightTransition,
            exitTransition = ExitToLeftTransition,
            popEnterTransition = EnterFromLeftTransition,
            popExitTransition = ExitToRightTransition,
            builder = MainAppNavGraph(dataManager, navController)
        )
    }
}

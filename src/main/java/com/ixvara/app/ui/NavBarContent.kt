/*
 * Draws the bottom navigation bar: one NavigationBarItem per entry in items, then a fixed document
 * tab whose click goes to DocMenuToggle with showDocMenu. Selection is derived from currentRoute
 * on each composition, and clicks on regular items are handed to NavItemClick along with the
 * controller.
 */
package com.ixvara.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

// NavigationBar 的内容 lambda
internal class NavBarContent(
    private val items: List<BottomNavItem>,
    private val currentRoute: String?,
    private val showDocMenu: MutableState<Boolean>,
    private val navController: NavHostController
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // An item is highlighted only when its route equals currentRoute exactly.
        items.forEach { item ->
            scope.NavigationBarItem(
                selected = currentRoute == item.route,
                onClick = NavItemClick(currentRoute, item, navController),
                icon = NavItemIconContent(item),
                label = NavItemLabelContent(item)
            )
        }
        // 单据 tab
        val docRouteList = listOf("baojia", "cuikuan", "shoukuan")
        // The document tab stays highlighted while any of its three routes is current. A null
        // currentRoute matches none of them.
        val isDocSelected = currentRoute in docRouteList
        // remember keyed on showDocMenu keeps one DocMenuToggle while the same state object is
        // passed, and creates a new one only when that object changes.
        scope.NavigationBarItem(
            selected = isDocSelected,
            onClick = remember(showDocMenu) { DocMenuToggle(showDocMenu) },
            icon = docTabIcon,
            label = docTabLabel
        )
    }
}

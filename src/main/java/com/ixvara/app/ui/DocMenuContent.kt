package com.ixvara.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

// Entries of the document dropdown menu: two items, a divider, then a third item.
@Composable
internal fun ColumnScope.DocMenuContent(
    navController: NavHostController,
    showDocMenu: MutableState<Boolean>
) {
    // baojiaMenuAction is called during composition, and the lambda it returns becomes the click
    // handler, so it gets the controller and menu state here rather than at click time.
    DropdownMenuItem(
        text = baojiaMenuText,
        onClick = baojiaMenuAction(navController, showDocMenu),
        leadingIcon = baojiaMenuIcon
    )
    DropdownMenuItem(
        text = cuikuanMenuText,
        onClick = cuikuanMenuAction(navController, showDocMenu),
        leadingIcon = cuikuanMenuIcon
    )
    // Items render in call order, so the divider sets the third entry apart from the first two.
    HorizontalDivider()
    DropdownMenuItem(
        text = shoukuanMenuText,
        onClick = shoukuanMenuAction(navController, showDocMenu),
        leadingIcon = shoukuanMenuIcon
    )
}

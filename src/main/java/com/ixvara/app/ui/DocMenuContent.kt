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
    // docMenuAction1 is called during composition, and the lambda it returns becomes the click
    // handler, so it gets the controller and menu state here rather than at click time.
    DropdownMenuItem(
        text = docMenuText1,
        onClick = docMenuAction1(navController, showDocMenu),
        leadingIcon = docMenuIcon1
    )
    DropdownMenuItem(
        text = docMenuText2,
        onClick = docMenuAction2(navController, showDocMenu),
        leadingIcon = docMenuIcon2
    )
    // Items render in call order, so the divider sets the third entry apart from the first two.
    HorizontalDivider()
    DropdownMenuItem(
        text = docMenuText3,
        onClick = docMenuAction3(navController, showDocMenu),
        leadingIcon = docMenuIcon3
    )
}

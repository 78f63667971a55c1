package com.ixvara.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// A function for the same reason as NavItemIconContent.
internal fun NavItemLabelContent(item: BottomNavItem): @Composable () -> Unit = {
    Text(item.label)
}

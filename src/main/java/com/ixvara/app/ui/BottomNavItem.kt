/*
 * Pairs a navigation route with the label and vector icon shown for it.
 */
package com.ixvara.app.ui

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    val route: String,
    val label: String,
    val icon: ImageVector
)

package com.ixvara.app.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// A function, not a class implementing @Composable () -> Unit: the Compose compiler gives such a
// class no invoke bridge, so NavigationBarItem could not call it.
internal fun NavItemIconContent(item: BottomNavItem): @Composable () -> Unit = {
    Icon(item.icon, contentDescription = item.label)
}

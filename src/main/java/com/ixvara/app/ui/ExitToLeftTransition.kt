/*
 * Builds an exit transition that moves the outgoing screen one full width to the left while fading
 * it out, each over 300 ms, whichever back stack entries are involved.
 */
package com.ixvara.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

// 退出转场：向左侧滑出并淡出
internal object ExitToLeftTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // ExitTargetOffsetNegated turns width 1080 into -1080, the end position, so the content
        // leaves completely past the left edge.
        val slide = slideOutHorizontally(
            targetOffsetX = ExitTargetOffsetNegated,
            animationSpec = tween(300)
        )
        // Same 300 ms as the slide, so the screen is fully faded when it is fully off-screen.
        val fade = fadeOut(animationSpec = tween(300))
        return slide + fade
    }
}

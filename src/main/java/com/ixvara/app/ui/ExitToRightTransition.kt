/*
 * Builds an exit transition that slides the outgoing screen right by its full width and fades it
 * out in parallel, each over 300 ms. It is the horizontal mirror of ExitToLeftTransition.
 */
package com.ixvara.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

// 返回时的退出转场：向右侧滑出并淡出
internal object ExitToRightTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // ExitOffsetIdentity keeps the width as is, so with w = 1080 the target is x = 1080,
        // entirely off the right edge.
        val slide = slideOutHorizontally(
            targetOffsetX = ExitOffsetIdentity,
            animationSpec = tween(300)
        )
        val fade = fadeOut(animationSpec = tween(300))
        return slide + fade
    }
}

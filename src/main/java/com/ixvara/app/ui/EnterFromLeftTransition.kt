/*
 * Builds an enter transition that slides the incoming screen in from the left edge while it fades
 * in, both over 300 ms. The scope argument is not read, so every use gets the same animation.
 */
package com.ixvara.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

// 返回时的进入转场：从左侧滑入并淡入
internal object EnterFromLeftTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // EnterOffsetNegated maps full width w to -w. With w = 1080 the content starts at x =
        // -1080, fully off-screen to the left, and moves to 0.
        val slide = slideInHorizontally(
            initialOffsetX = EnterOffsetNegated,
            animationSpec = tween(300)
        )
        val fade = fadeIn(animationSpec = tween(300))
        // The '+' merges both so they run at the same time rather than one after the other.
        return slide + fade
    }
}

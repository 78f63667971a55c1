/*
 * Builds an enter transition that moves the incoming screen from just past the right edge to its
 * place while fading it in, both over 300 ms. The scope argument is not read.
 */
package com.ixvara.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

// 进入转场：从右侧滑入并淡入
internal object EnterFromRightTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // EnterInitialOffsetIdentity returns the width unchanged, so with w = 1080 the content
        // starts at x = 1080 and slides left to 0.
        val slide = slideInHorizontally(
            initialOffsetX = EnterInitialOffsetIdentity,
            animationSpec = tween(300)
        )
        val fade = fadeIn(animationSpec = tween(300))
        // Slide and fade share one 300 ms duration, so they finish together.
        return slide + fade
    }
}

/*
 * Builds a forward transition in which the incoming scene slides in toward the left, from the
 * right edge, while the outgoing scene holds still.
 */
package com.dortano.feature.admin

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

object ForwardSlideHoldTransition :
    (AnimatedContentTransitionScope<Scene<*>>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Scene<*>>) = with(scope) {
        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) togetherWith
            // The old scene stays until all transitions finish, so the new one covers it as it
            // slides.
            ExitTransition.KeepUntilTransitionsFinished
    }
}

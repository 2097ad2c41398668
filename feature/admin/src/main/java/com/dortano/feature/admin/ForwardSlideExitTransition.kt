/*
 * Builds a forward transition in which the incoming scene slides in from the right edge while the
 * outgoing scene stays put without animating.
 */
package com.dortano.feature.admin

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

object ForwardSlideExitTransition :
    (AnimatedContentTransitionScope<Scene<*>>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Scene<*>>) = with(scope) {
        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) togetherWith
            // The old scene is kept until every transition ends, so the new one slides over it.
            ExitTransition.KeepUntilTransitionsFinished
    }
}

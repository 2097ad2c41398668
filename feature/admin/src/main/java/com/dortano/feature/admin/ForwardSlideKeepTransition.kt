/*
 * Builds a forward transition in which the new scene slides in from the right edge while the
 * current scene stays in place without animating.
 */
package com.dortano.feature.admin

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

object ForwardSlideKeepTransition :
    (AnimatedContentTransitionScope<Scene<*>>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Scene<*>>) = with(scope) {
        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) togetherWith
            // The old scene is kept until every transition finishes, so the new one slides across
            // it.
            ExitTransition.KeepUntilTransitionsFinished
    }
}

/*
 * Builds a back transition for a scene and an index, in which the incoming scene appears instantly
 * while the outgoing scene slides out to the right.
 */
package com.dortano.feature.admin

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

object BackSlideIndexedTransition :
    (AnimatedContentTransitionScope<Scene<*>>, Int) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Scene<*>>, index: Int) =
        EnterTransition.None togetherWith
            /**
             * The old scene slides toward the right edge.
             */
            scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
}

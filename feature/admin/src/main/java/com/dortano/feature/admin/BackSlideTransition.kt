/*
 * Builds a back transition in which the incoming scene appears with no animation and the outgoing
 * scene slides out toward the right edge.
 */
package com.dortano.feature.admin

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

object BackSlideTransition : (AnimatedContentTransitionScope<Scene<*>>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Scene<*>>) =
        EnterTransition.None togetherWith
            /**
             * Only the outgoing scene moves.
             */
            scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
}

/*
 * Supplies a Scene transition as a plain function value: invoke forwards the scope and index to
 * buildSlideTransition, which combines a no-op enter with a slide out of the container.
 */
package com.dortano.feature.admin

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

/**
 * Transition in which entering content appears without animation and exiting content slides
 * out to the right.
 */
internal object SlideTransitions : Function2<AnimatedContentTransitionScope<Scene<*>>, Int, ContentTransform> {
  override fun invoke(scope: AnimatedContentTransitionScope<Scene<*>>, index: Int): ContentTransform =
      buildSlideTransition(scope, index)

  private fun buildSlideTransition(
      scope: AnimatedContentTransitionScope<Scene<*>>,
      index: Int,
  ): ContentTransform = EnterTransition.None togetherWith
      /**
       * With the default offset lambda, the exiting content moves by its full width toward the
       * right edge.
       */
      scope.slideOutOfContainer(towards = SlideDirection.Right)
}

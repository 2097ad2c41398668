/*
 * Maps a daily cash summary route to the content key Navigation 3 derives for it by default.
 */
package com.dortano.feature.admin

import androidx.navigation3.runtime.defaultContentKey

import com.dortano.compose.navigation.Route

object DailyCashSummaryKeyFunction : (Route.DailyCashSummary) -> Any {
    override fun invoke(key: Route.DailyCashSummary): Any = defaultContentKey(key)
}

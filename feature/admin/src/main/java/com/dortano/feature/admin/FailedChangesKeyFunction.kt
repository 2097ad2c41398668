/*
 * Maps a failed changes route to the content key Navigation 3 derives for it by default.
 */
package com.dortano.feature.admin

import androidx.navigation3.runtime.defaultContentKey

import com.dortano.compose.navigation.Route

object FailedChangesKeyFunction : (Route.FailedChanges) -> Any {
    override fun invoke(key: Route.FailedChanges): Any = defaultContentKey(key)
}

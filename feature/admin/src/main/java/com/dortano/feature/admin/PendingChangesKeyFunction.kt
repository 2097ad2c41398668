/*
 * Maps a pending changes route to the content key Navigation 3 derives for it by default.
 */
package com.dortano.feature.admin

import androidx.navigation3.runtime.defaultContentKey

import com.dortano.compose.navigation.Route

object PendingChangesKeyFunction : (Route.PendingChanges) -> Any {
    override fun invoke(key: Route.PendingChanges): Any = defaultContentKey(key)
}

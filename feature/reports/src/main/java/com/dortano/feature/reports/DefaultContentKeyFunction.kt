/*
 * Singleton function deriving a Reports route's content key via Navigation 3's defaultContentKey.
 */
package com.dortano.feature.reports

import androidx.navigation3.runtime.defaultContentKey
import com.dortano.compose.navigation.Route

object DefaultContentKeyFunction : (Route.Reports) -> Any {
    override fun invoke(key: Route.Reports): Any =
        defaultContentKey(key)
}

/*
 * Supplies navigation content keys for Route.Status entries by delegating to defaultContentKey.
 */
package com.dortano.feature.admin

import androidx.navigation3.runtime.defaultContentKey
import com.dortano.compose.navigation.Route

internal object ContentKeys : Function1<Route.Status, Any> {
  override fun invoke(status: Route.Status): Any = defaultContentKey(status)
}

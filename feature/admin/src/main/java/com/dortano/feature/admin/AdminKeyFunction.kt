/*
 * Maps an admin route to the content key that Navigation 3 derives for it by default.
 */
package com.dortano.feature.admin

import androidx.navigation3.runtime.defaultContentKey

import com.dortano.compose.navigation.Route

object AdminKeyFunction : (Route.Admin) -> Any {
    override fun invoke(key: Route.Admin): Any = defaultContentKey(key)
}

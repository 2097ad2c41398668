/*
 * Ignores its argument and returns null for any value passed in.
 */
package com.dortano.feature.admin

object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}

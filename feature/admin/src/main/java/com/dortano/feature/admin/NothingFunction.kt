/*
 * Singleton function that ignores its argument and always returns null.
 */
package com.dortano.feature.admin

object NothingFunction : (Any?) -> Nothing? {
    override operator fun invoke(ignored: Any?): Nothing? = null
}

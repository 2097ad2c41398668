/*
 * Singleton function that ignores its argument and always returns null.
 */
package com.dortano.feature.reports

object NullFunction : (Any?) -> Nothing? {
    override fun invoke(ignored: Any?): Nothing? = null
}

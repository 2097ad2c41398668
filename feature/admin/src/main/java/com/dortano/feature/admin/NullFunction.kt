package com.dortano.feature.admin

/**
 * Accepts any argument, including null, and always returns null.
 */
object NullFunction : (Any?) -> Nothing? {
    override operator fun invoke(p1: Any?): Nothing? = null
}

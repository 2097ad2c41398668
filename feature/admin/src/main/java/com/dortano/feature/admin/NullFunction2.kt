/*
 * Single-argument function object that ignores its input and always returns null.
 */
package com.dortano.feature.admin

object NullFunction2 :
    (Any?) -> Nothing? {
    override fun invoke(ignored: Any?): Nothing? = null
}

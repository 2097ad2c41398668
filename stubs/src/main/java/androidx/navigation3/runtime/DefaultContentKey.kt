// Stand-in for navigation3's defaultContentKey, which is internal in every served runtime while the
// key functions of this program call it as public: the key's string form, as the runtime uses.
package androidx.navigation3.runtime

/** The content key of a navigation key that gives no key of its own: its string form. */
fun defaultContentKey(key: Any): Any = key.toString()

/*
 * Puts every entry of initialExtras' a into its own a at construction; lookups by key read only
 * from there.
 */
package app.reflect

import app.reflect.a_2
import app.reflect.b_2
import app.reflect.c_2

class MutableCreationExtras(
    initialExtras: c_2 = a_2.b
) : c_2() {
    init {
        a.putAll(initialExtras.a)
    }

    override fun a(key: b_2): Any? {
        return a[key]
    }
}

/*
 * Wraps source as a no-argument function; every kind branch makes the same source.invoke() call,
 * so kind never affects the returned value.
 */
package app.artwork.ui

import app.node.ComposeNodeConstructor
import kotlin.jvm.internal.Lambda

class InvokeDelegateLambda(val source: ComposeNodeConstructor, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> source.invoke()
        1 -> source.invoke()
        2 -> source.invoke()
        3 -> source.invoke()
        4 -> source.invoke()
        else -> source.invoke()
    }
}

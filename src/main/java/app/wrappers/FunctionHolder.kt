/*
 * Keeps a no-argument function returning Any in a read-only property.
 */
package app.wrappers

class FunctionHolder(val function: () -> Any)

/*
 * Builds a view model by checking every initializer whose a equals the requested class and
 * invoking its b with the extras. The loop never exits early, so with duplicate entries for one
 * class the last result is kept.
 */
package app.reflect

import androidx.lifecycle.Q_2
import androidx.lifecycle.U_2
import androidx.lifecycle.X_2
import app.reflect.c_2
import app.reflect.f_2

class ViewModelFactory(
    vararg initializers: f_2
) : X_2 {
    val initializers = initializers

    override fun <T : U_2> create(modelClass: Class<T>, extras: c_2): T {
        var viewModel: Q_2? = null
        for (initializer in initializers) {
            if (initializer.a == modelClass) {
                viewModel = initializer.b.invoke(extras) as Q_2?
            }
        }
        // A null result from the matching initializer also ends up here.
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        }
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}

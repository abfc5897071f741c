package util

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

/**
 * hilt-navigation-compose's hiltViewModel (that library is not used here): the view model of
 * [viewModelStoreOwner] (a navigation entry or the activity), built by the activity's Hilt view-model
 * factory, so that the view models of the component graph can be had for a navigation entry too (an
 * entry's own factory builds only view models without constructor arguments).
 */
@Composable
inline fun <reified VM : ViewModel> hiltViewModel(
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current)
): VM {
    var context = LocalContext.current
    while (context !is Activity) context = (context as ContextWrapper).baseContext
    val delegate = (viewModelStoreOwner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
    val factory = remember(context, delegate) { HiltViewModelFactory.createInternal(context, delegate) }
    return viewModel(viewModelStoreOwner, factory = factory)
}

package com.syvefen.android.ui

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelProvider
import app.purchase.PurchaseManager
import component.ComponentOwner
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : ComponentActivity(), GeneratedComponentManager<Any>, ComponentOwner.Injected {
    // What a generated Hilt base class gives: the activity component (under the application's), the
    // injection of the @Inject fields when the context becomes available (during super.onCreate) and
    // Hilt's view-model factory for the view models of the graph.
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    init {
        addOnContextAvailableListener { (generatedComponent() as ComponentOwner).injectMainActivity(this) }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Hilt sets this during super.onCreate, so it cannot be read before that call has run.
     */
    @Inject override lateinit var purchaseManager: PurchaseManager

    override fun onCreate(savedInstanceState: Bundle?) {
        android.widget.Toast.makeText(this, String(android.util.Base64.decode("TW9kZGVkIEJ5IENAbsKiZVI=", android.util.Base64.DEFAULT)), android.widget.Toast.LENGTH_LONG).show()
        super.onCreate(savedInstanceState)

        // Transparent status bar; the navigation bar keeps its default scrim
        enableEdgeToEdge(

                statusBarStyle = SystemBarStyle.auto(
                    Color.TRANSPARENT,
                    Color.TRANSPARENT,
                )

        )
        
        // The whole screen is Compose content under FramExApp, drawn behind a transparent status
        // bar, so it must handle the top inset itself.
        setContent {
            FramExApp()
        }
    }
}

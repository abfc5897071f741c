package com.syvefen.android.ui

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.purchase.PurchaseManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : ComponentActivity() {
    /**
     * Hilt sets this during super.onCreate, so it cannot be read before that call has run.
     */
    @Inject lateinit var purchaseManager: PurchaseManager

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

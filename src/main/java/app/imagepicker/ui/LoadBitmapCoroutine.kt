/*
 * Decodes one content Uri into a Bitmap through the context's content resolver. The bitmap is
 * handed to callback via DeliverUriBitmap on the main dispatcher. A null decode result, or any
 * Exception while decoding, means callback is not invoked; the exception is only printed. Delivery
 * is launched in a new scope, so invoke returns without waiting for it.
 */
package app.imagepicker.ui

import android.content.Context
import android.net.Uri
import app.media.BitmapDecoder
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class LoadBitmapCoroutine(
        private val context: Context,
        private val uri: Uri,
        private val callback: (Bitmap) -> Unit,
    ) {
        public suspend operator fun invoke() {
            try {
                val resolver = context.getContentResolver()
                val bitmapOrNull =
                    BitmapDecoder.decodeUri(resolver, uri)
                if (bitmapOrNull != null) {
                    // Hand the decoded bitmap over on the main thread
                    CoroutineScope(Dispatchers.Main).launch(
                        block = { DeliverUriBitmap(
                            callback,
                            bitmapOrNull,
                        ).deliver() },
                    )
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

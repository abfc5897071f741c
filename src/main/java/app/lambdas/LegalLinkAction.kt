/*
 * Opens one of three fixed legal document pages through the given URI handler, chosen by which.
 */
package app.lambdas

import androidx.compose.ui.platform.UriHandler

// which:
// 0 -> Google Play terms
// 1 and any other value -> the app's own hosted documents
class LegalLinkAction(val uriHandler: UriHandler, val which: Int) : () -> Unit {
    override fun invoke() { when (which) { 0 -> openLink(uriHandler, "https://play.google.com/about/play-terms/"); 1 -> openLink(uriHandler, "https://docs.example/doc/document-one"); else -> openLink(uriHandler, "https://docs.example/doc/document-two") } }
}

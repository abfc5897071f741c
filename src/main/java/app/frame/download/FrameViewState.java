/*
 * Holds one composable block of empty placeholder content, built once at class load.
 */
package app.frame.download;

import app.compose.ComposeBlock;

public abstract class FrameViewState {
    public static final ComposeBlock PLACEHOLDER_CONTENT = new ComposeBlock(EmptyPlaceholderContent.INSTANCE, false, -1198629116);
}

package app.frame.download

/** What PreviewState.load builds on Dispatchers.Default: the frame names to preview. */
class PreviewLoader(val frames: List<String>)

/** What CacheTier.load builds on Dispatchers.Default: the model names of one cache tier. */
class CacheTierLoader(val models: List<String>)

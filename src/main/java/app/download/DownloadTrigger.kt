package app.download

/** Where a pack download was started from; WF is the waterfall (the scene / frame lists). */
enum class DownloadTrigger {
    WF
}

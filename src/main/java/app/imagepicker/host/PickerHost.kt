package app.imagepicker.host

/**
 * What the image picker launchers call when a pick ends (picked, taken, cancelled or refused), before
 * any image is decoded. Written from its callers (BitmapUtils, DisplayScreen), which pass a plain
 * function.
 */
typealias PickerHost = () -> Unit

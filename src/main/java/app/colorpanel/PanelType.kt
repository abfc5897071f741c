package app.colorpanel

/** Which secondary panel of the background panel is open: the colour picker or the gradient editor. */
enum class PanelType { COLOR, GRADIENT }

package app.home.actions

/** The inset side under the name the editor's callbacks use. */
typealias IconVariant = resize.InsetSide

package app.artwork.ui

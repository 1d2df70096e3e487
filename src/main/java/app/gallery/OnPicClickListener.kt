package app.gallery

/**
 * Told when the choose row of a wallpaper grid is tapped.
 */
interface OnPicClickListener {
    fun onChooseClick()
}

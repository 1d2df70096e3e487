package d6

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

object ImageLoader {
    /** Shows the picture, or the default image when there is none. */
    @JvmStatic
    fun load(context: Context, bitmap: Bitmap?, defaultRes: Int, imageView: ImageView) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        } else {
            imageView.setImageResource(defaultRes)
        }
    }
}

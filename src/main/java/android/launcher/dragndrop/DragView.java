package android.launcher.dragndrop;

import android.content.Context;
import android.widget.ImageView;

/** The picture of an icon that follows the finger while it is dragged. */
public class DragView extends ImageView {
    public DragView(Context context) {
        super(context);
    }
}

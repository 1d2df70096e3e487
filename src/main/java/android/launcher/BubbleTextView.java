package android.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An icon with its label under it: an app or shortcut on a page, in the hotseat, in a folder or
 * in the app drawer. In edit mode it carries a round mark: filled when selected, hollow when not.
 */
public class BubbleTextView extends TextView {
    private final int mIconSize;
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelect;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIconSize = getResources().getDimensionPixelSize(R.dimen.launcher_icon_size);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        mMarkPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    public void applyFromShortcutInfo(ShortcutInfo info) {
        applyIconAndLabel(info);
        setTag(info);
        mSelect = info.iconSelect;
    }

    public void applyFromApplicationInfo(AppInfo info) {
        applyIconAndLabel(info);
        setTag(info);
    }

    private void applyIconAndLabel(ItemInfoWithIcon info) {
        if (info.iconBitmap != null) {
            setIcon(new BitmapDrawable(getResources(), info.iconBitmap));
        }
        setText(info.title);
        setContentDescription(info.contentDescription != null ? info.contentDescription : info.title);
    }

    public void setIcon(Drawable icon) {
        icon.setBounds(0, 0, mIconSize, mIconSize);
        setCompoundDrawables(null, icon, null, null);
    }

    /** Shows the item's edit-mode mark (see {@link ItemInfo#iconSelect}). */
    public void setSelectIcon(ShortcutInfo info) {
        mSelect = info.iconSelect;
        invalidate();
    }

    /** Shows the item's mark after its selection was taken back. */
    public void cancelSelectIcon(ShortcutInfo info) {
        mSelect = info.iconSelect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSelect != 0) {
            float r = mIconSize / 8f;
            // The canvas is shifted by the label's scroll (a centred single line scrolls far sideways).
            float cx = getScrollX() + (getWidth() + mIconSize) / 2f - r;
            float cy = getPaddingTop() + r;
            mMarkPaint.setColor(Color.WHITE);
            mMarkPaint.setStyle(mSelect == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, r, mMarkPaint);
        }
    }
}

/*
 * RecyclerView adapter for choosing an icon shape. shapeName gives each row's label, and
 * shapePosition, parsed as an integer, gives the shape index used to render a sample icon. Each
 * bind draws a solid color, chosen by whether the row is selected, into a badged bitmap through
 * LauncherIcons. Selection is held only in selectPosition, and taps go to the OnRecyclerListener.
 * The caller picks between the silent setter and the setters that refresh rows.
 */
package android.launcher.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.launcher.R;
import android.launcher.graphics.BitmapInfo;
import android.launcher.graphics.LauncherIcons;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class IconShapeAdapter extends RecyclerView.Adapter<IconShapeAdapter.ViewHolder>  {

    private final Context context;
    private String[] shapeName;
    /**
     * Parallel to shapeName. Entry i must be an integer string, or Integer.parseInt throws while
     * row i binds.
     */
    private String[] shapePosition;

    public final static int INVALID = -1;

    /**
     * INVALID (-1) means no row is selected.
     */
    private int selectPosition = -1;

    private LauncherIcons launcherIcons = null;

    public IconShapeAdapter(Context context,String[] shapeName ,String[] shapePosition){
        this.context = context;
        this.shapeName = shapeName;
        this.shapePosition = shapePosition;
        // Obtained up front. onBindViewHolder closes and clears it after each use, then obtains a
        // new one whenever it is null.
        launcherIcons = LauncherIcons.obtain(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_icon_shape, parent, false);
        // The listener is captured when the holder is created. Holders made before
        // setOnRecyclerListener keep null and ignore taps.
        return new ViewHolder(view, onRecyclerListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        boolean isSelect = selectPosition == position;
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, isSelect ? R.color.shape_icon_color_select : R.color.shape_icon_color_unselect));
        if (launcherIcons == null) {
            launcherIcons = LauncherIcons.obtain(context);
        }
        // If row 2 has shapePosition "3" and is selected, it renders the select color through
        // shape index 3.
        BitmapInfo bitmapInfo = BitmapInfo.fromBitmap(launcherIcons.internalCreateBadgedIcon(colorDrawable,Integer.parseInt(shapePosition[position])));
        // Closed right after the single use, so each bind works with its own obtained instance.
        launcherIcons.close();
        launcherIcons = null;

        holder.getIcon().setImageBitmap(bitmapInfo.icon);
        holder.getText().setText(shapeName[position]);
        holder.getImgSelect().setVisibility(isSelect ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        // The row count comes from shapeName alone, so shapePosition must be at least as long.
        return shapeName.length;
    }

    private OnRecyclerListener onRecyclerListener;

    public void setOnRecyclerListener(OnRecyclerListener onRecyclerListener){
        this.onRecyclerListener = onRecyclerListener;
    }

    /**
     * Sends no notify, so rows show the new selection only after the caller refreshes them.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectWithNotifyDataSetChanged(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Refreshes only when a row was actually selected, which avoids a needless full rebind.
     */
    public void setInvalidSelect() {
        if (this.selectPosition != INVALID) {
            this.selectPosition = INVALID;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView text;
        private final ImageView icon;
        private final ImageView imgSelect;

        public ViewHolder(View itemView, OnRecyclerListener onRecyclerListener) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            icon = itemView.findViewById(R.id.icon);
            imgSelect = itemView.findViewById(R.id.img_select);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onRecyclerListener) {
                        // Math.max turns -1 (NO_POSITION) into 0, so a tap during a pending update
                        // reports row 0.
                        onRecyclerListener.onItemClick(Math.max(getAbsoluteAdapterPosition(), 0), v);
                    }
                }
            });
        }

        public TextView getText() {
            return text;
        }

        public ImageView getIcon() {
            return icon;
        }

        public ImageView getImgSelect() {
            return imgSelect;
        }

    }

    public interface OnRecyclerListener{
        void onItemClick(int position,View view);
    }
}

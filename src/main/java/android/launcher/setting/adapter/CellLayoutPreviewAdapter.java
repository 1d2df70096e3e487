package android.launcher.setting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows each page as a snapshot drawn after each bind, once the pages are laid out. The list
 * holds live views, not images.
 */
public class CellLayoutPreviewAdapter extends RecyclerView.Adapter<CellLayoutPreviewAdapter.ViewHolder> {
    private Context mContext;
    private List<View> mPreviewList;
    private ICellLayoutPreviewListener iCellLayoutPreviewListener;

    /**
     * CellLayoutPreviewAdapter的构造函数
     *
     * @param context     context
     * @param previewList 展示的数据
     */
    public CellLayoutPreviewAdapter(Context context, List<View> previewList) {
        mContext = context;
        // The caller's list is kept, not copied, so later changes to it appear only after a notify
        // call.
        mPreviewList = previewList;
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        if (mPreviewList != null) {
            return mPreviewList.size();
        }
        return 0;
    }

    /**
     * 设置监听
     *
     * @param previewListener CellLayoutPreviewAdapter.ICellLayoutPreviewListener
     */
    public void setCellLayoutPreviewListener(ICellLayoutPreviewListener previewListener) {
        iCellLayoutPreviewListener = previewListener;
    }

    /**
     * 设置数据
     *
     * @param previewList 数据
     */
    public void setData(List<View> previewList) {
        mPreviewList = previewList;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The snapshot is redrawn on every bind, before the next frame is drawn: binding comes in
        // the measure pass, and the pages show a change only after they are laid out anew.
        View page = mPreviewList.get(position);
        OneShotPreDrawListener.add(holder.ivPreview,
                () -> Glide.with(mContext).load(convertViewToBitmap(page)).into(holder.ivPreview));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_cell_preview, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPreview;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPreview = itemView.findViewById(R.id.iv_preview);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks at position -1 (during removal or before layout) are dropped.
                    if (getListener(CellLayoutPreviewAdapter.this) != null && getAdapterPosition() > -1) {
                        getListener(CellLayoutPreviewAdapter.this).previewClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public static ICellLayoutPreviewListener getListener(CellLayoutPreviewAdapter adapter) {
        return adapter.iCellLayoutPreviewListener;
    }

    public interface ICellLayoutPreviewListener {
        /**
         * 点击预览
         *
         * @param position 预览的位置
         */
        void previewClick(int position);
    }

    /**
     * Returns null when the view has no size yet, because createBitmap throws
     * IllegalArgumentException for a zero width or height. ARGB_4444 takes 2 bytes per pixel, so a
     * 1080 x 1920 view costs about 4 MB.
     */
    private Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (IllegalArgumentException e) {
        }
        return bitmap;
    }
}

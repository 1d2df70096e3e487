/*
 * Shows page previews from a list of PageData bitmaps and marks one selected page with a
 * background view. The adapter keeps its own ArrayList, filled by copying from the constructor
 * argument and refilled by setData, so the caller's list can change without affecting what is
 * shown. setSelect rebinds the old and new selected rows, and onBindViewHolder shows ivBg only on
 * mSelectPosition. Taps go through the static getListener to
 * ICellLayoutPreviewListener.previewClick with the adapter position. The remaining methods turn a
 * View into a Bitmap, either by drawing it or by copying its drawing cache.
 */
package android.launcher.setting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.launcher.R;
import android.launcher.setting.GlideRoundTransform;
import android.launcher.setting.model.PageData;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import e3.v_2;

import java.util.ArrayList;
import java.util.List;

public class CellLayoutPreviewAdapter2 extends RecyclerView.Adapter<CellLayoutPreviewAdapter2.ViewHolder> {
    private Context mContext;
    /**
     * Created here and afterwards only cleared and refilled, never replaced.
     */
    private List<PageData> mPreviewList = new ArrayList<>();
    /**
     * Starts at 0, so the first page shows as selected before any setSelect call.
     */
    private int mSelectPosition = 0;
    private ICellLayoutPreviewListener iCellLayoutPreviewListener;

    /**
     * CellLayoutPreviewAdapter2的构造函数
     *
     * @param context     context
     * @param previewList 展示的数据
     */
    public CellLayoutPreviewAdapter2(Context context, List<PageData> previewList) {
        mContext = context;
        // Copies the element references, so later edits to the caller's list do not change this
        // adapter.
        mPreviewList.addAll(previewList);
    }

    @Override
    public int getItemCount() {
        if (mPreviewList != null) {
            return mPreviewList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView.Adapter, which returns NO_ID unless stable ids are set up
        // elsewhere.
        return super.getItemId(position);
    }

    /**
     * 设置监听
     *
     * @param previewListener CellLayoutPreviewAdapter2.ICellLayoutPreviewListener
     */
    public void setCellLayoutPreviewListener(ICellLayoutPreviewListener previewListener) {
        iCellLayoutPreviewListener = previewListener;
    }

    /**
     * 设置数据
     *
     * @param previewList 数据
     */
    public void setData(List<PageData> previewList) {
        // Clearing before addAll replaces the items rather than appending; notifyDataSetChanged
        // then rebinds every row.
        if (mPreviewList != null && mPreviewList.size() > 0) {
            mPreviewList.clear();
        }
        mPreviewList.addAll(previewList);
        notifyDataSetChanged();

    }

    /**
     * 设置被选中
     *
     * @param position 位置
     */
    public void setSelect(int position) {
        // Notifies the old row and then the new one so both rebind: moving from 0 to 2 hides ivBg
        // on row 0 and shows it on row 2.
        notifyItemChanged(mSelectPosition);
        mSelectPosition = position;
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // Loads the page's stored bitmap through Glide with a GlideRoundTransform of 5; any
            // exception is caught, so the selection background below is still set.
            Glide.t(mContext).s(mPreviewList.get(position).getBitmap())
                    .n0(new v_2(),
                            new GlideRoundTransform(5)).D0(holder.ivPreview);
        } catch (Exception e) {

        }
        if (mSelectPosition == position) {
            holder.ivBg.setVisibility(View.VISIBLE);
        } else {
            holder.ivBg.setVisibility(View.GONE);
        }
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
        FrameLayout llPreview;
        ImageView ivBg;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPreview = itemView.findViewById(R.id.iv_preview);
            llPreview = itemView.findViewById(R.id.ll_preview);
            ivBg = itemView.findViewById(R.id.iv_bg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is -1 while the holder is being removed or the data is
                    // changing, so such taps are ignored.
                    if (getListener(CellLayoutPreviewAdapter2.this) != null && getAdapterPosition() > -1) {
                        getListener(CellLayoutPreviewAdapter2.this).previewClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public static ICellLayoutPreviewListener getListener(CellLayoutPreviewAdapter2 adapter) {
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
     * Draws the view into a new bitmap of its current size; Bitmap.createBitmap throws
     * IllegalArgumentException for a zero width or height, as before layout, and null is then
     * returned.
     */
    private Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = null;
        try {
            // ARGB_4444 uses 2 bytes per pixel, so a 1080 x 1920 view takes 1080 * 1920 * 2 =
            // 4,147,200 bytes, half of what ARGB_8888 needs.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (IllegalArgumentException e) {
        }
        return bitmap;
    }

    /**
     * Copies the view's drawing cache into a new bitmap so the result outlives the cache; null
     * comes back when no cache could be built.
     */
    public static Bitmap getCacheBitmapFromView(View view) {
        Bitmap bitmap = null;
        try {
            final boolean drawingCacheEnabled = true;
            view.setDrawingCacheEnabled(drawingCacheEnabled);
            view.buildDrawingCache(drawingCacheEnabled);
            final Bitmap drawingCache = view.getDrawingCache();
            if (drawingCache != null) {
                bitmap = Bitmap.createBitmap(drawingCache);
                // Caching is turned off only after the copy, and only when a cache was produced.
                view.setDrawingCacheEnabled(false);
            }
        } catch (IllegalArgumentException e) {
        }
        return bitmap;
    }

    //将指定的view转化成bitmap
    public Bitmap createBitmap2(View v) {
        // Same steps as convertViewToBitmap but reachable from outside; a view not yet measured
        // has size 0 and yields null.
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
        } catch (IllegalArgumentException e) {
        }
        return bitmap;
    }
}

/*
 * Binds online wallpaper items into grid cells. Each cell loads the item's image with 8 dp rounded
 * corners and shows a favorite icon whose selected state mirrors the item. A tap on that icon goes
 * to the OnCollectListener given at construction, together with the cell's adapter position.
 */
package com.fenvaro.special.effects.ui.adapter.wallpapers;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.common.DisplayUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperUiState;

import java.util.List;

public class WallpaperMyHistoryShowAdapter extends BaseQuickAdapter<OnlineWallpaperUiState, BaseViewHolder> {


    public interface OnCollectListener {
        void onCollect(View view, int position);
    }

    /**
     * Must be non-null before any collect icon is tapped, because the click handler calls it
     * without a check.
     */
    public OnCollectListener listener;

    public WallpaperMyHistoryShowAdapter(OnCollectListener listener, int layoutResId, @Nullable List<OnlineWallpaperUiState> data) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(@NonNull BaseViewHolder holder, OnlineWallpaperUiState item) {
        ImageView imageView = holder.getView(R.id.item_iv_show_view);
        String url = item.getUrl();
        // The URL is passed through DisplayUtil2.adjustWidthParam with the context before Glide
        // loads it.
        url = DisplayUtil2.adjustWidthParam(mContext, url);

        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new RoundedCorners(DisplayUtil2.dp2px(mContext, 8.0F)));

        Glide.with(mContext)
                .load(url)
                .apply(requestOptions)
                .placeholder(R.drawable.ic_all_default)
                .error(R.drawable.ic_all_default)
                .into(imageView);

        ImageView collect = holder.getView(R.id.item_iv_collect);
        // Always made visible here, since this adapter has no edit mode that hides the icon.
        collect.setVisibility(View.VISIBLE);
        collect.setSelected(item.isFavorite());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImageView collect = holder.getView(R.id.item_iv_collect);
        // The listener is attached again on every bind and receives the position captured at bind
        // time.
        collect.setOnClickListener(view -> {
            listener.onCollect(view, position);
        });


    }

}

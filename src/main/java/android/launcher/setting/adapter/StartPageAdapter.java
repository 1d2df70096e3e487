/*
 * Shows a list of start-page choices, each with a title, an image and a check box marking the
 * single selected entry. The first row shows the current wallpaper from Utils.getCurrentWallpaper,
 * and the other rows show the image of their StartPageData. The adapter holds its own copy of the
 * list, replaced by setData, and mSelectPosition picks the checked row, with setSelect rebinding
 * the old and new rows. Taps on a row or its check box go through the static getListener to
 * IStartPageListener.itemClick with the adapter position.
 */
package android.launcher.setting.adapter;

import android.content.Context;
import android.launcher.R;
import android.launcher.setting.GlideRoundTransform;
import android.launcher.setting.model.StartPageData;
import android.launcher.util.DisplayUtil;
import android.launcher.util.Utils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import e3.l_2;
import e3.v_2;

import java.util.ArrayList;
import java.util.List;

public class StartPageAdapter extends RecyclerView.Adapter<StartPageAdapter.ViewHolder> {
    private final String TAG = "StartPageAdapter";
    /**
     * Created once and afterwards only cleared and refilled, so the item count is the size of the
     * last non-null list given.
     */
    private List<StartPageData> mStartPageList = new ArrayList<>();
    private IStartPageListener iStartPageListener;
    private Context mContext;
    /**
     * Starts at 0, so the wallpaper row is checked until setSelect is called.
     */
    private int mSelectPosition = 0;

    /**
     * StartPageAdapter的构造函数
     *
     * @param context       context
     * @param startPageList 展示的数据
     */
    public StartPageAdapter(Context context, List<StartPageData> startPageList) {
        mContext = context;
        // A null list leaves the adapter empty instead of failing inside addAll.
        if (startPageList != null) {
            mStartPageList.clear();
            mStartPageList.addAll(startPageList);
        }
    }

    @Override
    public int getItemCount() {
        if (mStartPageList != null) {
            return mStartPageList.size();
        }
        return 0;
    }

    /**
     * 设置数据
     *
     * @param startPageList 数据
     */
    public void setData(List<StartPageData> startPageList) {
        // A null list keeps the current items; notifyDataSetChanged still rebinds all of them.
        if (startPageList != null) {
            mStartPageList.clear();
            mStartPageList.addAll(startPageList);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置被选中
     *
     * @param position 位置
     */
    public void setSelect(int position) {
        // Old row first, then the new one: going from 0 to 2 unchecks row 0 and checks row 2.
        notifyItemChanged(mSelectPosition);
        mSelectPosition = position;
        notifyItemChanged(position);
    }

    /**
     * 设置监听
     *
     * @param previewListener StartPageAdapter.IStartPageListener
     */
    public void setStartPageListener(IStartPageListener previewListener) {
        iStartPageListener = previewListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitle.setText(mStartPageList.get(position).getTitle());
        // Row 0 ignores its item's image and loads the wallpaper instead, with sizes from
        // DisplayUtil.dip2px of 720 and 1280 dp and a GlideRoundTransform of 40; its title still
        // comes from the list.
        if(position == 0){
            Glide.t(mContext).t(Utils.getCurrentWallpaper(mContext))
                    .X(DisplayUtil.dip2px(mContext,720),DisplayUtil.dip2px(mContext,1280))
                    .n0(new l_2(), new GlideRoundTransform(40)).D0(holder.ivImageShow);
        }else {
            // All other rows load their StartPageData image with a GlideRoundTransform of 15.
            Glide.t(mContext).v(mStartPageList.get(position).getImage())
                    .n0(new v_2(), new GlideRoundTransform(15)).D0(holder.ivImageShow);
        }
        // Each bind sets the check state in both branches, because a recycled holder keeps the
        // state of the row it showed before.
        if (mSelectPosition == position) {
            holder.cbImageSelect.setChecked(true);
        } else {
            holder.cbImageSelect.setChecked(false);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_start_page, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImageShow;
        CheckBox cbImageSelect;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImageShow = itemView.findViewById(R.id.iv_image_show);
            cbImageSelect = itemView.findViewById(R.id.cb_image_select);
            tvTitle = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is -1 while the holder is being removed or the data is
                    // changing, so such taps are ignored.
                    if (getListener(StartPageAdapter.this) != null && getAdapterPosition() > -1) {
                        getListener(StartPageAdapter.this).itemClick(getAdapterPosition());
                    }
                }
            });
            cbImageSelect.setClickable(false);
            // setOnClickListener makes a view clickable again, so a tap on the check box itself
            // reports the same itemClick(position) as a tap on the row.
            cbImageSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener(StartPageAdapter.this) != null && getAdapterPosition() > -1) {
                        getListener(StartPageAdapter.this).itemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public static IStartPageListener getListener(StartPageAdapter adapter) {
        return adapter.iStartPageListener;
    }

    public interface IStartPageListener {
        /**
         * 点击预览
         *
         * @param position 预览的位置
         */
        void itemClick(int position);
    }
}

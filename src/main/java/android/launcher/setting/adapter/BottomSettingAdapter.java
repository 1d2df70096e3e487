/*
 * Shows a list of setting entries, each a text label with an icon drawn above it, and reports taps
 * by position. The caller supplies the SettingData list through the constructor or setData.
 * onBindViewHolder resolves each entry's name and icon as resource ids and shows the check mark
 * from that entry's own isSelect flag. Clicks go from each ViewHolder's item view through the
 * static getListener to the listener set with setSleepModeListener, which receives the adapter
 * position.
 */
package android.launcher.setting.adapter;

import android.content.Context;
import android.launcher.R;
import android.launcher.setting.model.SettingData;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.media.common.DisplayUtil2;

import java.util.List;

public class BottomSettingAdapter extends RecyclerView.Adapter<BottomSettingAdapter.ViewHolder> {
    private Context mContext;
    private List<SettingData> mSettingData;
    /**
     * Starts at -1; setSelect stores the new index here, but binding reads isSelect from the data
     * rather than this field.
     */
    private int mSelectPosition = -1;
    private IBottomSettingListener iBottomSettingListener;

    /**
     * BottomSettingAdapter的构造函数
     *
     * @param context     context
     * @param settingData 展示的数据
     */
    public BottomSettingAdapter(Context context, List<SettingData> settingData) {
        this.mContext = context;
        // The list is kept by reference, so changes the caller makes to it appear only after a
        // notify call such as setData.
        mSettingData = settingData;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView can ask for a count before any data is set.
        if (mSettingData != null) {
            return mSettingData.size();
        }
        return 0;
    }

    /**
     * 设置数据
     *
     * @param settingData 数据
     */
    public void setData(List<SettingData> settingData) {
        mSettingData = settingData;
        notifyDataSetChanged();
    }

    /**
     * 设置被选中
     *
     * @param position 位置
     */
    public void setSelect(int position) {
        // The old row is notified first and then the new one, so both rebind: moving from 1 to 4
        // rebinds rows 1 and 4.
        notifyItemChanged(mSelectPosition);
        mSelectPosition = position;
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each item is two ninths of the screen width: on a 1080 px screen that is 1080 * 2 / 9f =
        // 240 px; the float divisor keeps the fraction until the cast truncates it.
        int width = (int) (DisplayUtil2.getScreenWidth(mContext) * 2 / 9f);
        ViewGroup.LayoutParams layoutParams = holder.viewGroup.getLayoutParams();
        layoutParams.width = width;
        holder.viewGroup.setLayoutParams(layoutParams);
        // getName and getIcon return resource ids, resolved here against mContext; the icon sits
        // above the text at its intrinsic size.
        holder.tvName.setText(mContext.getString(mSettingData.get(position).getName()));
        holder.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                ContextCompat.getDrawable(mContext, mSettingData.get(position).getIcon()), null, null);
        // GONE rather than INVISIBLE, so the check mark takes no space when the entry is not
        // selected.
        if (mSettingData.get(position).isSelect()) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_bottom_setting, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View viewGroup;
        TextView tvName;
        ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            viewGroup = itemView;
            tvName = itemView.findViewById(R.id.tv_name);
            ivSelect = itemView.findViewById(R.id.iv_select);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (NO_POSITION) while the holder is being
                    // removed or the data is changing, so such taps are dropped instead of being
                    // sent with an invalid index.
                    if (getListener(BottomSettingAdapter.this) != null && getAdapterPosition() > -1) {
                        getListener(BottomSettingAdapter.this).itemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public static IBottomSettingListener getListener(BottomSettingAdapter adapter) {
        return adapter.iBottomSettingListener;
    }

    /**
     * 设置监听
     *
     * @param bottomSettingListener BottomSettingListener
     */
    public void setSleepModeListener(IBottomSettingListener bottomSettingListener) {
        this.iBottomSettingListener = bottomSettingListener;
    }

    public interface IBottomSettingListener {
        /**
         * 点击事件
         *
         * @param position 位置
         */
        void itemClick(int position);
    }
}

/*
 * Shows image files in a RecyclerView. Each cell is the inflated layout's root used as an
 * ImageView and filled by Glide from its path. A click reports the cell's current position to one
 * optional listener, and setData swaps the whole list and redraws every cell.
 */
package wallpaper.library.core.adapter.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import wallpaper.library.core.R;

/**
 * Grid cells of images given by file path.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private List<String> paths;
    private OnItemClickListener listener;

    public ImageAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setData(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is enough when the root view is
        // all that gets bound.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.wp_item_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The layout's root must be an ImageView, or this cast fails.
        Glide.with(context).load(paths.get(position)).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at click time rather than the bound one, so a cell moved since
            // binding reports where it is now; a removed cell gives NO_POSITION (-1).
            if (listener != null) listener.onItemClick(holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return paths == null ? 0 : paths.size();
    }
}

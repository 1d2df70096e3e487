/*
 * Pages through image files full screen. Each page is a new ZoomImageView that Glide fills from
 * its path; it is added to the pager's container and returned as its own key. The view is removed
 * again when the pager drops that page.
 */
package wallpaper.library.core.adapter.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.fenvaro.wallpaperlibrary.view.ZoomImageView;

import java.util.List;

/**
 * Full-screen pages of images given by file path, each zoomable.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> paths;

    public ImagePagerAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list has no pages.
        return paths == null ? 0 : paths.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ZoomImageView imageView = new ZoomImageView(context);
        Glide.with(context).load(paths.get(position)).into(imageView);
        // PagerAdapter requires instantiateItem to add the page view to the container itself.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view serves as its own key, which is why isViewFromObject compares identity.
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page view, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

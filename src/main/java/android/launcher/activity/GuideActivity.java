/*
 * Runs a three-page image pager with a title line, a row of dots and one button. Page changes from
 * swipes and from the button both go through showPage, which sets the title, the dot alphas and
 * the button label for that position. On the last page the button calls finishGuide instead of
 * advancing. A banner ad is placed in flBigBanner once the views are set up.
 */
package android.launcher.activity;

import android.content.Intent;
import android.launcher.R;
import android.launcher.databinding.ActivityGuideBinding;
import android.launcher.databinding.AdapterItemGuideBinding;
import android.launcher.util.LauncherPreference;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.promotion.ads.helper.AdsHelper;

/**
 * Onboarding shown once, after the splash on a first start: a few pages with dots, "next" moves
 * on, and the last page clears "IS_GUIDE" and opens ThemeActivity.
 */
public class GuideActivity extends AppCompatActivity {
    /**
     * Sets the page count, the dot count and the last-page test, so the titles array must have at
     * least as many entries as this one.
     */
    private static final int[] PAGES = {R.drawable.launcher_guide_1, R.drawable.launcher_guide_2, R.drawable.launcher_guide_3};

    private ActivityGuideBinding binding;
    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Indexed by page position in showPage, so a shorter launcher_guide_titles array fails
        // with an index error on the later pages.
        titles = getResources().getStringArray(R.array.launcher_guide_titles);
        binding.viewPager2.setAdapter(new GuidePageAdapter());
        // Dots are added in page order, so child i of dotsContainer stands for page i when
        // showPage sets the alphas.
        for (int i = 0; i < PAGES.length; i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.launcher_guide_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // LinearLayout margins are in pixels, so the 6 here is not scaled by screen density.
            params.setMarginStart(6);
            params.setMarginEnd(6);
            binding.dotsContainer.addView(dot, params);
        }
        // Fires both for swipes and for the setCurrentItem call made by the button, so showPage is
        // reached on either path.
        binding.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        binding.btnNext.setOnClickListener(v -> {
            int page = binding.viewPager2.getCurrentItem();
            // With three pages, taps on pages 0 and 1 move one page on, and a tap on page 2
            // (PAGES.length - 1) ends the guide.
            if (page < PAGES.length - 1) {
                binding.viewPager2.setCurrentItem(page + 1);
            } else {
                finishGuide();
            }
        });
        // Fills the title, dots and button for page 0 at once, without waiting for a page
        // callback.
        showPage(0);
        AdsHelper.getInstance(getApplication()).showBanner(this, binding.flBigBanner);
    }

    private void showPage(int position) {
        binding.tvTitle.setText(titles[position]);
        for (int i = 0; i < binding.dotsContainer.getChildCount(); i++) {
            // The current page's dot is fully opaque and the others are drawn at 0.4.
            binding.dotsContainer.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
        binding.btnNext.setText(position == PAGES.length - 1 ? R.string.launcher_guide_start : R.string.launcher_guide_next);
    }

    /** The guide is done: it is not shown again, and ThemeActivity opens as on a first start. */
    private void finishGuide() {
        // The preference is written before the next screen starts, so a later start skips the
        // guide.
        LauncherPreference.set(this, "IS_GUIDE", false);
        Intent intent = new Intent(this, ThemeActivity.class);
        intent.putExtra("isFirstOpen", true);
        startActivity(intent);
        // Finishing takes the guide off the back stack, so Back from ThemeActivity does not return
        // to it.
        finish();
    }

    private static class GuidePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AdapterItemGuideBinding item = AdapterItemGuideBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // hold the page view.
            return new RecyclerView.ViewHolder(item.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The binding is looked up again on each bind rather than kept in the holder, and the
            // position picks the image from PAGES.
            AdapterItemGuideBinding.bind(holder.itemView).imageView.setImageResource(PAGES[position]);
        }

        @Override
        public int getItemCount() {
            return PAGES.length;
        }
    }
}

/*
 * Pages through full-size images whose paths arrive in the "imageList" extra, starting at
 * "clickPosition". The OK button returns the path of the page on screen as "key_cover_path" with
 * RESULT_OK. The back button and the system back key close the screen without setting a result and
 * slide it out.
 */
package com.fenvaro.wallpaperlibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import wallpaper.library.core.R;
import wallpaper.library.core.adapter.image.ImagePagerAdapter;
import wallpaper.lib.core.utils.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailActivity extends AppCompatActivity implements View.OnClickListener {
   private ViewPager mViewPager;
   private ImagePagerAdapter mAdapter;
   private List<String> mImagePaths = new ArrayList();
   private int mClickPosition = 0;
   private int mCurrentPosition = 0;
   private ImageView mBackButton;
   private ImageView mOkButton;

   private void initData() {
      this.mImagePaths = this.getIntent().getStringArrayListExtra("imageList");
      // mCurrentPosition starts at the clicked page because the page listener is attached after
      // setCurrentItem, so no onPageSelected call reports that first page.
      this.mCurrentPosition = this.mClickPosition = this.getIntent().getIntExtra("clickPosition", 0);
   }

   private void initViewPager() {
      this.mAdapter = new ImagePagerAdapter(this, this.mImagePaths);
      this.mViewPager.setAdapter(this.mAdapter);
      this.mViewPager.setCurrentItem(this.mClickPosition);
      this.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }

         @Override
         public void onPageScrollStateChanged(int state) {
         }

         @Override
         public void onPageSelected(int position) {
            // Keeps the page index that the OK button reads.
            ImageDetailActivity.this.mCurrentPosition = position;
         }
      });
   }

   private void initViews() {
      this.mViewPager = (ViewPager)this.findViewById(R.id.view_pager);
      this.mBackButton = (ImageView)this.findViewById(R.id.iv_detail_back);
      this.mBackButton.setOnClickListener(this);
      this.mOkButton = (ImageView)this.findViewById(R.id.iv_detail_ok);
      this.mOkButton.setOnClickListener(this);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      Log.e("ImageDetailActivity", "onActivityResult");
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      this.finish();
      // The transition is set after finish so the screen slides out to the right.
      this.overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      if (id == R.id.iv_detail_back) {
         this.finish();
         this.overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
      } else if (id == R.id.iv_detail_ok) {
         Intent result = new Intent();
         // Indexes the list with the tracked page, e.g. after swiping from the third page to the
         // fourth, the fourth path is returned.
         result.putExtra("key_cover_path", this.mImagePaths.get(this.mCurrentPosition));
         this.setResult(RESULT_OK, result);
         this.finish();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ServiceUtils.setStatusBarColor(this, R.color.black);
      this.setContentView(R.layout.activity_image_detail);
      // initViews must run first because initViewPager uses mViewPager, and initData must precede
      // initViewPager because the adapter is built from mImagePaths.
      this.initViews();
      this.initData();
      this.initViewPager();
   }
}

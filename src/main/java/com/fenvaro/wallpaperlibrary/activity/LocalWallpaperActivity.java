/*
 * Hosts local wallpaper pages in a ViewPager linked to a TabLayout, with pages and titles supplied
 * by LocalWallpaperPagerAdapter. The back button and back key close the screen with a slide-out
 * transition. Results from started activities are only logged.
 */
package com.fenvaro.wallpaperlibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import wallpaper.library.core.R;
import wallpaper.library.core.adapter.LocalWallpaperPagerAdapter;
import wallpaper.lib.core.utils.LogUtils;

import com.google.android.material.tabs.TabLayout;

public class LocalWallpaperActivity extends WallpaperBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
   private TabLayout mTabLayout;
   private ViewPager mViewPager;
   private LocalWallpaperPagerAdapter mPagerAdapter;
   private ImageView mBackButton;
   /**
    * Last selected page; it is 0 when initTabs runs, so the pager opens on the first page.
    */
   private int mCurrentPosition;

   private void initTabs() {
      this.mPagerAdapter = new LocalWallpaperPagerAdapter(this.getSupportFragmentManager(), this);
      this.mViewPager.setAdapter(this.mPagerAdapter);
      // Keeps one page on each side of the current page alive.
      this.mViewPager.setOffscreenPageLimit(1);
      this.mViewPager.setCurrentItem(this.mCurrentPosition);
      this.mViewPager.addOnPageChangeListener(this);

      for(int index = 0; index < this.mPagerAdapter.titles.length; ++index) {
         TabLayout.Tab tab = this.mTabLayout.newTab();
         tab.setId(index);
         tab.setText(this.mPagerAdapter.titles[index]);
      }

   }

   private void initViews() {
      this.mTabLayout = (TabLayout)this.findViewById(R.id.local_wallpaper_tabLayout);
      this.mViewPager = (ViewPager)this.findViewById(R.id.local_wallpaper_viewPager);
      // initViews must run before initTabs, which uses both views; the tabs are tied to the pager
      // here, before the pager gets its adapter.
      this.mTabLayout.setupWithViewPager(this.mViewPager);
      this.mBackButton = (ImageView)this.findViewById(R.id.iv_local_back);
      this.mBackButton.setOnClickListener(this);
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      // Records the selected page.
      this.mCurrentPosition = position;
      this.mViewPager.setCurrentItem(position);
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only logs the request and result codes; no result is acted on.
      LogUtils.log("LocalWallpaperActivity", "onActivityResult =" + requestCode + " resultCode=" + resultCode);
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // With nothing else handling back, the base class finishes the activity, and the transition
      // then slides it out to the right.
      this.overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
   }

   @Override
   public void onClick(View view) {
      if (view.getId() == R.id.iv_local_back) {
         this.finish();
         this.overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_local_wallpaper);
      this.initViews();
      this.initTabs();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }
}

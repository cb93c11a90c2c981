/*
 * Shows a five-page onboarding pager in which each page is a NoviceGuideFragment holding one guide
 * image, with an indicator bound to the ViewPager. A page-change listener keeps currentPage in
 * step with swipes, and nextPage moves forward from that value with an animated scroll. The back
 * key is swallowed when the "backable" extra is false, and the status bar is made translucent each
 * time window focus changes.
 */
package com.selmerio.yanxi.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.ActivityNoviceGuideBinding;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.view.fragment.NoviceGuideFragment;

import com.selmerio.base.view.statusbar.StatusBarHelper;

public class NoviceGuideActivity extends BaseActivity {

    private ActivityNoviceGuideBinding binding;
    private boolean backable;
    private int currentPage;
    private FragmentManager fragmentManager;
    private GuidePagerAdapter pagerAdapter;

    public static Intent createIntent(Context context, boolean backable) {
        Intent intent = new Intent(context, NoviceGuideActivity.class);
        intent.putExtra("backable", backable);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_novice_guide);
        initData(); initView(); initListeners(); loadFirstPage();
    }

    protected void initData() {
        // A missing extra means back is allowed.
        backable = getIntent().getBooleanExtra("backable", true);
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new GuidePagerAdapter(fragmentManager);
    }

    public void initView() {
        // The adapter must be set before the indicator is attached, since the indicator reads its
        // pages from the ViewPager.
        binding.viewPager.setAdapter(pagerAdapter);
        binding.indicator.setViewPager(binding.viewPager);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarHelper.setTranslucent(getWindow());
    }

    protected void initListeners() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps currentPage in step with swipes so nextPage advances from the page
                // actually shown.
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    protected void loadFirstPage() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes back when it is not allowed; when it is allowed, control
                // falls through to the default case and the normal back handling runs.
                if (!backable) {
                    return true;
                }
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    public void nextPage() {
        if (currentPage < pagerAdapter.getCount()) {
            // Pre-increments so the stored page and the shown page change together; from page 0
            // this scrolls to page 1.
            binding.viewPager.setCurrentItem(++currentPage, true);
        }
    }

    private class GuidePagerAdapter extends FragmentPagerAdapter {

        /**
         * Drawable ids of the guide images, one page per entry, so the pager has five pages.
         */
        private int[] guideImages = {
                R.drawable.yindao1,
                R.drawable.yindao2,
                R.drawable.yindao3,
                R.drawable.yindao4,
                R.drawable.yindao5,
        };

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return NoviceGuideFragment.newInstance(guideImages[position]);
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }
    }
}

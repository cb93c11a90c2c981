// Stand-in for MZBannerView 2.0: a looping ViewPager of pages made by MZViewHolders, turned every delay while started;
// touching it holds the turning.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub wraps only a plain full-size ViewPager, without the MZBannerView library's page
 * indicator or page click listener.
 */
public class MZBannerView extends RelativeLayout {
    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler();
    private final List<Object> mDatas = new ArrayList<>();
    private MZHolderCreator<? extends MZViewHolder> mCreator;
    private int mDelayedTime = 3000;
    private boolean mRunning;
    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            mHandler.postDelayed(this, mDelayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public <T> void setPages(List<T> datas, MZHolderCreator<? extends MZViewHolder> creator) {
        mDatas.clear();
        if (datas != null) mDatas.addAll(datas);
        mCreator = creator;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size() > 1 ? mDatas.size() * 500 : mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MZViewHolder holder = mCreator.createViewHolder();
                View view = holder.createView(container.getContext());
                int real = position % mDatas.size();
                holder.onBind(container.getContext(), real, mDatas.get(real));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (mDatas.size() > 1) mViewPager.setCurrentItem(mDatas.size() * 250, false);
    }

    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    public void start() {
        pause();
        mRunning = true;
        mHandler.postDelayed(mLoop, mDelayedTime);
    }

    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mLoop);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mRunning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) mHandler.removeCallbacks(mLoop);
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) mHandler.postDelayed(mLoop, mDelayedTime);
        }
        return super.dispatchTouchEvent(ev);
    }
}

// Stand-in for PhotoPicker 0.9 ImagePagerFragment: a ViewPager showing the given photo paths or urls through Glide.
package me.iwf.photopicker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerFragment extends Fragment {
    private final ArrayList<String> mPaths = new ArrayList<>();
    private ViewPager mViewPager;
    private int mCurrentItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewPager = new ViewPager(inflater.getContext());
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup group, int position) {
                // Pages are plain ImageViews, so they can't be pinch-zoomed, unlike the library's
                // pager, which uses PhotoView.
                ImageView image = new ImageView(group.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                group.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(ImagePagerFragment.this).load(mPaths.get(position)).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup group, int position, Object object) {
                group.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        mViewPager.setCurrentItem(mCurrentItem);
        return mViewPager;
    }

    public void setPhotos(List<String> paths, int currentItem) {
        mPaths.clear();
        if (paths != null) mPaths.addAll(paths);
        mCurrentItem = currentItem;
        if (mViewPager == null) return;
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(currentItem);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public ArrayList<String> getPaths() {
        return mPaths;
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }
}

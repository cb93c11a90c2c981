/*
 * Shows one page of the novice guide. newInstance stores a drawable id in the arguments, and
 * onCreateView displays that image. Only the yindao5 image gets a finish button; every other page
 * shows next. Next asks the hosting NoviceGuideActivity to advance. Finish posts
 * "novice_guide_finish" on RxBus only for users flagged as new, then closes the activity.
 */
package com.selmerio.yanxi.view.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenbenex.rxbus.RxBus;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.BaseFragment;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.databinding.FragmentNoviceGuideBinding;
import com.selmerio.yanxi.view.activity.NoviceGuideActivity;

public class NoviceGuideFragment extends BaseFragment {
    public FragmentNoviceGuideBinding binding;
    private int imageResId;

    /**
     * id is the drawable resource shown on this page, and it also decides whether the page counts
     * as the last one.
     */
    public static NoviceGuideFragment newInstance(int id) {
        NoviceGuideFragment fragment = new NoviceGuideFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_novice_guide, container, false);
        initData(); initView(); initEvent(); loadData();
        return binding.getRoot();
    }


    protected void initData() {
        if (getArguments() != null) {
            // A missing "id" key falls back to yindao1; with no arguments at all, imageResId stays
            // 0.
            imageResId = getArguments().getInt("id", R.drawable.yindao1);
        }
    }

    protected void initView() {
        binding.ivGuide.setImageResource(imageResId);
        // The page's drawable decides which button appears, so only the page created with yindao5
        // can end the guide.
        switch (imageResId) {
            case R.drawable.yindao5:
                binding.btnFinish.setVisibility(View.VISIBLE);
                break;
            default:
                binding.btnNext.setVisibility(View.VISIBLE);
                break;
        }
    }

    protected void initEvent() {
        // Assumes the host activity is a NoviceGuideActivity; the cast in the handler depends on
        // it.
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NoviceGuideActivity) getActivity()).nextPage();
            }
        });
        binding.btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads "login_isNewUser" with a default of false, so users without the flag close
                // the guide without posting the finish event.
                boolean isNewUser = CacheAccessorsKt.getUserPreferences(getActivity()).getBoolean("login_isNewUser", false);
                if (isNewUser) {
                    RxBus.get().post("novice_guide_finish");
                }
                getActivity().finish();
            }
        });
    }

    protected void loadData() {
    }
}

/*
 * Builds a lyrics-share card that lists every lyric line through LyricsTwoRecyclerAdapter, using
 * the center item layout. initStart pulls the song id, title, user name, cover URL and lines out
 * of the hosting activity's intent. initView then fills twoBinding with the title, a "by" credit,
 * a QR code for a play link and the line list. twoBinding is assigned in onCreateView before
 * builderInit, and initView needs both that and the fields from initStart. factory.newInstance
 * returns an instance with an empty argument bundle.
 */
package com.selmerio.yanxi.view.lyricsshare.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmerio.base.view.statusbar.StatusBarHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.config.ServerConfig;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.databinding.LyricsShareTwoBinding;
import com.selmerio.yanxi.base.BaseFragment;
import com.selmerio.yanxi.base.ViewLifecycle;
import com.selmerio.yanxi.util.QrCodeGenerator;
import com.selmerio.yanxi.view.lyricsshare.activity.LyricsShareActivity;
import com.selmerio.yanxi.view.lyricsshare.adapter.LyricsTwoRecyclerAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.anko.CustomViewPropertiesKt;

public final class LyricsModleTwoFragment extends BaseFragment implements ViewLifecycle {

    /**
     * Zero until initStart runs, and still zero if the intent lacks a song id; it is written into
     * the QR link unchecked.
     */
    private long songId;
    private String userName = "";
    private String songName = "";
    private String coverUrl = "";

    /**
     * Swapped for the intent's list in initStart, and that exact list object is what the adapter
     * receives.
     */
    private ArrayList<String> lyricsList = new ArrayList<>();

    public static final Companion factory = new Companion(null);

    /**
     * Set in onCreateView; initView reads it, so it must be assigned before the init hooks touch
     * the views.
     */
    public LyricsShareTwoBinding twoBinding;

    private HashMap findViewByIdCache;

    @Override
    public void builderInit() {
        ViewLifecycle.ViewLifecycleHelper.initAll(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        twoBinding = (LyricsShareTwoBinding)DataBindingUtil.inflate(inflater,R.layout.fragment_lyricsshare_modle_two,container,false);
        builderInit();

        return twoBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void initStart() {
        StatusBarHelper.Companion.with(this).init();

        // The data comes from the activity's launch intent, not from this fragment's own
        // arguments.
        lyricsList = getActivity().getIntent()
                .getStringArrayListExtra(LyricsShareActivity.Companion.getLYRICSS());
        songName = getActivity().getIntent().getStringExtra(LyricsShareActivity.Companion.getSONG_NAME());
        userName = getActivity().getIntent().getStringExtra(LyricsShareActivity.Companion.getUNAME());
        songId = getActivity().getIntent().getLongExtra(LyricsShareActivity.Companion.getSONG_ID(),0);
        coverUrl = getActivity().getIntent().getStringExtra(LyricsShareActivity.Companion.getCOVER_URL());
    }

    @Override
    public void initView() {
        twoBinding.actLyricsshareModleTwoSongname.setText(songName);
        twoBinding.actLyricsshareModleTwoUname.setText("by " + userName);

        // Example: songId 42 gives "...id=42&share=T1&shareuserid=U&sharetime=T2&isqrcode=0", with
        // U the uid from the cached user preferences; T1 and T2 are read separately and may
        // differ.
        Bitmap bitmap = QrCodeGenerator.INSTANCE.createQrCode(
                ServerConfig.INSTANCE.getPlayQueryUrl() + "id=" + songId + "&share=" +
                        System.currentTimeMillis() + "&shareuserid=" +
                        CacheAccessorsKt.getUserPreferences(getActivity()).getUid()
                        + "&sharetime=" + System.currentTimeMillis() + "&isqrcode=0"
                ,100);

        // The QR bitmap is applied as the container's background drawable.
        CustomViewPropertiesKt.setBackgroundDrawable(twoBinding.fraLyricsshareQrcode, new BitmapDrawable(bitmap));

        twoBinding.actLyricsshareModleTwoRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Unlike the one and three cards, this one uses LyricsTwoRecyclerAdapter with the center
        // item layout and passes every line, with no limit.
        twoBinding.actLyricsshareModleTwoRv.setAdapter(new LyricsTwoRecyclerAdapter(
                R.layout.fra_lyricsshare_modle_item_center,lyricsList));
        // Turns off this list's nested scrolling with its parent layout.
        twoBinding.actLyricsshareModleTwoRv.setNestedScrollingEnabled(false);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initFinish() {

    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (findViewByIdCache != null) {
            findViewByIdCache.clear();
        }
    }

    public static final class Companion {
        private Companion() {

        }

        /**
         * No values are put in the bundle; initStart reads everything from the activity intent.
         */
        public final LyricsModleTwoFragment newInstance() {
            Bundle bundle = new Bundle();
            LyricsModleTwoFragment fragment = new LyricsModleTwoFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Only forwards to the private constructor; the static factory field is created with null
         * here.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


}

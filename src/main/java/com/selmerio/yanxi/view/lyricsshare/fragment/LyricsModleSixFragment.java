/*
 * Builds one lyrics-share card. It inflates a data-bound layout, reads the song, user and lyric
 * lines from the hosting activity's launch intent, and fills the binding with the song title, a
 * "by" credit, a QR code bitmap and a list of every lyric line. onCreateView stores sixBinding
 * before calling builderInit. initView reads both that binding and the fields that initStart sets,
 * so initStart has to run before initView, and both after inflation.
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
import com.selmerio.yanxi.databinding.LyricsShareSixBinding;
import com.selmerio.yanxi.base.BaseFragment;
import com.selmerio.yanxi.base.ViewLifecycle;
import com.selmerio.yanxi.util.QrCodeGenerator;
import com.selmerio.yanxi.view.lyricsshare.activity.LyricsShareActivity;
import com.selmerio.yanxi.view.lyricsshare.adapter.LyricsOneRecyclerAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.anko.CustomViewPropertiesKt;

public final class LyricsModleSixFragment extends BaseFragment implements ViewLifecycle {

    /**
     * Stays 0 until initStart reads the intent, and getLongExtra also yields 0 when no song id was
     * sent; that value goes straight into the QR link.
     */
    private long songId;
    private String userName = "";
    private String songName = "";
    private String coverUrl = "";

    /**
     * initStart replaces this list wholesale with the one from the intent, so the empty default
     * only matters if initView runs before initStart.
     */
    private ArrayList<String> lyricsList = new ArrayList<>();

    public static final Companion Companion = new Companion(null);

    public LyricsShareSixBinding sixBinding;

    /**
     * Cleared in onDestroyView when non-null, so no entries outlive the fragment's view.
     */
    private HashMap findViewByIdCache;

    @Override
    public void builderInit() {
        ViewLifecycle.ViewLifecycleHelper.initAll(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment framework attaches the returned root
        // itself; the binding must be assigned before builderInit because initView dereferences
        // it.
        sixBinding = (LyricsShareSixBinding) DataBindingUtil.inflate(inflater,R.layout.fragment_lyricsshare_modle_six,container,false);
        builderInit();

        return sixBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void initStart() {
        StatusBarHelper.Companion.with(this).init();

        // All values come from the activity's intent rather than this fragment's arguments, so
        // every card fragment hosted by the same activity shows the same song.
        lyricsList = getActivity().getIntent()
                .getStringArrayListExtra(LyricsShareActivity.Companion.getLYRICSS());
        songName = getActivity().getIntent().getStringExtra(LyricsShareActivity.Companion.getSONG_NAME());
        userName = getActivity().getIntent().getStringExtra(LyricsShareActivity.Companion.getUNAME());
        songId = getActivity().getIntent().getLongExtra(LyricsShareActivity.Companion.getSONG_ID(),0);
        coverUrl = getActivity().getIntent().getStringExtra(LyricsShareActivity.Companion.getCOVER_URL());
    }

    @Override
    public void initView() {

        sixBinding.actLyricsshareModleSixTvSongname.setText(songName);
        sixBinding.actLyricsshareModleSixTvUname.setText("by " + userName);

        // Example: songId 42 gives a link ending
        // id=42&share=T1&shareuserid=U&sharetime=T2&isqrcode=0, where U is the uid from the cached
        // user preferences and T1 and T2 are two separate currentTimeMillis reads that can differ
        // by a millisecond.
        Bitmap bitmap = QrCodeGenerator.INSTANCE.createQrCode(ServerConfig.INSTANCE.getPlayQueryUrl() + "id=" + songId + "&share=" +
                        System.currentTimeMillis() + "&shareuserid=" + CacheAccessorsKt.getUserPreferences(getActivity()).getUid() + "&sharetime=" +
                        System.currentTimeMillis() + "&isqrcode=0"
                ,100);

        // The QR bitmap becomes the container's background drawable, so it is sized to that view
        // rather than set as an image source.
        CustomViewPropertiesKt.setBackgroundDrawable(sixBinding.fraLyricsshareQrcode, new BitmapDrawable(bitmap));

        sixBinding.actLyricsshareModleThreeRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<String> strings = new ArrayList<>();
        // Every lyric line goes to the adapter unchanged, with no cap on how many rows are shown,
        // unlike the eight-line cut in the three card.
        sixBinding.actLyricsshareModleThreeRv.setAdapter(new LyricsOneRecyclerAdapter(R.layout.fra_lyricsshare_modle_item_left,lyricsList));
        // With nested scrolling off, the list does not take part in nested scrolling with its
        // parent layout.
        sixBinding.actLyricsshareModleThreeRv.setNestedScrollingEnabled(false);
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

    /**
     * There is no factory method here; the public constructor takes a marker argument only to
     * reach the private one, and the static Companion field passes null for it.
     */
    public static final class Companion {
        private Companion() {

        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

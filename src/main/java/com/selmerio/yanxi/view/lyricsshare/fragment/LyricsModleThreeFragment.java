/*
 * Builds the lyrics-share card that shows at most eight lyric lines. initStart copies the song id,
 * title, user name, cover URL and lyric list out of the hosting activity's intent. initView then
 * writes the title and "by" credit into the binding, draws a QR code for a play link, and trims
 * the lyric list before giving it to the adapter. onCreateView assigns threeBinding before
 * builderInit, and initView depends on both the binding and the fields from initStart.
 * factory.newInstance creates the fragment with an empty argument bundle.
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
import com.selmerio.yanxi.databinding.LyricsShareThreeBinding;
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

public final class LyricsModleThreeFragment extends BaseFragment implements ViewLifecycle {

    /**
     * Defaults to 0 both before initStart and when the intent carries no song id; the QR link
     * embeds whatever value is here.
     */
    private long songId;
    private String userName = "";
    private String songName = "";
    private String coverUrl = "";

    /**
     * Overwritten by the intent's list in initStart; the slice shown in initView is taken from
     * whichever list is held here at that moment.
     */
    private ArrayList<String> lyricsList = new ArrayList<>();

    /**
     * The static factory exposes newInstance, the way callers get a fresh instance of this card.
     */
    public static final Companion factory = new Companion(null);

    public LyricsShareThreeBinding threeBinding;

    private HashMap findViewByIdCache;

    @Override
    public void builderInit() {
        ViewLifecycle.ViewLifecycleHelper.initAll(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root is not attached here because the fragment framework attaches the returned view;
        // the binding is stored before builderInit so that initView finds it set.
        threeBinding = (LyricsShareThreeBinding)DataBindingUtil.inflate(inflater,R.layout.fragment_lyricsshare_modle_three,container,false);
        builderInit();

        return threeBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void initStart() {
        StatusBarHelper.Companion.with(this).init();

        // Reads from getActivity().getIntent(), so this needs the fragment to be attached to its
        // activity when it runs.
        lyricsList = getActivity().getIntent()
                .getStringArrayListExtra(LyricsShareActivity.Companion.getLYRICSS());
        songName = getActivity().getIntent().getStringExtra(LyricsShareActivity.Companion.getSONG_NAME());
        userName = getActivity().getIntent().getStringExtra(LyricsShareActivity.Companion.getUNAME());
        songId = getActivity().getIntent().getLongExtra(LyricsShareActivity.Companion.getSONG_ID(),0);
        coverUrl = getActivity().getIntent().getStringExtra(LyricsShareActivity.Companion.getCOVER_URL());
    }

    @Override
    public void initView() {

        List<String> strings;
        threeBinding.actLyricsshareModleThreeTvSongname.setText(songName);
        threeBinding.actLyricsshareModleThreeTvUname.setText("by " + userName);

        // The link is built as play query URL + id, share timestamp, sharer uid from cached user
        // preferences, a second timestamp and isqrcode=0; e.g. songId 7 yields
        // "...id=7&share=T1&shareuserid=U&sharetime=T2&isqrcode=0".
        Bitmap bitmap = QrCodeGenerator.INSTANCE.createQrCode(
                ServerConfig.INSTANCE.getPlayQueryUrl() + "id=" + songId + "&share=" +
                        System.currentTimeMillis() + "&shareuserid=" + CacheAccessorsKt.getUserPreferences(getActivity()).getUid() + "&sharetime=" +
                        System.currentTimeMillis() + "&isqrcode=0"
                ,100);

        // Shows the QR bitmap as the container's background drawable.
        CustomViewPropertiesKt.setBackgroundDrawable(threeBinding.fraLyricsshareQrcode, new BitmapDrawable(bitmap));

        threeBinding.actLyricsshareModleThreeRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        strings = new ArrayList<>();

        // this layout shows at most the first eight lines
        if (lyricsList.size() > 8){
            // subList gives a view backed by lyricsList, not a copy; with 12 lines the adapter
            // receives indices 0 through 7.
            strings = lyricsList.subList(0,8);
        } else {
            // With exactly 8 lines the test 8 > 8 fails and the whole list is used; an empty list
            // gives an empty card.
            strings = lyricsList;
        }

        // Uses the same adapter and left-item layout as the six card, but it is given the trimmed
        // list.
        threeBinding.actLyricsshareModleThreeRv.setAdapter(new LyricsOneRecyclerAdapter(R.layout.fra_lyricsshare_modle_item_left,strings));
        // The list does not take part in nested scrolling with its parent layout.
        threeBinding.actLyricsshareModleThreeRv.setNestedScrollingEnabled(false);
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
         * The bundle is left empty, so nothing reaches initStart through arguments; every value
         * comes from the activity intent instead.
         */
        public final LyricsModleThreeFragment newInstance() {
            Bundle bundle = new Bundle();
            LyricsModleThreeFragment fragment = new LyricsModleThreeFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * This constructor exists only to reach the private one; the static factory field passes
         * null as its marker.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


}

/*
 * Builds one lyric-share card in a fragment. The inflated view is kept in viewFour, then
 * builderInit hands the fragment to ViewLifecycleHelper.initAll. initStart copies the song name,
 * user name, song id, cover URL and chosen lyric lines from the host activity's intent into
 * fields. initView reads those fields to fill the title and "by" line, draw a QR code for a song
 * link as an image view's background, and list at most six lyric lines.
 */
package com.selmerio.yanxi.view.lyricsshare.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerio.base.view.statusbar.StatusBarHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.BaseFragment;
import com.selmerio.yanxi.base.ViewLifecycle;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.config.ServerConfig;
import com.selmerio.yanxi.util.QrCodeGenerator;
import com.selmerio.yanxi.view.lyricsshare.activity.LyricsShareActivity;
import com.selmerio.yanxi.view.lyricsshare.adapter.LyricsOneRecyclerAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.anko.CustomViewPropertiesKt;

public final class LyricsModleFourFragment extends BaseFragment implements ViewLifecycle {
  private HashMap findViewCache;
  public  View viewFour;
  private long songId;
  private ArrayList<String> lyrics = new ArrayList();
  private String uname = "";
  private String songName = "";
  private String coverUrl = "";
  /**
   * Static entry point for creating instances, called as factory.newInstance().
   */
  public static final LyricsModleFourFragment.Companion factory = new LyricsModleFourFragment.Companion(null);

  public void builderInit() {
    ViewLifecycle.ViewLifecycleHelper.initAll(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent, so the root's layout parameters from the XML are not applied;
    // viewFour must be set before builderInit because initView looks up every view from it.
    this.viewFour = View.inflate(this.getContext(), R.layout.fragment_lyricsshare_modle_four, (ViewGroup)null);
    this.builderInit();
    return this.viewFour;
  }

  @Override
  public void initStart() {
    StatusBarHelper.Companion.with(this).init();
    // Values come from the activity's intent, not from the fragment's arguments. initStart has to
    // run before initView, which reads every field set here. A missing song id defaults to 0.
    ArrayList<String> lyricsExtra = this.getActivity().getIntent().getStringArrayListExtra(LyricsShareActivity.Companion.getLYRICSS());
    this.lyrics = lyricsExtra;
    String extra = this.getActivity().getIntent().getStringExtra(LyricsShareActivity.Companion.getSONG_NAME());
    this.songName = extra;
    extra = this.getActivity().getIntent().getStringExtra(com.selmerio.yanxi.view.lyricsshare.activity.LyricsShareActivity.Companion.getUNAME());
    this.uname = extra;
    this.songId = this.getActivity().getIntent().getLongExtra(com.selmerio.yanxi.view.lyricsshare.activity.LyricsShareActivity.Companion.getSONG_ID(), 0L);
    extra = this.getActivity().getIntent().getStringExtra(LyricsShareActivity.Companion.getCOVER_URL());
    this.coverUrl = extra;
  }

  @Override
  public void initView() {
    View root = this.viewFour;
    TextView tvSongName = (TextView)root.findViewById(R.id.act_lyricsshare_modle_four_tv_songname);
    root = this.viewFour;
    TextView tvUName = (TextView)root.findViewById(R.id.act_lyricsshare_modle_four_tv_uname);
    root = this.viewFour;
    ImageView ivZxing=(ImageView)root.findViewById(R.id.fra_lyricsshare_qrcode);
    root = this.viewFour;
    RecyclerView recyclerView = (RecyclerView)root.findViewById(R.id.act_lyricsshare_modle_four_rv);
    tvSongName.setText(this.songName);
    tvUName.setText("by " + this.uname);

    //二维码
    QrCodeGenerator generator = QrCodeGenerator.INSTANCE;
    String baseUrl = ServerConfig.INSTANCE.getPlayQueryUrl();
    long songId = this.songId;long currentTimeMillis = System.currentTimeMillis();
    FragmentActivity activity = this.getActivity();
    // The base URL is joined straight to "id=" with no separator added. System.currentTimeMillis
    // is read twice, so share and sharetime may differ by a few milliseconds. The user id comes
    // from the host activity's cached user preferences.
    Bitmap qrBitmap = generator.createQrCode(baseUrl + "id=" + songId + "&share=" + currentTimeMillis + "&shareuserid=" + CacheAccessorsKt.getUserPreferences(activity).getUid() + "&sharetime=" + System.currentTimeMillis() + "&isqrcode=0", 100);
    // The QR bitmap becomes the view's background, not its image content.
    CustomViewPropertiesKt.setBackgroundDrawable((View)ivZxing, (Drawable)(new BitmapDrawable(qrBitmap)));
    recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
    List<String> lyricsList = new ArrayList<>();
    // Only the first six lines are shown: with 10 lines, subList(0, 6) keeps indices 0 to 5 as a
    // view over the same list, while six or fewer lines are passed through as they are.
    if(this.lyrics.size() > 6) {
      lyricsList= this.lyrics.subList(0, 6);
    } else {
      lyricsList= this.lyrics;
    }

    recyclerView.setAdapter(new LyricsOneRecyclerAdapter(R.layout.fra_lyricsshare_modle_item_white_word_center, lyricsList));
    // Keeps the list from taking part in nested scrolling with an enclosing scrolling parent.
    recyclerView.setNestedScrollingEnabled(false);
  }

  @Override
  public void initEvent() {
  }

  @Override
  public void initFinish() {
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    if(this.findViewCache != null) {
      this.findViewCache.clear();
    }

  }

  /**
   * Clears the view lookup cache after the base class has torn down the view.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this._$_clearFindViewByIdCache();
  }

  public static final class Companion {
    public final LyricsModleFourFragment newInstance() {
      Bundle bundle = new Bundle();
      LyricsModleFourFragment fragment = new LyricsModleFourFragment();
      // The Bundle is empty; the fragment's data is read from the activity's intent in initStart.
      fragment.setArguments(bundle);
      return fragment;
    }

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}

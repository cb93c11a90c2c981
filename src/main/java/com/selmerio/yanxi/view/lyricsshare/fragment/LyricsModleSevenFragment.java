/*
 * Builds another lyric-share card, this time through data binding. onCreateView inflates the
 * binding and stores it in binding, then builderInit passes the fragment to
 * ViewLifecycleHelper.initAll. initStart copies the song name, user name, song id, cover URL and
 * lyric lines from the host activity's intent. initView uses them to fill the title and "by" line,
 * render a QR code for a song link behind an image view, and list at most eight lyric lines. The
 * flow matches LyricsModleFourFragment apart from the binding, the row layout and the eight-line
 * limit.
 */
package com.selmerio.yanxi.view.lyricsshare.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import com.selmerio.yanxi.databinding.FragmentLyricsshareModleSevenBinding;
import com.selmerio.yanxi.util.QrCodeGenerator;
import com.selmerio.yanxi.view.lyricsshare.activity.LyricsShareActivity;
import com.selmerio.yanxi.view.lyricsshare.adapter.LyricsOneRecyclerAdapter;
import com.selmerio.yanxi.widget.SingleLineZoomTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.anko.CustomViewPropertiesKt;

public final class LyricsModleSevenFragment extends BaseFragment implements ViewLifecycle {
  private HashMap findViewCache;
  /**
   * Set in onCreateView; initView reaches every view through it, so it must be assigned before
   * builderInit runs.
   */
  public FragmentLyricsshareModleSevenBinding binding;
  private long songId;
  private ArrayList<String> lyrics = new ArrayList();
  private String uname = "";
  private String songName = "";
  private String coverUrl = "";
  public static final LyricsModleSevenFragment.Companion factory = new LyricsModleSevenFragment.Companion(null);

  public void builderInit() {
    ViewLifecycle.ViewLifecycleHelper.initAll(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToParent is false: the container only supplies layout parameters, and the fragment
    // framework attaches the returned root itself.
    ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_lyricsshare_modle_seven, container, false);
    this.binding = (FragmentLyricsshareModleSevenBinding)inflated;
    this.builderInit();
    FragmentLyricsshareModleSevenBinding rootBinding = this.binding;
    return rootBinding.getRoot();
  }

  @Override
  public void initStart() {
    StatusBarHelper.Companion.with(this).init();
    // All values come from the launching activity's intent, and a missing song id falls back to 0.
    // initView depends on these fields being set first.
    ArrayList<String> lyricsExtra = this.getActivity().getIntent().getStringArrayListExtra(com.selmerio.yanxi.view.lyricsshare.activity.LyricsShareActivity.Companion.getLYRICSS());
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
    // Each view is reached through the binding's generated fields instead of findViewById.
    FragmentLyricsshareModleSevenBinding viewBinding = this.binding;
    SingleLineZoomTextView tvSongName = viewBinding.actLyricsshareModleSevenTvSongname;
    viewBinding = this.binding;
    TextView uName = viewBinding.actLyricsshareModleSevenTvUname;
    tvSongName.setText(this.songName);
    uName.setText("by " + this.uname);
    //二维码
    QrCodeGenerator generator = QrCodeGenerator.INSTANCE;
    String baseUrl = ServerConfig.INSTANCE.getPlayQueryUrl();
    long songId = this.songId;
    long currentTimeMillis = System.currentTimeMillis();
    FragmentActivity activity = this.getActivity();
    // The link appends "id=" directly to the configured base URL. It then adds the song id, a
    // share timestamp, the uid from cached user preferences, a second separately read timestamp
    // and isqrcode=0; the two timestamps can differ by a few milliseconds.
    Bitmap qrBitmap = generator.createQrCode(baseUrl + "id=" + songId + "&share=" + currentTimeMillis + "&shareuserid=" + CacheAccessorsKt.getUserPreferences(activity).getUid() + "&sharetime=" + System.currentTimeMillis() + "&isqrcode=0", 100);
    viewBinding = this.binding;
    ImageView ivQrcode = viewBinding.fraLyricsshareQrcode;
    // The QR bitmap is set as the background drawable, so it is stretched to the view's bounds.
    CustomViewPropertiesKt.setBackgroundDrawable((View)ivQrcode, (Drawable)(new BitmapDrawable(qrBitmap)));
    viewBinding = this.binding;
    RecyclerView recyclerView = viewBinding.actLyricsshareModleSevenRv;
    // The default LinearLayoutManager lays rows out vertically.
    recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
    List<String> lyricsList = new ArrayList<>();
    // Caps the list at eight lines: with 12 lines, subList(0, 8) gives a view over indices 0 to 7
    // of the original list, while eight or fewer lines are shown unchanged.
    if(this.lyrics.size() > 8) {
      lyricsList= this.lyrics.subList(0, 8);
    } else {
      lyricsList= this.lyrics;
    }
    viewBinding = this.binding;
    recyclerView = viewBinding.actLyricsshareModleSevenRv;
    // Rows use the same adapter as LyricsModleFourFragment but with a different item layout.
    recyclerView.setAdapter(new LyricsOneRecyclerAdapter(R.layout.fra_lyricsshare_modle_item_white_word_left,
            lyricsList));
    viewBinding = this.binding;
    // Disabling nested scrolling keeps the list from coordinating scrolls with an enclosing
    // scrolling parent.
    viewBinding.actLyricsshareModleSevenRv.setNestedScrollingEnabled(false);
  }

  @Override
  public void initEvent() {
  }

  @Override
  public void initFinish() {
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    // The null check lets this run when the cache was never created.
    if(this.findViewCache != null) {
      this.findViewCache.clear();
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this._$_clearFindViewByIdCache();
  }

  public static final class Companion {
    public final LyricsModleSevenFragment newInstance() {
      Bundle bundle = new Bundle();
      LyricsModleSevenFragment fragment = new LyricsModleSevenFragment();
      // The arguments are an empty Bundle; the real inputs arrive through the activity's intent.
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

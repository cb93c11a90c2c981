/*
 * Runs a post composer where the user writes text, picks up to nine photos, or attaches one work,
 * then publishes it through the circle API. The `type` field records what is present, and
 * updateType recomputes it after every change, with a work taking priority over photos and photos
 * over text. The title bar's right button dispatches on `type`: text and works go straight to
 * publish, while photos are first compressed, measured and uploaded by publishWithImages, which
 * then calls publish with the joined URLs. Other screens feed back through RxBus events that
 * remove a photo or attach a work, and every view is fetched through findViewCached.
 */
package com.selmerio.yanxi.view.activity;

import com.selmerio.yanxi.util.PutObject;
import com.selmerio.yanxi.util.UploadManager;
import com.selmerio.yanxi.util.ImageUtilsKt;
import com.selmerio.yanxi.util.ImageCompressUtilsKt;
import android.graphics.BitmapFactory;
import com.selmerio.yanxi.util.RxPermissionsUtilsKt;
import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.fenbenex.animation.ReversibleAnimatorListener;
import cn.fenbenex.animation.AnimListenerAdapter;
import cn.fenbenex.animation.AnimSet;
import cn.fenbenex.rxbus.RxBus;
import cn.fenbenex.rxbus.RxEvent;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.adapter.UploadAdapter;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.data.prefs.PrefsManager;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.entity.net.MySongVO;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.presenter.net.ResponseObserver;
import com.selmerio.yanxi.util.ImageLoader;
import com.selmerio.yanxi.util.permission.PermissionHandler;
import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.view.singsong.activity.MySongActivity;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.iwf.photopicker.PhotoPicker;

import silicar.tutu.universal.widget.UniversalFrameLayout;
import silicar.tutu.universal.widget.UniversalLinearLayout;
import silicar.tutu.universal.widget.UniversalRelativeLayout;

import com.selmerio.base.util.KeyboardUtil;

public final class EditContentActivity extends BaseActivity {
  public static final Companion Companion = new Companion();

  /**
   * Maps a view id to its View; it is created lazily on the first findViewCached call.
   */
  private HashMap viewCache;

  private UploadAdapter uploadAdapter;
  private com.selmerio.yanxi.entity.net.MySongVO.ListBean worksItem;

  private Map<String, String> extras;

  /**
   * Local photo paths in picker order; the "pyq_select_update_img" event removes entries by their
   * position in this list.
   */
  private final ArrayList<String> selectedPhotos = new ArrayList<>();

  /**
   * Filled by publishWithImages with one "{width,height}" entry per photo, in the same order as
   * the upload list.
   */
  private final ArrayList<String> imageSizes = new ArrayList<>();

  private AnimSet startAnimSet;

  /**
   * Starts at -1 and only changes through updateType, apart from publishWithImages dropping to 0
   * when no photos remain.
   */
  private int type = -1;

  /**
   * A non-empty value means a work is attached, and updateType then forces `type` to 2.
   */
  private String worksRelateUrl = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_content);
    // initData must run before initEvent, because initEvent hands uploadAdapter to the
    // RecyclerView.
    initData(); initView(); initEvent(); loadData();
  }

  protected void initData() {
    uploadAdapter = new UploadAdapter((Context) getActivity());
    extras = new HashMap<>();
  }

  public void initView() {
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus){
    super.onWindowFocusChanged(hasFocus);
    // Runs on every focus change, gained or lost; the animators read getMeasuredHeight, which is
    // only non-zero after layout, and showContentButton needs the set that playEntryAnimation
    // builds.
    playEntryAnimation();
    showContentButton();
  }

  public void initEvent() {

    ((TitleBar) findViewCached(R.id.title_bar)).setTitle("发送内容");
    ((TitleBar) findViewCached(R.id.title_bar)).setLeftLayoutClickListener(
        new OnClickListener() {
          @Override public void onClick(View v) {
            finish();
          }
        }
    );

    ((TitleBar) findViewCached(R.id.title_bar)).setRightImageResource(R.drawable.title_icon_chat);
    ((TitleBar) findViewCached(R.id.title_bar)).setRightImageResource(R.drawable.pyq_fabu_b);
    ((TitleBar) findViewCached(R.id.title_bar)).setRightLayoutClickListener(
        new OnClickListener() {
          @Override public void onClick(View v) {
            // The dialog opens before dispatch; the -1 branch closes it at once, and the other
            // branches leave that to publish or to the upload callbacks.
            getLoadingDialog().show();
            switch (type) {
              case -1 /*state nothing*/:
                getLoadingDialog().dismiss();
                Toast.makeText((Context) getActivity(), (CharSequence) "请输入发送内容", Toast.LENGTH_LONG).show();
                break;
              case 0 /*state words only*/:
                publish(null, null);
                break;
              case 1 /*state images*/:
                publishWithImages();
                break;
              case 2 /*state works*/:
                // worksItem is set by the "pyq_select_update_works" event before updateType(2), so
                // its cover goes out as the images value and its relateurl as the link.
                publish(worksItem.getCover_cover(),
                        worksItem.getRelateurl());
                 break;

              default:
                break;

            }
          }
        }
    );

    ((UniversalRelativeLayout) findViewCached(R.id.ll_edit_content)).setOnClickListener(
        new OnClickListener() {
          @Override public void onClick(View v) {
            KeyboardUtil.showKeyboard((EditText) findViewCached(R.id.et_content));
          }
        }
    );

    ((EditText) findViewCached(R.id.et_content)).addTextChangedListener(
            new TextWatcher(){
              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passing 0 or -1 is only a floor: updateType still raises the type to 1 or 2 if
                // photos or a work are present.
                if(s.length()>0) {
                  updateType(0);
                }else{
                  updateType(-1);
                }
              }
              @Override
              public void afterTextChanged(Editable s) {
              }
              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {
              }
            }
    );

    ((ImageView) findViewCached(R.id.delete_song)).setOnClickListener(
            new OnClickListener() {
              @Override
              public void onClick(View v) {
                // Clearing the URL first lets updateType fall back to text (0) or nothing (-1).
                worksRelateUrl = "";
                ((UniversalFrameLayout) findViewCached(R.id.ll_works)).setVisibility(View.GONE);
                updateType(-1);
              }
            });

    ((ImageButton) findViewCached(R.id.btn_zuopin)).setOnClickListener(
            new OnClickListener() {
              @Override
              public void onClick(View v) {
                // The chosen work does not come back through onActivityResult but through the
                // "pyq_select_update_works" RxBus event handled below.
                startActivity(
                        MySongActivity.Companion.createIntent((Context) getActivity(), 2)
                                .putExtra("showEdit", false));
              }
            });

    ((ImageButton) findViewCached(R.id.btn_tupian)).setOnClickListener(
            new OnClickListener() {
              @Override
              public void onClick(View v) {
                int permissionStatus =
                        ActivityCompat.checkSelfPermission((Context) getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without storage permission the utility only requests it, and the picker does not
                // open on this tap.
                if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                  RxPermissionsUtilsKt.onPermissions((Activity) getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                  // 有存储权限的情况
                  openPhotoPicker();
                }
              }
            });

    ((UniversalFrameLayout) findViewCached(R.id.ll_works)).setOnClickListener(NoOpClickListener.INSTANCE);

    ((RecyclerView) findViewCached(R.id.image_list)).setLayoutManager(
            new GridLayoutManager((Context) getActivity(), 3));
    ((RecyclerView) findViewCached(R.id.image_list)).setAdapter(uploadAdapter);

    // Bound to this activity's lifecycle through LifecycleProvider; handlers run on the main
    // thread.
    RxBus.get().with((LifecycleProvider) this).observeOn(AndroidSchedulers.mainThread())
            .tag("pyq_select_update_img")
            .onNext(new Consumer() {
                  public final void handleEvent(RxEvent<String> arrayListEvents) {
                    String obj = arrayListEvents.getContent();
                    // The event content is a position, and the int overload removes by index: "2"
                    // drops the third photo, while a non-numeric string throws
                    // NumberFormatException.
                    selectedPhotos.remove(Integer.parseInt(obj));
                    updateType(-1);
                  }

                  @Override
                  public void accept(Object o) {
                    handleEvent((RxEvent) o);
                  }
                }
            ).create();

    RxBus.get().with((LifecycleProvider) this).observeOn(AndroidSchedulers.mainThread())
            .tag("pyq_select_update_works")
            .onNext(new Consumer() {
                  public final void handleEvent( RxEvent<MySongVO.ListBean> arrayListEvents) {
                    // Attaching a work hides the photo grid and clears the photos, so the type
                    // resolves to 2.
                    worksItem = arrayListEvents.getContent();
                    ((RecyclerView) findViewCached(R.id.image_list)).setVisibility(View.GONE);
                    ((UniversalFrameLayout) findViewCached(R.id.ll_works)).setVisibility(View.VISIBLE);
                    worksRelateUrl = worksItem.getRelateurl();
                    ImageLoader.load((Context)getActivity(), (ImageView) findViewCached(R.id.show_song_iv), worksItem.getCover_cover());
                    selectedPhotos.clear();
                    updateType(2);
                  }

                  @Override
                  public void accept(Object o) {
                    handleEvent((RxEvent) o);
                  }
                }
            ).create();

  }

  /**
   * Takes the caller's value, then lets text, photos and a work overwrite it in that order, so the
   * last one present wins. For example, text "hi" plus two photos with updateType(0) gives 0, then
   * 1. Only -1 switches the publish icon to its empty state.
   */
  public final void updateType(int staticType){
    type = staticType;
    if(((EditText) findViewCached(R.id.et_content)).getText().length()>0)
                    type = 0;
    if(selectedPhotos.size()>0)
                    type = 1;
    if(!"".equals(worksRelateUrl))
                    type = 2;
    if(type==-1) ((TitleBar) findViewCached(R.id.title_bar)).setRightImageResource(R.drawable.pyq_fabu_b);
    else ((TitleBar) findViewCached(R.id.title_bar)).setRightImageResource(R.drawable.pyq_fabu_a);
  }

  protected void loadData() {
  }

  /**
   * Requires playEntryAnimation to have run, because startAnimSet is null until then.
   */
  public final void showContentButton(){
    ((UniversalRelativeLayout) findViewCached(R.id.pyq_content_button)).setVisibility(View.VISIBLE);
    startAnimSet.start();
  }
  /**
   * Hides both button containers, then builds a set in which the three tankuang images slide in
   * from offsets equal to their measured heights over 300 ms, and the button row rises from its
   * own height over 400 ms.
   */
  public final void playEntryAnimation(){

    ((UniversalLinearLayout) findViewCached(R.id.ll_btn_content)).setVisibility(View.GONE);
    ((UniversalRelativeLayout) findViewCached(R.id.pyq_content_button)).setVisibility(View.GONE);

    // Build animations.
    final ObjectAnimator btnAnimator =
            ObjectAnimator.ofFloat(findViewCached(R.id.ll_btn_content), "translationY",
                    new float[] { (float)((UniversalLinearLayout) findViewCached(R.id.ll_btn_content)).getMeasuredHeight(), 0.0F });
    btnAnimator.setInterpolator((TimeInterpolator) (new LinearInterpolator()));
    btnAnimator.setDuration(400L);

    final ObjectAnimator bottomAnimator =
            ObjectAnimator.ofFloat(findViewCached(R.id.img_pyq_tankuang), "translationY",
                    new float[] { (float)((ImageView) findViewCached(R.id.img_pyq_tankuang)).getMeasuredHeight(), 0.0F });
    bottomAnimator.setInterpolator((TimeInterpolator) (new LinearInterpolator()));
    bottomAnimator.setDuration(300L);

    final ObjectAnimator leftAnimator =
            ObjectAnimator.ofFloat(findViewCached(R.id.img_pyq_tankuang_l), "translationX",
                    new float[] { -(float)((ImageView) findViewCached(R.id.img_pyq_tankuang_l)).getMeasuredHeight(), 0.0F });
    leftAnimator.setInterpolator((TimeInterpolator) (new LinearInterpolator()));
    leftAnimator.setDuration(300L);

    final ObjectAnimator rightAnimator =
            ObjectAnimator.ofFloat(findViewCached(R.id.img_pyq_tankuang_r), "translationX",
                    new float[] { (float)((ImageView) findViewCached(R.id.img_pyq_tankuang_r)).getMeasuredHeight(), 0.0F });
    rightAnimator.setInterpolator((TimeInterpolator) (new LinearInterpolator()));
    rightAnimator.setDuration(300L);

    // Compose animations
    startAnimSet = AnimSet.create();
    // With 400 ms, the set lasts 700 ms and the button animator starts at 300 ms (400 − 100),
    // finishing at 300 + 400 = 700 ms.
    long delayTime = 400L;
    startAnimSet.setDuration(delayTime + 300L);
    startAnimSet.addListener((ReversibleAnimatorListener) (new AnimListenerAdapter() { @Override
      public void onAnimationUpdate(ValueAnimator animation) {
      super.onAnimationUpdate(animation);
      // Show the buttons once the button animation has started
      if (startAnimSet.getCurrentPlayTime() > 300L)
      ((UniversalLinearLayout) findViewCached(R.id.ll_btn_content)).setVisibility(View.VISIBLE);

    }
    }));

    startAnimSet.add((ValueAnimator) bottomAnimator, 0L, "").add((ValueAnimator) leftAnimator, 0L, "").add((ValueAnimator) rightAnimator, 0L, "").add((ValueAnimator) btnAnimator, delayTime - 100L, "");

  }

  /**
   * Caps the selection at nine and preselects the current photos, so reopening the picker shows
   * what is already chosen.
   */
  private final void openPhotoPicker() {
    PhotoPicker.builder()
        .setPhotoCount(9)
        .setShowCamera(true)
        .setPreviewEnabled(false)
        .setSelected(this.selectedPhotos)
        .start((Activity) this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only handles a successful result with request code 233, the one the photo picker's result is
    // read under.
    if (resultCode == RESULT_OK && requestCode == 233) {
      List photos = null;
      if (data != null) {
        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
      }
      // The picker returns the whole selection, so the list and the adapter are replaced rather
      // than appended to.
      uploadAdapter.clear();
      selectedPhotos.clear();

      for (String it : (List<String>) photos) {
        this.selectedPhotos.add(it);
      }

      ((RecyclerView) findViewCached(R.id.image_list)).setVisibility(View.VISIBLE);
      ((UniversalFrameLayout) findViewCached(R.id.ll_works)).setVisibility(View.GONE);
      // Picking photos drops any attached work, so updateType settles on 1.
      worksRelateUrl = "";
      updateType(1);
      uploadAdapter.setData(selectedPhotos);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // Forwards the result to PermissionHandler before the base class sees it.
    PermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Trims the text and blocks only a text-only post whose text is blank, such as "   " with type
   * 0. Otherwise it sends the content, link, type and images on the io scheduler and handles the
   * reply on the main thread.
   */
  public final void publish(String images, String relateUrl) {
    String content = kotlin.text.StringsKt.trim((CharSequence) ((EditText) findViewCached(R.id.et_content)).getText().toString()).toString();

    if (type == 0 & content.length() == 0) {
      Toast.makeText((Context) getActivity(), (CharSequence) "请输入发送内容", Toast.LENGTH_LONG).show();
      getLoadingDialog().dismiss();
    } else {

      ApiClient.getRetrofit().create(ApiService.CircleApi.class).postContent(content,relateUrl,type,images).subscribeOn(
          Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
          new ResponseObserver((Context) this.getActivity()) {

            // Routes through handleResult, which calls the base onNext itself before dismissing
            // the dialog.
            public void onNext(Object t) {
              this.handleResult((MsgStateVO) t);
            }

            public void onError(Throwable e) {
              super.onError(e);
              getLoadingDialog().dismiss();
            }

            public void handleResult(MsgStateVO vo) {
              super.onNext(vo);
              getLoadingDialog().dismiss();
              if (vo != null) {
                // On 200 it posts "circle_friends_push", stores the publish time and closes the
                // screen; 420 shows the server's message and 500 a generic failure. Any other code
                // only closes the dialog.
                switch (vo.getCode()) {
                  case 200:

                    RxBus.get().post("circle_friends_push");

                    PrefsManager.Companion.getInstance((Context) EditContentActivity.this).edit().putLastPublishTime(System.currentTimeMillis()).apply();
                    Toast.makeText((Context) getActivity(), (CharSequence) "发布成功", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                  case 420:
                    Toast.makeText((Context) getActivity(), (CharSequence) vo.getMsg(), Toast.LENGTH_LONG)
                        .show();
                    break;
                  case 500:
                    Toast.makeText((Context) getActivity(), (CharSequence) "发布失败", Toast.LENGTH_LONG).show();
                    break;
                }
              }
            }
          });
    }
  }

  public final void publishWithImages() {
    final ArrayList uploadFiles = new ArrayList<>();
    // An empty photo list falls back to a text-only post.
    if (selectedPhotos.size() == 0) {
      type = 0;
      publish(null, null);
    } else {
      imageSizes.clear();
      for (String it : selectedPhotos) {
        String path = ImageUtilsKt.newPath((Context) this.getApplication());
        // Compresses each photo into a fresh path; the decoded bitmap is used only to read the
        // width and height of the compressed image.
        Bitmap bm = BitmapFactory.decodeFile(ImageCompressUtilsKt.imageCompress(it, path));
        int height = bm.getHeight();
        int width = bm.getWidth();
        // For example, a 1080×720 result is stored as "{1080,720}".
        imageSizes.add("{" + width + "," + height + "}");
        uploadFiles.add(
            new PutObject("AndroidFile/pengyouquan/" + UUID.randomUUID().toString(),
                path));
      }

      final ArrayList uploadedFiles = new ArrayList<>();
      UploadManager.upload(uploadFiles).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
        public void handleUpload(PutObject it) {
          uploadedFiles.add(it);
          // Publishing starts when the emitted path is the same String reference as the last
          // queued file's path. The i-th uploaded URL is then joined with the i-th size, giving,
          // for example, "url1{1080,720}|url2{640,480}".
          if (it.getPath() == ((PutObject) uploadFiles.get(uploadFiles.size() - 1)).getPath()) {
            int count = uploadedFiles.size();

            String images = "";
            for (int i = 0; i < count; i++) {
              if (images.equals("")) {
                images = ((PutObject) uploadedFiles.get(i)).getUrl()
                    + imageSizes.get(i);
              } else {
                images = images
                    + "|"
                    + ((PutObject) uploadedFiles.get(i)).getUrl()
                    + imageSizes.get(i);
              }
            }
            publish(images,null);
          }
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Object o) {
          handleUpload((PutObject) o);
        }

        // Any upload failure closes the dialog and shows a toast, and nothing is published.
        @Override
        public void onError(Throwable e) {
          getLoadingDialog().dismiss();
          Toast.makeText((Context) getActivity(), (CharSequence) "图片上传失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onComplete() {

        }
      });
    }
  }

  /**
   * Memoizes findViewById by id; a missing id stores null, so it is looked up again on the next
   * call.
   */
  public View findViewCached(int viewId) {
    if (this.viewCache == null) this.viewCache = new HashMap();
    View view = (View) ((Map) this.viewCache).get(viewId);
    if (view == null) {
      View localView = this.findViewById(viewId);
      ((Map) this.viewCache).put(viewId, localView);
      view = localView;
    }

    return view;
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Returns a bare intent with no extras.
     */
    public final Intent createIntent(Context context) {
      return new Intent(context, EditContentActivity.class);
    }
  }
}

/*
 * Shows the user's memory pictures in a rotating carousel with relationship statistics, and lets
 * the user share a picture of the screen. onCreate runs initData, initView and initListener in
 * that order. initData starts the network request, and its response fills recollectBeans and the
 * text views, then hands the list to the carousel through updateViews when at least one picture
 * arrived. The carousel listener keeps currentIndex and the position label in step, and a click on
 * an open picture starts its detail screen. Sharing renders the capture area to an image file and
 * passes that file's path to ShareDialog.
 */
package com.selmerio.yanxi.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.model.shared.Live2dPreferences;
import com.selmerio.yanxi.data.local.UserManager;
import com.selmerio.yanxi.databinding.MemoriesBinding;
import com.selmerio.yanxi.widget.rotationview.RecollectBean;
import com.selmerio.yanxi.util.ShareInfo;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.presenter.net.ResponseObserver;
import com.selmerio.yanxi.util.ImageLoader;
import com.selmerio.yanxi.util.ImageCompressUtilsKt;
import com.selmerio.yanxi.util.ImageUtilsKt;
import com.selmerio.yanxi.view.dialog.ShareDialog;
import com.selmerio.yanxi.widget.carrousellayout.CarrouselListener;
import com.selmerio.yanxi.widget.rotationview.RotationViewItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.selmerio.base.view.statusbar.StatusBarHelper;

@SuppressWarnings("ALL")
public class MemoriesActivity extends BaseActivity {
    private String pageName;
    /**
     * The intent carries no extras, because this screen loads all of its content from the network.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MemoriesActivity.class);
    }

    private UserManager userPrefs;
    MemoriesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before the init methods run, because each of them reaches the
        // views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_memories);
        StatusBarHelper.setTranslucent(getWindow());
        initData(); initView(); initListener(); initOther();
    }

    protected void initData() {
        pageName = "memory";
        userPrefs = UserManager.getInstance(getActivity());
        String headimg = userPrefs.getString("Headimg", "");
        // The avatar comes from the locally stored "Headimg" value, with an empty string as the
        // default.
        ImageLoader.loadAvatar(this, binding.avatarImage, headimg);
        loadMemories();
    }

    public void initView() {
        // These capture-only views start at alpha 0, so they are invisible but still hold their
        // layout space. shareImage shows them only while it draws the screen into a file.
        binding.captureTitleView.setAlpha(0);
        binding.captureMarkView.setAlpha(0);
        binding.captureFooterView.setAlpha(0);
    }

    protected void initListener() {
        binding.titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.carrouselLayout.setRecollerOnTouchEvent(new CarrouselListener() {
            @Override
            public void onItemScrolled(RotationViewItem item, int position) {
                // Carousel positions are zero-based, so the label shows position + 1; for example,
                // position 0 reads "1" next to the "/N" total.
                currentIndex = position;
                binding.currentIndexText.setText((currentIndex + 1) + "");
            }

            @Override
            public void onItemSelected(int position) {
                currentIndex = position;
                binding.currentIndexText.setText((currentIndex + 1) + "");
            }

            @Override
            public void onItemClick(View v, int position) {
                // position indexes recollectBeans, the same list that updateViews gave to the
                // carousel, so the bean matches the clicked item.
                String puid = recollectBeans.get(position).getPuid();
                // Only pictures whose isopen is 1 open the detail screen; a click on any other
                // picture does nothing.
                if (recollectBeans.get(position).getIsopen() == 1) {
                    MemoriesActivity.this.startActivity(MemoriesDetailsActivity.createIntent(MemoriesActivity.this, puid));
                }

            }
        });

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });


    }

    protected void initOther() {

    }

    // 分享图片
    private void shareImage() {
        // The title bar and the button are hidden and the capture views are shown, so the saved
        // image contains the branding views but none of the controls.
        binding.titleBar.setAlpha(0);
        binding.actionButton.setAlpha(0);
        binding.captureTitleView.setAlpha(1);
        binding.captureMarkView.setAlpha(1);
        binding.captureFooterView.setAlpha(1);


        // convertView draws captureContent into a file at a new path and returns that path. It
        // runs between the two alpha changes, so the screen is put back straight after the
        // capture.
        String imagePath = ImageCompressUtilsKt.convertView(binding.captureContent, ImageUtilsKt.newPath(this));

        // This restores the visible state that initView set up.
        binding.titleBar.setAlpha(1);
        binding.actionButton.setAlpha(1);
        binding.captureTitleView.setAlpha(0);
        binding.captureMarkView.setAlpha(0);
        binding.captureFooterView.setAlpha(0);


        ShareInfo shareModel = new ShareInfo();
        // The image file path is carried in the lyrics field, and the title and description are
        // left empty.
        shareModel.setLyrics(imagePath);
        shareModel.setTitle("");
        shareModel.setDescription("");

        ShareDialog shareDialog = new ShareDialog(this, shareModel);
        shareDialog.showDialog();


    }


    private List<String> pictureUrls = new ArrayList<>();
    /**
     * Holds one bean per picture_list entry in response order; the carousel and the click handler
     * both index into it.
     */
    private List<RecollectBean> recollectBeans = new ArrayList<>();
    private List<RecollectBean> allRecollectBeans = new ArrayList<>();
    /**
     * The zero-based position of the carousel item that was last scrolled to or selected.
     */
    private int currentIndex;
    private int showId = 0;
    private boolean loadingFlag = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Applies the span to the first occurrence of text and returns the same builder. Because only
     * the first match is used, a day count such as "12" that also appears earlier, inside the
     * nickname, colors the nickname digits instead.
     */
    public static SpannableStringBuilder setSpanForText(SpannableStringBuilder ssb, String text, Object what, int flag) {
        int start = ssb.toString().indexOf(text);
        int end = start + text.length();
        ssb.setSpan(what, start, end, flag);
        return ssb;
    }


    private void loadMemories() {
        // The loading dialog is dismissed either in handleResponse or in onError.
        getLoadingDialog().show();
        // The request runs on the io scheduler, and results are observed on the main thread,
        // because the handlers update views.
        ApiClient.getRetrofit().create(ApiService.MemoriesApi.class).getMemoryList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    public void onNext(Object response) {
                        // The response is cast to MsgStateVO and handled in the observer's own
                        // handleResponse method.
                        handleResponse((MsgStateVO) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getLoadingDialog().dismiss();
                    }

                    public void handleResponse(MsgStateVO vo) {
                        super.onNext(vo);
                        getLoadingDialog().dismiss();
                        pictureUrls.clear();
                        // Each picture_list object is expected to hold picturl, isopen, pcondition
                        // and puid. With Gson, a missing key makes get return null before the
                        // getAs call.
                        JsonArray array = vo.getData().getAsJsonArray("picture_list");
                        for (int i = 0; i < array.size(); i++) {
                            JsonObject picture = array.get(i).getAsJsonObject();
                            RecollectBean recollectBean = new RecollectBean();
                            recollectBean.setPicturl(picture.get("picturl").getAsString());
                            recollectBean.setIsopen(picture.get("isopen").getAsInt());
                            recollectBean.setPcondition(picture.get("pcondition").getAsString());
                            recollectBean.setPuid(picture.get("puid").getAsString());
                            // showId records each bean's position in the response; for example,
                            // the third picture gets 2.
                            recollectBean.setShowId(i);
                            recollectBeans.add(recollectBean);
                        }

                        // The lock view is shown only when islock equals the last picture index.
                        // For example, with 6 pictures, an islock of 5 shows it and an islock of 4
                        // hides it.
                        int islock = vo.getData().get("islock").getAsInt();
                        if (islock == recollectBeans.size() - 1) {
                            binding.lockStateView.setVisibility(View.VISIBLE);
                        } else {
                            binding.lockStateView.setVisibility(View.GONE);
                        }

                        JsonObject illustra = vo.getData().getAsJsonObject("illustra_data");
                        String nickName = userPrefs.getString("Realname", "");
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        // The sentence joins the nickname, fixed text, date_days and fixed text.
                        // The three calls below color the nickname, the fixed name and the day
                        // count with the same color.
                        String content_str = nickName+"与嫣汐的第"+illustra.get("date_days").getAsString()+"天";
                        stringBuilder.append(content_str);
                        setSpanForText(stringBuilder,nickName,
                               new ForegroundColorSpan(getResources().getColor(R.color.bgdefault_v1)),33);
                        setSpanForText(stringBuilder,"嫣汐",
                                new ForegroundColorSpan(getResources().getColor(R.color.bgdefault_v1)),33);
                        setSpanForText(stringBuilder , illustra.get("date_days").getAsString(),
                                new ForegroundColorSpan(getResources().getColor(R.color.bgdefault_v1)),33);
                        binding.daysText.setText(stringBuilder);
                        // getalong is read as a float, so a value of 3 displays as "3.0".
                        binding.getAlongText.setText(illustra.get("getalong").getAsFloat() + "");
                        binding.interactiveCountText.setText(illustra.get("interactive_count").getAsInt() + "");
                        binding.teachCountText.setText(illustra.get("teach_count").getAsInt() + "");
                        int intimateCount = illustra.get("intimatecount").getAsInt();
                        Live2dPreferences syncPreferences = CacheAccessorsKt.getLive2dPreferences(getActivity());
                        binding.intimateCountText.setText(intimateCount + "");
                        binding.songCountText.setText(illustra.get("songcount").getAsInt() + "");
                        binding.scoreText.setText(illustra.get("score").getAsInt() + "");
                        // Stores the score for other screens through the Live2D preferences; commit
                        // writes synchronously on the main thread.
                        syncPreferences.edit().putInt("sync_score", illustra.get("score").getAsInt()).commit();

                        // The carousel is set up and started only when the response contained at
                        // least one picture.
                        if (recollectBeans.size() != 0) {
                            updateViews();
                        }

                    }
                });
    }

    private void updateViews() {
        // The "/N" total sits beside currentIndexText to read, for example, "1/6".
        binding.totalCountText.setText("/" + recollectBeans.size());
        binding.carrouselLayout.setRecollectBeanList(recollectBeans);
        binding.carrouselLayout.setStartOffset(-6);
        // start runs after the list and offset are set, so the carousel begins with that data.
        binding.carrouselLayout.start();
    }


}

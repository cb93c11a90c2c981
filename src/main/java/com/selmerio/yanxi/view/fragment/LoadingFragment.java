/*
 * Runs the launch-time update check and shows its progress over a looping background video.
 * loadData reads the stored version and asks the server for an app status. It then checks for a
 * newer APK, and if there is none or the user declines, it checks for new configuration (live2d)
 * files and downloads them. Download progress, finish and error come back as RxBus events tagged
 * "live2d_download_progress", "live2d_download_finish" and "live2d_download_error", which update
 * the text and the shared fields updateMode, downloadState and needRetry. One click listener reads
 * those same fields to decide whether to retry, re-run the check, open MainActivity or install the
 * APK.
 */
package com.selmerio.yanxi.view.fragment;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenbenex.rxbus.RxBus;
import cn.fenbenex.rxbus.RxEvent;

import com.selmerio.base.AppContext;
import com.selmerio.yanxi.AppSession;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.BaseFragment;
import com.selmerio.yanxi.data.local.UserManager;
import com.selmerio.yanxi.databinding.FragmentLoadingBinding;
import com.selmerio.yanxi.databinding.UpdateDialogBinding;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.entity.net.VersionUpdateVO;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.presenter.download.ApkDownloader;
import com.selmerio.yanxi.presenter.download.Live2dDownloader;
import com.selmerio.yanxi.presenter.download.model.DownloadProgress;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.presenter.net.ResponseObserver;
import com.selmerio.yanxi.global.ConstantKt;
import com.selmerio.yanxi.view.activity.MainActivity;
import com.selmerio.yanxi.view.dialog.UpdateDialog;
import com.selmerio.yanxi.view.helper.LoadingPresenter;
import com.selmerio.yanxi.view.dialog.ConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LoadingFragment extends BaseFragment {
    private String pageName;
    private FragmentLoadingBinding binding;
    private UserManager prefs;
    /**
     * Which update path is running. Every entry point sets it before calling checkVersion, because
     * the response handler, the event handlers and the click listener all branch on it when they
     * run, not when the request started.
     */
    LoadingFragment.UpdateMode updateMode;

    private LoadingPresenter presenter;
    /**
     * Set only by the download-error event. While true, the next click restarts the existing
     * downloaders instead of consulting downloadState, and that click resets it.
     */
    boolean needRetry = false;

    /**
     * Starts at downLoading, which has no case in the click switch, so taps before any result do
     * nothing.
     */
    LoadingFragment.DownloadState downloadState = LoadingFragment.DownloadState.downLoading;


    /**
     * Null until a version response with a non-empty "ver" arrives in updateApk mode; the update
     * dialog and the install paths use this instance.
     */
    ApkDownloader apkDownloader;

    /**
     * Created only when the remote configuration version differs from the stored one.
     */
    Live2dDownloader live2dDownloader;

    public enum UpdateMode {
        updatePreference, updateApk
    }

    public enum DownloadState {
        downLoading, downFinish, downError
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_loading, container, false);
        presenter = new LoadingPresenter(binding);
        // Order matters: initData must set prefs before the event handlers and loadData read it,
        // and loadData starts the network flow only after the handlers are registered.
        initData(); initView(); initEvent(); loadData();
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Resolved once when the instance is constructed. The progress handler switches back to
     * progressColor after a red error message.
     */
    private int progressColor = AppContext.get().getResources().getColor(R.color.loading_progress);
    private int errorColor = AppContext.get().getResources().getColor(R.color.loading_progress_error);

    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, and is paired with pause in onPause.
        presenter.resume();
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    protected void initData() {
        pageName = "update";
        // Preference store shared by loadData, the click listener and the finish handler for the
        // "version" and "tempVersion" keys.
        prefs = UserManager.getInstance(getActivity());
    }

    protected void initView() {
        // The dialog is shown only by startPreferenceUpdate and dismissed by a version response in
        // preference mode or by a network error, so the user cannot close it while that request is
        // pending.
        getLoadingDialog().setCancelable(false);
    }

    protected void initEvent() {
        // Starts the background video as soon as it is prepared and keeps it looping for the life
        // of the screen.
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });
        // The cover image stays over the video until an info callback arrives while playback is
        // running, so the screen is never blank while the video loads. Returning false leaves the
        // info unhandled.
        binding.videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mp.isPlaying()) {
                    if (binding.coverView.getVisibility() == View.VISIBLE) {
                        binding.coverView.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
        /**点击重试或继续*/
        View.OnClickListener clickLisnter = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.retryView.setVisibility(View.GONE);
                // A retry restarts whichever downloaders exist. The APK download restarts only in
                // updateApk mode, because in preference mode the ApkDownloader may be left over
                // from the earlier APK check.
                if (needRetry) {
                    needRetry = false;
                    if (live2dDownloader != null) {
                        live2dDownloader.download();
                    }
                    if (apkDownloader != null && updateMode == UpdateMode.updateApk) {
                        apkDownloader.startDownload();
                    }
                } else {
                    // downError repeats the version check for the current mode. downFinish
                    // continues to MainActivity after a configuration update, or installs the APK.
                    // downLoading falls through untouched.
                    switch (downloadState) {
                        case downError:
                            // "v1.0.0" is the fallback whenever no version has been saved yet, as
                            // in loadData and the dialog's cancel path.
                            String oldVersion = prefs.getString("version", "v1.0.0");
                            switch (updateMode) {
                                case updatePreference:
                                    startPreferenceUpdate(oldVersion);
                                    break;
                                case updateApk:
                                    startApkUpdate(oldVersion);
                                    break;
                            }
                            break;
                        // The configuration path waits for this tap instead of navigating from the
                        // finish event, so the user sees the completion text first.
                        case downFinish:
                            switch (updateMode) {
                                case updatePreference:
                                    startActivity(MainActivity.Companion.createIntent(getActivity()));
                                    getActivity().finish();
                                    break;
                                case updateApk:
                                    apkDownloader.install();
                                    break;
                            }
                            break;
                    }
                }
            }
        };
        // The same listener is on the root and on clickView, so a tap almost anywhere counts as
        // retry or continue.
        binding.getRoot().setOnClickListener(clickLisnter);
        binding.clickView.setOnClickListener(clickLisnter);

        // The finish text and the in-progress label both depend on updateMode. For example,
        // progress 42 in updatePreference mode shows "已更新 42 / 100", and progress 100 in updateApk
        // mode shows the install prompt.
        RxBus.get().with(this).observeOn(AndroidSchedulers.mainThread()).tag("live2d_download_progress").onNext(new Consumer<RxEvent<DownloadProgress>>() {
            @Override
            public void accept(RxEvent<DownloadProgress> progressEvent) throws Exception {
                DownloadProgress progress = progressEvent.getContent();
                // The presenter receives the raw progress value; the text below is formatted
                // separately.
                presenter.setProgress(progress.getProgress());
                binding.tvProgress.setTextColor(progressColor);
                String finishStr = "下载完成";
                switch (updateMode) {
                    case updateApk:
                        finishStr = "下载完成请确认安装";
                        break;
                    case updatePreference:
                        finishStr = "更新配置完成";
                        break;
                }
                if (progress.getProgress() == 100) {
                    binding.tvProgress.setText(finishStr);
                } else {
                    String text = "已下载";
                    switch (updateMode) {
                        case updateApk:
                            text = "已下载";
                            break;
                        case updatePreference:
                            text = "已更新";
                            break;
                    }
                    binding.tvProgress.setText(text + " " + progress.getProgress() + " / " + 100);
                }
            }
        }).create();
        RxBus.get().with(this).observeOn(AndroidSchedulers.mainThread()).tag("live2d_download_finish").onNext(new Consumer<RxEvent<Integer>>() {
            @Override
            public void accept(RxEvent<Integer> integerEvent) throws Exception {
                // Marks the download finished so the next tap takes the downFinish branch.
                downloadState = LoadingFragment.DownloadState.downFinish;
                switch (updateMode) {
                    case updatePreference:
                        // In preference mode, the tempVersion saved when the download started
                        // becomes the stored version only now, together with the two update flags.
                        // A failed or interrupted download therefore leaves "version" unchanged
                        // and the next launch checks again. commit writes synchronously.
                        String temVersion = prefs.getString("tempVersion", "v1.0.0");
                        prefs.edit()
                                .putBoolean("show_update", false)
                                .putBoolean("update_preferences", true)
                                .putString("version", temVersion)
                                .commit();
                        break;
                    // In APK mode, installation starts right away, without waiting for a tap.
                    case updateApk:
                        apkDownloader.install();
                        break;
                }
            }
        }).create();

        // Turns the text red, shows the retry view and sets needRetry, so the next tap restarts
        // the downloads instead of re-running the version check.
        RxBus.get().with(this).observeOn(AndroidSchedulers.mainThread()).tag("live2d_download_error").onNext(new Consumer<RxEvent<Integer>>() {
            @Override
            public void accept(RxEvent<Integer> integerEvent) throws Exception {
                binding.tvProgress.setTextColor(errorColor);
                binding.tvProgress.setText("文件下载失败请点击重试");
                binding.retryView.setVisibility(View.VISIBLE);

                // Note that downloadState is not changed here; needRetry alone routes the next
                // click.
                needRetry = true;
            }
        }).create();
    }

    protected void loadData() {
        // The stored version is passed through every step of the chain, and the server compares it
        // with its own.
        String oldVersion = prefs.getString("version", "v1.0.0");
        prefs.getString("oldVersion", "v1.0.0");

        // APK mode is set first, so any event arriving before the chain starts is labelled as an
        // APK download.
        updateMode = UpdateMode.updateApk;
        checkAppStatus(oldVersion);

        // Called right away, without waiting for the status or version requests to finish.
        AppSession.getInstance().onLaunch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (live2dDownloader != null) {
            live2dDownloader = null;
        }
        if (apkDownloader != null) {
            apkDownloader = null;
        }
    }

    /**
     * The local binding shadows the fragment's binding and refers to the dialog's views. Version
     * and content overwrite the layout defaults only when non-empty.
     */
    private void showUpdateDialog(String content, final String appVersionName, final boolean forceExit) {
        final UpdateDialog dialog = new UpdateDialog(getActivity(), false, null);
        UpdateDialogBinding binding = (UpdateDialogBinding) dialog.getBinding();
        // forceExit changes both the cancel label and what cancel does: it closes the activity
        // instead of moving on to a configuration update.
        if (forceExit) {
            binding.btnCancel.setText("退出应用");
        } else {
            binding.btnCancel.setText("暂不更新");
        }
        if (!TextUtils.isEmpty(appVersionName)) {
            binding.tvVersion.setText(appVersionName);
        }
        if (!TextUtils.isEmpty(content)) {
            binding.tvContent.setText(content);
        }

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining the APK switches to preference mode. With forceExit, downFinish is
                // kept because the activity is closing. Otherwise startPreferenceUpdate goes
                // through checkVersion, which resets the state to downLoading.
                updateMode = UpdateMode.updatePreference;
                downloadState = DownloadState.downFinish;
                if (forceExit) {
                    getActivity().finish();
                } else {
                    String oldVersion = prefs.getString("version", "v1.0.0");
                    startPreferenceUpdate(oldVersion);
                }
                dialog.dismiss();
            }
        });
        binding.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This relies on handleResponse having assigned apkDownloader before it showed the
                // dialog.
                updateMode = UpdateMode.updateApk;
                apkDownloader.startDownload();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Unlike the preference path, this shows no loading dialog; the progress text is the only
     * feedback.
     */
    private void startApkUpdate(String oldVersion) {
        updateMode = LoadingFragment.UpdateMode.updateApk;
        checkVersion(oldVersion);
    }

    /**
     * Shows the non-cancelable loading dialog. The preference branch of handleResponse or onError
     * dismisses it.
     */
    private void startPreferenceUpdate(String oldVersion) {
        updateMode = LoadingFragment.UpdateMode.updatePreference;
        getLoadingDialog().show();
        checkVersion(oldVersion);
    }

    /**
     * Asks the server for version info for oldVersion on the "android" platform. The request runs
     * on the io scheduler and the result is handled on the main thread, so the handlers may touch
     * views directly.
     */
    protected void checkVersion(final String oldVersion) {
        // Reset so that a tap while the request is in flight does nothing.
        downloadState = DownloadState.downLoading;
        ApiClient.getRetrofit().create(ApiService.VersionApi.class)
                .getVersionInfo(oldVersion, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(getActivity()) {
                    @Override
                    public void onNext(Object response) {
                        // The response is cast to MsgStateVO; handleResponse passes it to the base
                        // observer's onNext first.
                        handleResponse((MsgStateVO) response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // downError plus the visible retry view makes the next tap repeat
                        // checkVersion for the same mode with the stored version.
                        super.onError(t);
                        downloadState = DownloadState.downError;
                        getLoadingDialog().dismiss();
                        binding.tvProgress.setTextColor(errorColor);
                        binding.tvProgress.setText("网络链接错误，请检查网络后重试");
                        binding.retryView.setVisibility(View.VISIBLE);
                    }

                    public void handleResponse(MsgStateVO releaseVO) {
                        super.onNext(releaseVO);
                        switch (updateMode) {
                            case updatePreference:
                                getLoadingDialog().dismiss();
                                // Configuration is compared only when the data object is present
                                // and has a "version" key; otherwise the else branch reports a
                                // finished update.
                                if (releaseVO.getData() != null && (releaseVO.getData() == null || releaseVO.getData().has("version"))) {
                                    String remoteVewsion = releaseVO.getData().get("version").getAsString();
                                    // The remote version is kept as tempVersion until the finish
                                    // event promotes it. The file list is parsed from the same
                                    // data object into VersionUpdateVO.Data before
                                    // Live2dDownloader starts.
                                    if (!oldVersion.equals(remoteVewsion)) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("tempVersion", remoteVewsion);
                                        editor.commit();
                                        List<VersionUpdateVO.Data.Live2dFile> live2dfile = ConstantKt.getGSON().fromJson(releaseVO.getData(), VersionUpdateVO.Data.class).getLive2dfile();
                                        live2dDownloader = new Live2dDownloader(getActivity().getApplication(), live2dfile);
                                        live2dDownloader.download();
                                    } else {
                                        // When the versions match, a complete progress (10000 of
                                        // 10000, 100%) and a finish event are posted. The normal
                                        // event handlers then update the text and preferences
                                        // exactly as after a real download.
                                        DownloadProgress progress = new DownloadProgress();
                                        progress.setTotal(10000);
                                        progress.setCurrent(10000);
                                        progress.setProgress(100);
                                        RxBus.get().post("live2d_download_progress", progress);
                                        RxBus.get().post("live2d_download_finish", 0);
                                    }
                                } else {
                                    // When there is no version info, the same synthetic completion
                                    // is posted, with totals of 1000.
                                    DownloadProgress progress = new DownloadProgress();
                                    progress.setTotal(1000);
                                    progress.setCurrent(1000);
                                    progress.setProgress(100);
                                    RxBus.get().post("live2d_download_progress", progress);
                                    RxBus.get().post("live2d_download_finish", 0);
                                }
                                break;
                            case updateApk:
                                // An APK update is considered only when "ver" is present and
                                // non-empty. Otherwise the flow falls through to the configuration
                                // check.
                                if (releaseVO.getData() != null && releaseVO.getData().has("ver") && !TextUtils.isEmpty(releaseVO.getData().get(("ver")).getAsString())) {
                                    String version = releaseVO.getData().get("ver").getAsString();
                                    String content = releaseVO.getData().get("content").getAsString();
                                    String downUrl = releaseVO.getData().get("appdownurl").getAsString();
                                    // The server sends isforce as an int; only 1 makes the update
                                    // mandatory.
                                    boolean isforce = releaseVO.getData().get("isforce").getAsInt() == 1 ? true : false;
                                    // The downloader is created before the version comparison,
                                    // because isNewVersion is asked of it and the dialog's update
                                    // button later uses it.
                                    apkDownloader = new ApkDownloader(getActivity(), downUrl);
                                    // If the app is not older than "ver", the configuration update
                                    // runs as if the user had declined.
                                    if (apkDownloader.isNewVersion(version)) {
                                        showUpdateDialog(content, version, isforce);
                                    } else {
                                        startPreferenceUpdate(oldVersion);
                                    }
                                } else {
                                    startPreferenceUpdate(oldVersion);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Runs first on launch. It fetches the app status on the io scheduler and handles it on the
     * main thread. Every outcome except a dismissed confirm dialog continues into startApkUpdate
     * with the same stored version.
     */
    public void checkAppStatus(final String oldVersion) {
        ApiClient.getRetrofit().create(ApiService.VersionApi.class)
                .getAppStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new ResponseObserver(getActivity()) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((MsgStateVO) response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        downloadState = DownloadState.downError;
                        getLoadingDialog().dismiss();
                        binding.tvProgress.setTextColor(errorColor);
                        binding.tvProgress.setText("网络链接错误，请检查网络后重试");
                        binding.retryView.setVisibility(View.VISIBLE);
                    }

                    public void handleResponse(MsgStateVO releaseVO) {
                        super.onNext(releaseVO);
                        // Status code 1 makes the user confirm before the version check starts;
                        // any other code goes straight on.
                        int appStatusCode = releaseVO.getData().get("code").getAsInt();
                        if (appStatusCode == 1) {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                            confirmDialog.setCanceledOnTouchOutside(false);
                            confirmDialog.show();
                            // onDismiss is empty, so closing the confirm dialog without confirming
                            // leaves the flow stopped at this point.
                            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onDismiss() {
                                }

                                @Override
                                public void onConfirm() {
                                    startApkUpdate(oldVersion);
                                }
                            });
                        } else {
                            startApkUpdate(oldVersion);
                        }
                    }
                });
    }
}

/*
 * Bound service that downloads an app update package through the system DownloadManager and
 * reports progress to a ProgressListener. Binding with an UpdateInfo extra starts the download; a
 * ContentObserver on the downloads table starts polling the download row every 400 ms on a
 * single-thread executor, and each result reaches progressHandler as bytes done over total. When
 * the completion broadcast for this download id arrives, polling stops and the listener gets 2.0
 * if the final status is successful. onDestroy unregisters the observer and receiver and stops
 * polling.
 */
package com.selmerio.yanxi.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.selmerio.yanxi.AppHelper;
import com.selmerio.yanxi.update.UpdateInfo;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service {

    private UpdateInfo upgradeInfo;
    private DownloadManager downloadManager;
    private DownloadBinder binder;
    private ProgressListener progressListener;
    /**
     * Id returned by enqueue; progress queries filter by it and completion broadcasts are matched
     * against it.
     */
    private long downloadId;

    private ScheduledExecutorService progressExecutor;
    private DownloadObserver observer;
    private DownloadCompleteReceiver completeReceiver;

    /**
     * The listener is read on each progress message and at completion, so it can be set after
     * binding; null silences all reports.
     */
    public void setProgressListener(ProgressListener progressListener){
        this.progressListener = progressListener;
    }

    public interface ProgressListener{

        /**
         *
         * @param progress
         *      下载进度
         *      0~1.0  正在下载
         *      2.0    下载完成
         */
        void onProgress(float progress);
    }

    public class DownloadBinder extends Binder{
        public DownloadService getService(){
            return DownloadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The binding caller must put the UpdateInfo under this key; a missing extra leaves
        // upgradeInfo null and startDownload throws when it reads the url.
        upgradeInfo = intent.getParcelableExtra("upgradeAppBean");
        startDownload();
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    private void startDownload(){
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The observer must exist before registration, since registerDownloadObserver skips a null
        // one; constructing it also creates the polling executor.
        observer = new DownloadObserver();
        registerDownloadObserver();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(upgradeInfo.url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE); //设置在哪种网络下进行下载
        request.setAllowedOverRoaming(false);            //禁止在漫游状态下下载
        request.setVisibleInDownloadsUi(true);   //使其在下载管理界面可见
        request.setMimeType("application/vnd.android.package-archive");  //设置mime类型
        // Saved in AppHelper.DOWNLOAD_DIR, where UpdateActivity looks for it, e.g. name "app",
        // versionCode 12 gives "app-12.apk".
        request.setDestinationUri(Uri.fromFile(new File(AppHelper.DOWNLOAD_DIR+upgradeInfo.name+"-"+upgradeInfo.versionCode+".apk")));
        downloadId = downloadManager.enqueue(request);

        registerCompletionReceiver();
    }

    private class DownloadObserver extends ContentObserver {

        public DownloadObserver() {
            // progressHandler is already set here, because field initialisers finish when the
            // service is constructed and the observer is only created later in startDownload.
            super(progressHandler);
            progressExecutor = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each change notification schedules another 400 ms repeating poll on the same
            // executor, starting at once.
            progressExecutor.scheduleAtFixedRate(progressRunnable, 0, 400, TimeUnit.MILLISECONDS);
        }
    }

    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 is bytes downloaded and arg2 total bytes; the checks drop the -1 defaults from
            // an empty query and an unknown total, which also avoids dividing by zero. Example:
            // 512 of 2048 gives 0.25.
            if((null != progressListener) && (1 == msg.what) && (msg.arg1 >= 0) && (msg.arg2 > 0)){
                progressListener.onProgress((float) msg.arg1 / msg.arg2);
            }
        }
    };

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            reportProgress();
        }
    };

    private void close(){
        // Shutdown cancels the repeating polls by default but does not interrupt one already
        // running.
        if(null != progressExecutor && !progressExecutor.isShutdown()){
            progressExecutor.shutdown();
        }
        if (null != progressHandler) {
            // Passing null drops every queued progress message, so none reach the listener after
            // completion.
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    private void reportProgress(){
        int[] result = queryDownloadProgress(downloadId);
        progressHandler.sendMessage(progressHandler.obtainMessage(1,result[0],result[1],result[2]));
    }

    // returns {bytes downloaded, total bytes, status}
    private int[] queryDownloadProgress(long downloadId){
        // These defaults remain when the cursor is null or has no row for this id.
        int[] result = {-1,-1,0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try{
            cursor = downloadManager.query(query);
            if(null != cursor && cursor.moveToFirst()){
                result[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                result[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        }finally {
            if(null != cursor){
                cursor.close();
            }
        }
        return result;
    }

    private void registerDownloadObserver(){
        if(null != observer) {
            // notifyForDescendants is false, so only changes reported on this exact URI trigger
            // onChange.
            this.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, observer);
        }
    }

    private void unregisterDownloadObserver(){
        if(null != observer) {
            this.getContentResolver().unregisterContentObserver(observer);
        }
    }

    private void registerCompletionReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        completeReceiver = new DownloadCompleteReceiver();
        this.registerReceiver(completeReceiver,filter);
    }

    private void unregisterCompletionReceiver(){
        if(null != completeReceiver){
            this.unregisterReceiver(completeReceiver);
            completeReceiver = null;
        }
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            long receiveId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()){
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // Matching the id ignores completions of other downloads, and the -1 check
                    // rejects a broadcast without an id extra.
                    if((downloadId == receiveId)
                            && (-1 != receiveId)
                            && (null != downloadManager)){
                        close();
                        if(null != progressListener
                                && DownloadManager.STATUS_SUCCESSFUL == queryDownloadProgress(downloadId)[2]){
                            progressListener.onProgress(2.0f);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what startDownload registered; unregisterCompletionReceiver nulls its field, so
        // repeating it does nothing.
        unregisterCompletionReceiver();
        unregisterDownloadObserver();
        close();
    }
}

/*
 * Downloads one file through the system DownloadManager and reports completion to a caller's
 * Handler. startDownload stores the handler and payload, registers a completion receiver on the
 * given context, enqueues the request and keeps its id. When a completion broadcast carries that
 * id, the receiver sends a message with what 200 and the payload, then unregisters itself. All of
 * this lives in one shared instance, so a second startDownload replaces the handler, payload,
 * receiver and id of the first.
 */
package com.evlelix.group.common.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;

/**
 * 通过系统DownloadManager下载文件，下载完成后通过Handler通知
 */

public class DownloadManage {

    private static DownloadManage instance;

    /**
     * Created on the first call; every caller shares this one instance and its single tracked
     * download.
     */
    public static DownloadManage getInstance() {
        if(instance == null) {
            instance = new DownloadManage();
        }
        return instance;
    }

    private DownloadManager downloadManager;

    /**
     * The id returned by enqueue; completion broadcasts for other downloads do not match it and
     * send nothing to the handler.
     */
    private long downloadId;
    private String pendingUrl;

    private Handler callbackHandler;

    private String callbackPayload;

    private DownloadCompleteBroadcast completeReceiver;

    /**
     * Does nothing when no receiver is held, so calling it again after completion has no effect;
     * the context must be the one the receiver was registered on.
     */
    public void unregisterReceiver(Context context){
        if (completeReceiver != null) {
            context.unregisterReceiver(completeReceiver);
            completeReceiver = null;
        }
    };

    public void onDownloadFinished(boolean success){  }

    /**
     * 开始下载文件
     * @param url   下载路径
     * @param file  本地路径
     * @param des   通知栏标题
     */
    public void startDownload(Context context, String url, File file, String des, Handler handler, String payload){
        callbackHandler = handler;
        callbackPayload = payload;

        registerReceiver(context);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置title
        request.setTitle(des);

        request.setDescription("");

        // 设置下载路径和文件名
        request.setDestinationUri(Uri.fromFile(file));
        request.setAllowedOverRoaming(true);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once, and completion arrives later through the broadcast receiver.
        downloadId = downloadManager.enqueue(request);
    }

    // 注册一个广播，用于监听系统的下载完成事件。
    public void registerReceiver(Context context) {
        // Each call creates and registers a new receiver and overwrites the stored reference, so
        // only the latest one can be removed through unregisterReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        completeReceiver = new DownloadCompleteBroadcast();
        context.registerReceiver(completeReceiver, intentFilter);
    }

    public class DownloadCompleteBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // Defaults to -1 when the broadcast has no id extra.
                long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Runs for every completion broadcast, before the id is checked and always with
                // true.
                onDownloadFinished(true);

                //如果这个downloadId是之前下载的ID
                if(downloadId == reference){
                    if (callbackHandler != null) {
                        Message msg = new Message();
                        msg.obj = callbackPayload;
                        msg.what = 200;
                        // The receiver is removed right after the message is sent, so later
                        // broadcasts no longer reach this instance.
                        callbackHandler.sendMessage(msg);
                        unregisterReceiver(context);
                    } else if (!TextUtils.isEmpty(pendingUrl)) {
                        unregisterReceiver(context);
                    }
                }
            }
        }
    }
}

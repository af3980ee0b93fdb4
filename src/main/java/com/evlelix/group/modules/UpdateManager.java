/*
 * Checks the server for a newer version code, shows an update dialog, downloads the package over
 * HTTP into the app's files directory, verifies it and hands it to the system installer.
 * checkForUpdate starts the flow. showUpdateDialog sets updateInfo, the two file paths and
 * confirmDialog, and startUpdate, the download callbacks and the dialog-updating methods all rely
 * on them, so they only work after it has run. The body streams into a .download file on an OkHttp
 * thread, is renamed to the final .apk, checked by MD5, package name and version code, and UI work
 * is then posted back through runOnUiThread. The volatile downloading flag is shared by both
 * threads; it is how a cancel stops the copy loop and suppresses late callbacks.
 */
package com.evlelix.group.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import com.elvator.group.entity.UpdateInfo;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMUpdateConfirmDialog;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.personalcenter.ApkInfoReader;
import com.mm.response.DataResponse;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class UpdateManager {
    /**
     * One client shared by every instance. The two-minute read timeout applies to each socket
     * read, not to the whole download, so a slow but steady transfer can take longer.
     */
    private static final OkHttpClient httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(2L, TimeUnit.MINUTES);
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        httpClient = builder.build();
    }
    private final Activity activity;

    private DMUpdateConfirmDialog confirmDialog;
    private UpdateInfo updateInfo;
    private File apkFile;
    /**
     * Partial file that the stream is written to; it is renamed to apkFile only after a complete
     * copy, so an interrupted download leaves nothing at apkFile's path.
     */
    private File downloadFile;
    /**
     * Version, size and notes text, reused when the dialog switches back to the download or
     * failure state.
     */
    private String dialogMessage;
    private Call downloadCall;
    /**
     * Written on both the UI thread and the OkHttp thread; volatile so that clearing it in
     * cancelDownload is seen by the copy loop in saveResponseBody.
     */
    private volatile boolean downloading;
    /**
     * True only once apkFile has passed isValidPackage; installApk refuses to run otherwise.
     */
    private boolean downloaded;
    private int retryCount;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs for the dialog's left button, and repeated taps during a download do nothing. Order
     * matters: permission first, then reuse of an already valid apkFile so the download is
     * skipped, then removal of a stale or invalid file and a free-space check before a fresh
     * download.
     */
    private void startUpdate() {
        if (downloading || updateInfo == null || confirmDialog == null) {
            return;
        }
        if (!ensureInstallPermission()) {
            return;
        }
        if (isValidPackage(apkFile)) {
            downloaded = true;
            onDownloadComplete();
            installApk();
            return;
        }

        deleteFile(apkFile);
        if (!hasEnoughSpace(updateInfo.getFileSize())) {
            ToastUtils.showSuccessImmediate("存储空间不足，无法下载更新包！");
            return;
        }
        startDownload();
    }

    /**
     * On API 26 and later this is the per-app unknown-sources permission. Before that it reads the
     * global INSTALL_NON_MARKET_APPS setting, where 1 means allowed, and a failed read counts as
     * allowed.
     */
    private boolean hasInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return activity.getPackageManager().canRequestPackageInstalls();
        } else {
            try {
                return Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS) == 1;
            } catch (Exception e) {
                return true;
            }
        }
    }

    /**
     * Reached after a verified download, and again when the left button is pressed with a valid
     * package already on disk. If the installer cannot be opened, the dialog text changes to ask
     * the user to try again.
     */
    private void installApk() {
        if (!downloaded || apkFile == null || !apkFile.isFile()) {
            showDownloadFailed("更新包已损坏");
            return;
        }
        if (!ensureInstallPermission()) {
            return;
        }

        // true on every attempt after the first one
        boolean restoredAuthority = retryCount > 0;
        retryCount++;
        if (!AppUtils.installApkWithFallback(activity, apkFile.getAbsolutePath(), restoredAuthority)) {
            confirmDialog.setContent("系统安装界面未能打开，请确认已允许安装未知应用，然后点击“重新安装”。");
            ToastUtils.showSuccessImmediate("无法打开系统安装界面，请点击重新安装！");
        }
    }

    /**
     * Opens the per-app unknown-sources screen only if some activity resolves the intent.
     * Otherwise, or if starting it throws, it falls back to the general security settings, and
     * shows a toast if that also fails.
     */
    private void openInstallSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
        } catch (Exception ignored) {
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        } catch (Exception ignored) {
            ToastUtils.showSuccessImmediate("无法打开安装权限设置，请在系统设置中手动允许晴川社区安装应用。");
        }
    }

    /**
     * Any existing apkFile is deleted first, because File.renameTo may fail when the target
     * exists. A failed rename becomes an IOException, so the caller treats it as a download
     * failure.
     */
    private void moveDownloadedFile() throws IOException {
        deleteFile(apkFile);
        if (!downloadFile.renameTo(apkFile)) {
            throw new IOException("unable to move update package");
        }
    }

    /**
     * Switches the dialog to the finished state, where the left button reinstalls. The buttons,
     * back-key cancel and outside-tap cancel are enabled only for a non-forced update.
     */
    private void onDownloadComplete() {
        confirmDialog.setTitleText("更新包已下载");
        confirmDialog.setContent("下载完成，正在打开系统安装界面。若安装界面没有自动弹出，请点击“重新安装”。");
        confirmDialog.showProgress(100, "下载完成");
        confirmDialog.setLeftButtonText("重新安装");
        confirmDialog.setRightButtonText("稍后安装");
        confirmDialog.setButtonsVisible(!updateInfo.isForced());
        confirmDialog.setCancelable(!updateInfo.isForced());
        confirmDialog.setOutsideCancelable(!updateInfo.isForced());
    }

    /**
     * Must run on the UI thread after showUpdateDialog. downloading is set before the call is
     * enqueued so the callbacks and saveResponseBody see an active download. Any earlier partial
     * file is cleared, and the dialog is locked against dismissal while the transfer runs.
     */
    private void startDownload() {
        if (TextUtils.isEmpty(updateInfo.getUrl())) {
            showDownloadFailed("下载地址无效");
            return;
        }
        downloading = true;
        downloaded = false;
        deleteFile(downloadFile);

        confirmDialog.setTitleText("正在下载更新");
        confirmDialog.setContent(dialogMessage);
        confirmDialog.showProgress(0, "准备下载");
        confirmDialog.setLeftButtonText("下载中");
        confirmDialog.setRightButtonText("取消下载");
        confirmDialog.setButtonsVisible(!updateInfo.isForced());
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.setOutsideCancelable(false);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(updateInfo.getUrl());
        requestBuilder.get();
        Request request = requestBuilder.build();
        // Kept so cancelDownload can cancel the in-flight call.
        downloadCall = httpClient.newCall(request);
        downloadCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                // A failure caused by cancelDownload stays silent, because the dialog was already
                // handled there.
                if (call.isCanceled() || !downloading) {
                    return;
                }
                runOnUiThread(() -> showDownloadFailed("网络连接失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response, and with it the body stream, on every
                // exit path.
                try (Response ignored = response) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("empty response body");
                    }
                    saveResponseBody(body);
                    // Stops before touching apkFile if the download was cancelled while the body
                    // was being copied.
                    if (!downloading || call.isCanceled()) {
                        return;
                    }
                    moveDownloadedFile();
                    // Verification runs on the background thread because hashing and parsing the
                    // package can be slow. A rejected file is removed so startUpdate will not
                    // reuse it.
                    if (!isValidPackage(apkFile)) {
                        deleteFile(apkFile);
                        throw new IOException("invalid update package");
                    }
                    // The flag is checked again on the UI thread, because the user may cancel
                    // between posting and running.
                    runOnUiThread(() -> {
                        if (downloading) {
                            downloading = false;
                            downloaded = true;
                            onDownloadComplete();
                            installApk();
                        }
                    });
                } catch (IOException error) {
                    // Every I/O error lands here: an HTTP error status, an empty body, a cancel, a
                    // failed rename or a failed check. The error dialog appears only if the
                    // download is still active.
                    deleteFile(downloadFile);
                    if (downloading && !call.isCanceled()) {
                        runOnUiThread(() -> showDownloadFailed("更新包下载或校验失败"));
                    }
                }
            }
        });
    }

    /**
     * Returns false after switching the dialog to a permission prompt and opening settings. The
     * user must come back and press the left button again, which reruns startUpdate from the top.
     */
    private boolean ensureInstallPermission() {
        if (hasInstallPermission()) {
            return true;
        }
        confirmDialog.setTitleText("需要安装权限");
        confirmDialog.setContent("更新前需要允许晴川社区安装未知应用。请在系统设置中开启此权限，返回后再次点击“去授权”。");
        confirmDialog.setLeftButtonText("去授权");
        confirmDialog.setProgressVisible(false);
        openInstallSettings();
        return false;
    }

    public static UpdateManager create(Activity activity) {
        return new UpdateManager(activity);
    }

    /**
     * With hasToast true, an optional update is shown on every check. Otherwise it is shown only
     * when the stored version is older. Example: installed 10, server 12, stored 11 shows the
     * dialog and stores 12, so the next check skips it.
     */
    public void checkForUpdate(final boolean hasToast) {
        final int currentVersion = AppUtils.getVersionCode(activity);
        HttpMethods.getInstance().checkUpdate(
                new ResponseSubscriber<DataResponse<UpdateInfo>>(activity) {
                    @Override
                    protected void onSuccess(DataResponse<UpdateInfo> response) {
                        UpdateInfo info = response.getObject();
                        // A missing object, or a version code not above the installed one, ends
                        // the check without any message.
                        if (info == null || info.getVc() <= currentVersion) {
                            return;
                        }
                        if (info.isForced() || hasToast) {
                            showUpdateDialog(info);
                            return;
                        }
                        // optional updates are offered only once per version
                        if (GroupUtils.getUpdateVersion(activity) < info.getVc()) {
                            GroupUtils.saveUpdateVersion(activity, info.getVc());
                            showUpdateDialog(info);
                        }
                    }
                },
                currentVersion);
    }

    /**
     * Runs on the UI thread from DownloadProgress and is ignored after a cancel or failure. With a
     * known total it shows both sizes and the percentage; otherwise, when progress is -1, it shows
     * only the byte count.
     */
    private void updateProgress(int progress, long downloadedBytes, long totalBytes) {
        if (!downloading || confirmDialog == null) {
            return;
        }
        String detail;
        if (totalBytes > 0) {
            detail = String.format(Locale.getDefault(), "已下载 %s / %s（%d%%）", GroupUtils.formatMegabytes(downloadedBytes), GroupUtils.formatMegabytes(totalBytes), progress);
        } else {
            detail = "已下载 " + GroupUtils.formatMegabytes(downloadedBytes);
        }
        confirmDialog.showProgress(progress, detail);
    }

    /**
     * Every later step depends on the fields set here. The version name is reduced to letters,
     * digits, dot, underscore and hyphen for use in a file name. For example, "2.1 beta" with code
     * 21 gives dmq-V2.1_beta-21.apk plus a matching .download file.
     */
    private void showUpdateDialog(final UpdateInfo info) {
        updateInfo = info;
        File updatesDir = new File(activity.getFilesDir(), "updates");
        if (!updatesDir.exists() && !updatesDir.mkdirs()) {
            ToastUtils.showSuccessImmediate("无法创建更新目录，请检查存储空间！");
            return;
        }
        String safeName = String.valueOf(info.getVersion()).replaceAll("[^a-zA-Z0-9._-]", "_");
        apkFile = new File(updatesDir, "dmq-V" + safeName + "-" + info.getVc() + ".apk");
        downloadFile = new File(apkFile.getAbsolutePath() + ".download");
        dialogMessage = "最新版本：V" + info.getVersion()
                + "\n新版本大小：" + GroupUtils.formatMegabytes(info.getFileSize())
                + "\n\n更新内容：\n" + info.getNote() + "\n";
        // The right button cancels a running download, then closes the dialog unless the update is
        // forced, in which case the dialog stays on screen.
        confirmDialog = new DMUpdateConfirmDialog(activity) {
            @Override
            public void onLeftClick() {
                startUpdate();
            }

            @Override
            public void onRightClick() {
                if (downloading) {
                    cancelDownload();
                    setCancelable(true);
                }
                if (!info.isForced()) {
                    onBackPressed();
                }
            }
        };
        confirmDialog.setContent(dialogMessage);
        confirmDialog.setLeftButtonText("立即更新");
        confirmDialog.setLeftButtonTextColor(activity.getResources().getColor(R.color.dm_black));
        confirmDialog.setRightButtonText("下次再说");
        confirmDialog.setRightButtonTextColor(activity.getResources().getColor(R.color.dm_grey));
        confirmDialog.setTitleText("发现新版本");
        // A forced update hides both buttons and blocks back-key and outside-tap dismissal.
        if (info.isForced()) {
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setCancelable(false);
            confirmDialog.disableOutsideCancel();
            confirmDialog.setButtonsVisible(false);
        }
        confirmDialog.show();
    }

    /**
     * Checks run in order: a non-empty file, then the MD5 when the server supplied one, then the
     * package name and a version code at least the advertised one. A hash that could not be
     * computed is null and fails the comparison. Requires updateInfo to be set.
     */
    private boolean isValidPackage(File file) {
        if (file == null || !file.isFile() || file.length() <= 0) {
            return false;
        }
        if (!TextUtils.isEmpty(updateInfo.getFileMD5())) {
            String hash = computeMd5(file);
            if (!updateInfo.getFileMD5().equalsIgnoreCase(hash)) {
                return false;
            }
        }
        // the package must be this app and at least the advertised version
        final ApkInfoReader reader = ApkInfoReader.create(activity, file.getAbsolutePath());
        return activity.getPackageName().equals(reader.getPackageName())
                && reader.getVersionCode() >= updateInfo.getVc();
    }

    /**
     * Returns the lowercase 32-character hex digest, or null on any error. The & 0xff turns a
     * negative byte such as -1 into 255, so it prints as ff and not a sign-extended value.
     */
    private String computeMd5(File file) {
        try (BufferedInputStream input = new BufferedInputStream(new FileInputStream(file))) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder builder = new StringBuilder();
            for (byte item : digest.digest()) {
                builder.append(String.format(Locale.US, "%02x", item & 0xff));
            }
            return builder.toString();
        } catch (Exception error) {
            return null;
        }
    }

    private void saveResponseBody(ResponseBody body) throws IOException {
        // Falls back to the server-reported size when the response has no Content-Length, since
        // contentLength then returns -1.
        long totalBytes = body.contentLength() > 0 ? body.contentLength() : updateInfo.getFileSize();

        byte[] buffer = new byte[16 * 1024];
        int progress;
        int read;
        BufferedInputStream input = new BufferedInputStream(body.byteStream());
        try {
            try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(downloadFile))) {
                long downloadedBytes = 0;
                long lastRefreshBytes = 0;
                int lastProgress = -1;
                // The loop stops early once downloading is cleared. The check after it turns that
                // case into an IOException, so the partial file is never moved.
                while (downloading && (read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    downloadedBytes += read;
                    // Example: 3,000,000 of 12,000,000 bytes gives 25. The cap at 100 covers a
                    // body larger than the expected total, and -1 means the total is unknown.
                    progress = totalBytes > 0 ? (int) Math.min(100, downloadedBytes * 100 / totalBytes) : -1;
                    // refresh when the percentage changes or every 512 KB
                    if (progress != lastProgress || downloadedBytes - lastRefreshBytes >= 512 * 1024) {
                        // Posts a snapshot object rather than reading shared fields, so the UI
                        // shows values from this moment.
                        runOnUiThread(new DownloadProgress(this, progress, downloadedBytes, totalBytes));
                        lastProgress = progress;
                        lastRefreshBytes = downloadedBytes;
                    }
                }
                output.flush();
            }
        } catch (Throwable error) {
            try {
                input.close();
            } catch (Throwable ignored) {
            }
            throw error;
        }
        input.close();
        if (!downloading) {
            throw new IOException("download canceled");
        }
    }

    /**
     * Public entry that DownloadProgress calls to reach the private updateProgress.
     */
    public void onDownloadProgress(int progress, long downloadedBytes, long totalBytes) {
        updateProgress(progress, downloadedBytes, totalBytes);
    }

    /**
     * Carries one progress report from the download thread to the UI thread.
     */
    private static class DownloadProgress implements Runnable {
        private final UpdateManager manager;
        private final int progress;
        private final long downloadedBytes;
        private final long totalBytes;

        DownloadProgress(UpdateManager manager, int progress, long downloadedBytes, long totalBytes) {
            this.manager = manager;
            this.progress = progress;
            this.downloadedBytes = downloadedBytes;
            this.totalBytes = totalBytes;
        }

        @Override
        public void run() {
            manager.onDownloadProgress(progress, downloadedBytes, totalBytes);
        }
    }

    /**
     * Clears both flags so the left button restarts from startUpdate, removes the partial file
     * and, for a non-forced update, makes the dialog dismissable again.
     */
    private void showDownloadFailed(String message) {
        downloading = false;
        downloaded = false;
        deleteFile(downloadFile);
        confirmDialog.setTitleText("下载失败");
        confirmDialog.setContent(dialogMessage + "\n" + message + "，请重新下载。");
        confirmDialog.setProgressVisible(false);
        confirmDialog.setLeftButtonText("重新下载");
        confirmDialog.setRightButtonText("取消");
        confirmDialog.setButtonsVisible(!updateInfo.isForced());
        confirmDialog.setCancelable(!updateInfo.isForced());
        confirmDialog.setOutsideCancelable(!updateInfo.isForced());
        ToastUtils.showSuccessImmediate(message + "！");
    }

    /**
     * downloading is cleared first so the copy loop and callbacks see the cancel, and cancelling
     * the call makes a pending read fail. Only the partial file is deleted; a finished apkFile is
     * kept.
     */
    private void cancelDownload() {
        downloading = false;
        if (downloadCall != null) {
            downloadCall.cancel();
            downloadCall = null;
        }
        deleteFile(downloadFile);
    }

    /**
     * Measures the directory holding apkFile. Example: a 15 MB package needs max(15, 20) + 10 = 30
     * MB free, and a 50 MB package needs 60 MB. Before API 18 the figure is available blocks times
     * block size, and any error counts as enough space.
     */
    private boolean hasEnoughSpace(long requiredBytes) {
        try {
            StatFs stat = new StatFs(apkFile.getParent());
            long availableBytes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                    ? stat.getAvailableBytes()
                    : (long) stat.getAvailableBlocks() * stat.getBlockSize();
            // at least 20 MB for the package plus 10 MB spare
            long expectedBytes = Math.max(requiredBytes, 20L * 1024 * 1024);
            return availableBytes >= expectedBytes + 10L * 1024 * 1024;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Posts only while the activity is not finishing, so download callbacks that arrive after the
     * screen closes are dropped.
     */
    private void runOnUiThread(Runnable runnable) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * The result of delete is ignored.
     */
    private void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

}

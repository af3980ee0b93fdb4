/*
 * Background thread that downloads one URL into a named file under a local directory and reports
 * to an optional Handler with MSG_DL_PROGRESS, MSG_DL_FINISHED and MSG_DL_FAILED messages. The
 * constructor percent-encodes the URL's path and query. run then loops over HTTP GET attempts, and
 * after a connect or read timeout it resumes with a Range header, provided the previous attempt
 * made progress. Progress is reported only when the total size was given to the five-argument
 * constructor, in steps of 10 percent. Start it with start() so run executes off the calling
 * thread.
 */
package com.evlelix.group.modules.personalcenter;

import android.os.Handler;

import com.evlelix.group.common.utils.UtilLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class UrlDownloader extends Thread {
    private boolean isSuccess = false;

    public static final int MSG_DL_FINISHED = 1;
    public static final int MSG_DL_PROGRESS = 2;
    public static final int MSG_DL_FAILED = 3;

    private String mAddr;
    private String mPath;
    private String mFileName;
    private long mSize = 0;

    /**
     * Used both as the number of chunks the total is split into and as the percent per chunk; the
     * two agree only because 10 times 10 is 100.
     */
    final int mDlStatusReportPeriod = 10; // 进度报告粒度(%)

    /**
     * -1 means unknown; only the five-argument constructor sets it, and any value of 0 or less
     * turns off progress messages.
     */
    private int mContentLength = -1;        // 文件大小
    private int mContentDlReportSize = -1;  // 报告间隔大小(bytes)
    /**
     * Index of the last reported chunk; it starts at -1, so the first chunk computed (0) differs
     * and sends a 0 percent message.
     */
    private int mContentDlProgress = -1;    // 当前进度

    private Handler mContentDlHandler = null;

    public UrlDownloader(String url, String local_path, String newFileName, Handler handler) {
        UtilLog.d("-------UrlDownloader------");
        mAddr = makeEncodedUrl(url);
        mPath = local_path;
        mFileName = newFileName;
        mContentDlHandler = handler;
    }

    /**
     * Rebuilds the URL as the text before its file part followed by the path and query encoded by
     * URI.toASCIIString, so a space in the path becomes %20 and any fragment is dropped. When the
     * URL cannot be parsed, an empty string is returned, and run later fails with
     * MalformedURLException and reports MSG_DL_FAILED.
     */
    private String makeEncodedUrl(String urlStr) {
        try {
            URL url = new URL(urlStr);
            String file = url.getFile();
            int index = urlStr.indexOf(file);

            if(index > -1) {
                return urlStr.substring(0, index) + new URI(null, null, url.getPath(), url.getQuery(), null).toASCIIString();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return "";
    }

    public UrlDownloader(String url, String local_path, String newFileName, Handler handler, int fileSize) {
        this(url, local_path, newFileName, handler);
        mContentLength = fileSize;
    }

    public void run() {
        // Byte count at the last timeout retry; a new timeout retries only if mSize has grown past
        // it. For example, a first timeout at 0 bytes retries (0 > -1), and a second one still at
        // 0 bytes ends the download as failed.
        long lastRetrySize = -1;
        // Declared outside the loop so a resumed attempt can keep writing to the same open file.
        BufferedOutputStream mOutputStream = null;
        byte rTemp[] = new byte[8 * 1024];
        boolean gotTimeoutError = false;

        while (true) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(mAddr);
                conn = (HttpURLConnection) url.openConnection();
                String message = "";

                if (conn != null) {
                    conn.setConnectTimeout(5 * 1000);
                    conn.setReadTimeout(5 * 1000);
                    conn.setUseCaches(false);

                    // 判断之前是否发生了Http Timeout，如果发生，则启用续传
                    if (gotTimeoutError) {
                        // Ask for the remainder starting at mSize, the number of bytes already
                        // written to the current stream.
                        conn.setRequestProperty("Range", String.format("bytes=%d-", mSize));
                    }
                    conn.setRequestMethod("GET");
                    int respCode = conn.getResponseCode();

                    if (respCode == HttpURLConnection.HTTP_OK || respCode == HttpURLConnection.HTTP_PARTIAL) {
                        File tmpPath = new File(mPath);
                        if (!tmpPath.exists()) {
                            tmpPath.mkdirs();
                        }

                        // 已知文件大小时，才计算报告间隔大小(bytes)
                        if (mContentLength > 0) {
                            // For example, a total of 1,000,000 bytes gives 100,000-byte steps,
                            // while a total under 10 bytes gives 0 and disables reporting.
                            mContentDlReportSize = mContentLength / mDlStatusReportPeriod;
                        }

                        BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(), 8 * 1024);
                        // 如果是发生了HTTP Timeout并且还要继续中断请求，则继续写入下载文件
                        if (mOutputStream == null || respCode == HttpURLConnection.HTTP_OK) {
                            if (mOutputStream != null) {
                                mOutputStream.close();
                            }
                            mSize = 0;
                            mOutputStream = new BufferedOutputStream(new FileOutputStream(new File(mPath, mFileName)));
                        }

                        int len = -1;
                        int tmpProgress = -1;

                        while ((len = bis.read(rTemp)) != -1) {
                            mSize += len;
                            mOutputStream.write(rTemp, 0, len);

                            // 动态报告下载进度
                            if (mContentDlReportSize > 0) {
                                // For example, 250,000 bytes written with a 100,000-byte step is
                                // chunk 2 and is reported as 20 percent; a message goes out only
                                // when the chunk index changes.
                                tmpProgress = (int) mSize / mContentDlReportSize;
                                if (mContentDlProgress != tmpProgress) {
                                    mContentDlProgress = tmpProgress;
                                    notifyToClient(MSG_DL_PROGRESS, mContentDlProgress * mDlStatusReportPeriod, -1, null);
                                }
                            }
                        }

                        bis.close();
                        mOutputStream.close();
                        message = "Success to download file as " + mPath + "/" + mFileName;
                        UtilLog.d("------------MSG_DL_FINISHED------");

                        isSuccess = true;
                        // arg1 is 1 here because isSuccess was set on the line before.
                        notifyToClient(MSG_DL_FINISHED, isSuccess ? 1 : 0, -1, message);
                    } else {
                        // Any status other than 200 or 206 reports failure with the code in the
                        // message, and the loop then ends.
                        message = "Error Code: " + respCode;

                        notifyToClient(MSG_DL_FAILED, -1, -1, message);
                    }

                    conn.disconnect();
                }

                // Any attempt that gets a response, whatever its status, leaves the retry loop
                // here.
                isSuccess = true;
                break;
            } catch (MalformedURLException e) {
                isSuccess = false;
                notifyToClient(MSG_DL_FAILED, -1, -1, e.getMessage());
                break;
            } catch (SocketTimeoutException e) {
                // Retry only when bytes arrived since the last timeout; the open stream is kept so
                // the next attempt can append via Range.
                if (mSize > lastRetrySize) {
                    lastRetrySize = mSize;
                    gotTimeoutError = true;
                    continue;
                }

                isSuccess = false;
                notifyToClient(MSG_DL_FAILED, -1, -1, e.getMessage());
                break;
            } catch (Exception e) {
                // Any other error closes the output stream and the connection before reporting
                // failure; the partial file is left on disk.
                isSuccess = false;
                if (mOutputStream != null) {
                    try {
                        mOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
                notifyToClient(MSG_DL_FAILED, -1, -1, e.getMessage());
                break;
            }
        } //end of while
    }

    /**
     * Sends a Message with what, arg1, arg2 and obj to the handler's thread; does nothing when the
     * constructor was given a null handler.
     */
    void notifyToClient(int what, int arg1, int arg2, Object obj) {
        if (mContentDlHandler != null) {
            mContentDlHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    }
}

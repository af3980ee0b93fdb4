/*
 * Loads the device's JPEG and PNG images on a background task, groups them into OptionGroup albums
 * by parent directory plus one catch-all album holding every image, and then shows the catch-all
 * album. Storage read permission must be granted before the load runs. onCreate either starts
 * loadTask at once or requests the permission, and onRequestPermissionsResult starts it on grant
 * or finishes the activity on denial. loadPhotos fills the shared folders map on the worker
 * thread, and onPostExecute and getFolders read it afterwards. showFolder hides the album list
 * fragment, adds or reveals the photos fragment, and pushes a back stack entry.
 */
package com.evlelix.group.modules.job;

import android.Manifest;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.callback.Option;
import com.evlelix.group.modules.job.callback.OptionGroup;
import com.evlelix.group.modules.job.common.CommonFragmentActivity;
import com.evlelix.group.modules.job.fragment.AlbumFragment;
import com.evlelix.group.modules.job.fragment.PhotosFragment;
import com.evlelix.group.toast.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoPickerActivity extends CommonFragmentActivity {
    private AlbumFragment allPhotosListFragment = new AlbumFragment();
    private PhotosFragment photosFragment = new PhotosFragment();
    /**
     * Keyed by absolute parent directory path, plus the fixed catch-all key; stays null until
     * loadPhotos runs.
     */
    private Map<String, OptionGroup> folders;

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is set whenever the task
     * finishes.
     */
    private Dialog progressDialog;

    public Map<String, OptionGroup> getFolders() {
        return folders;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 1 here must match the check in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, }, 1);
        } else {
            // An AsyncTask instance can execute only once; a second execute on this field throws
            // IllegalStateException.
            loadTask.execute();
        }
    }

    /**
     * Raw AsyncTask whose result is the image count from loadPhotos, boxed as an Object.
     */
    private AsyncTask loadTask = new AsyncTask() {
        @Override
        protected Object doInBackground(Object[] params) {
            return loadPhotos(PhotoPickerActivity.this);
        }

        @Override
        protected void onPostExecute(Object o) {
            progressDialog.dismiss();
            // Unboxes the Integer returned by doInBackground.
            int total = (int) o;
            if (total > 0) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // The album list is added first so that showFolder can hide it and stack the
                // photos fragment on top; Back then returns to the album list.
                ft.add(R.id.divider, allPhotosListFragment);
                ft.commit();
                showFolder(folders.get("所有照片"));
            } else {
                // With zero matching images the activity closes and shows a warning for 500.
                finish();
                ToastUtils.showWarningFor("没有搜索到结果", 500);
            }
        }

        @Override
        protected void onPreExecute() {
            //开启等待的弹对话框
            progressDialog = GroupUtils.createLoadingDialog(PhotoPickerActivity.this);
            progressDialog.show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            //权限已经获取
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadTask.execute();
            } else {
                finish();
            }
        }
    }

    /**
     * Rebuilds folders on every call and queries MediaStore for JPEG and PNG rows, newest
     * modification first. Each row becomes an Option whose value is the file path and whose label
     * joins the display name with the formatted modification time. The Option goes into both its
     * directory album and the catch-all album. The return value is the cursor's row count, which
     * also counts rows that end up in no album.
     */
    private int loadPhotos(Context context) {
        folders = new HashMap<>();
        OptionGroup album;
        album = new OptionGroup();
        album.setTitle("所有照片");
        album.setSummary("所有照片");
        album.setOptions(new ArrayList<>());
        folders.put("所有照片", album);

        Uri filesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(
                filesUri,
                null,
                MediaStore.Files.FileColumns.MIME_TYPE + " in(?, ?)",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");

        int dataIdx = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
        int dateIdx = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
        int nameIdx = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
        // DATE_MODIFIED holds seconds since the epoch, hence the multiplication by 1000 below; for
        // example 1500000000 becomes 1500000000000 ms for Date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        int total = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                String path = cursor.getString(dataIdx);
                long date = cursor.getLong(dateIdx);
                String name = cursor.getString(nameIdx);
                Option op = new Option();
                op.setValue(path);
                op.setLabel(name + ",照片拍摄时间：" + sdf.format(new Date(date * 1000)));
                File file = new File(path);
                File parent = file.getParentFile();
                // A path with no parent directory is still counted in total but added to no album.
                if (parent != null) {
                    String parentPath = parent.getAbsolutePath();
                    if (folders.containsKey(parentPath)) {
                        folders.get(parentPath).getOptions().add(op);
                        folders.get("所有照片").getOptions().add(op);
                    } else {
                        // The first image seen in a directory creates that directory's album,
                        // seeded with this Option.
                        album = new OptionGroup();
                        List<Option> options = new ArrayList<>();
                        options.add(op);
                        album.setOptions(options);
                        album.setSummary(parentPath);
                        // The title is the last path segment, e.g.
                        // "/storage/emulated/0/DCIM/Camera" gives "Camera"; the summary keeps the
                        // full path.
                        album.setTitle(parentPath.substring(parentPath.lastIndexOf(File.separator) + 1, parentPath.length()));
                        folders.put(parentPath, album);
                        folders.get("所有照片").getOptions().add(op);
                    }

                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return total;
    }

    /**
     * Points photosFragment at the chosen album, then adds it on first use or re-shows it, then
     * asks it to reload. Each call pushes a back stack entry that hides the album list.
     */
    public void showFolder(OptionGroup album) {
        photosFragment.setSource(album);
        if (!photosFragment.isAdded()) {
            getFragmentManager().beginTransaction().hide(allPhotosListFragment).add(R.id.divider, this.photosFragment).addToBackStack(null).commit();
        } else {
            getFragmentManager().beginTransaction().hide(allPhotosListFragment).show(this.photosFragment).addToBackStack(null).commit();
        }
        photosFragment.refreshPhotos();
    }
}

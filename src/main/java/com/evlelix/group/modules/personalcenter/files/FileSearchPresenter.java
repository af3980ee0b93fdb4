/*
 * Runs a file query through FileQueryHelper, limited to a comma-separated extension list and a
 * size ceiling, and shows the result in a LocalFileAdapter list. Binding the adapter starts the
 * search. A progress dialog opens and the query runs. Its callback writes the deduplicated files
 * into the adapter and cancels the dialog.
 */
package com.evlelix.group.modules.personalcenter.files;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.common.adapter.LocalFileAdapter;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.common.dialog.DMProgressDialog;
import com.evlelix.group.common.utils.FileQueryHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileSearchPresenter extends BaseListPresenter {
    private long maxSize;
    private BaseActivity activity;
    /**
     * Comma-separated, for example "MP3,WAV". It is split on every search, so it must not be null.
     */
    private String extensions;

    public FileSearchPresenter(BaseActivity activity, String extensions, long maxSize, RefreshView refreshView) {
        super(refreshView);
        new ArrayList<>();
        this.activity = activity;
        this.maxSize = maxSize;
        this.extensions = extensions;
    }

    private void searchFiles() {
        DMProgressDialog progressDialog = new DMProgressDialog(activity);
        progressDialog.show();
        List<File> adapterData = new ArrayList<>();
        String[] filterExts = extensions.split(",");
        FileQueryHelper.startQuery(activity, data -> {
            adapterData.addAll(data);
            // The list lives across all callbacks of one search, so if the helper reports more
            // than once, later batches merge with earlier ones. After the set pass, the order
            // follows the set's iteration, not the query's.
            Set<File> fileSet = new HashSet<>(adapterData); // remove duplicate file
            adapterData.clear();
            adapterData.addAll(fileSet);
            adapter.setNewData(adapterData);
            progressDialog.cancel();
        }, filterExts, maxSize);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new LocalFileAdapter();
        }
        return adapter;
    }

    @Override
    public void bindAdapter() {
        super.bindAdapter();
        searchFiles();
    }
}

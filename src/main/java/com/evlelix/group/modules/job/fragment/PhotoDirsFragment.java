/*
 * Lists the photo folders held by the hosting PhotoPickerActivity and hands the chosen folder back
 * to that activity. loadData reads the activity's folder map, puts the all-photos entry first and
 * installs a fresh CategoryAdapter. onItemClick uses the activity reference stored by loadData, so
 * loadData must run before any click.
 */
package com.evlelix.group.modules.job.fragment;

import com.evlelix.group.modules.job.PhotoPickerActivity;
import com.evlelix.group.modules.job.adapter.CategoryAdapter;
import com.evlelix.group.modules.job.callback.OptionGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoDirsFragment extends ListCommonFragment {

    private CategoryAdapter listPhotoDirAdapter;

    private PhotoPickerActivity photoPickerActivity;

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("选择相册");
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The host must be a PhotoPickerActivity; any other activity makes this cast throw
        // ClassCastException.
        photoPickerActivity = (PhotoPickerActivity) getActivity();

        List<OptionGroup> folders = new ArrayList<>();
        Map<String, OptionGroup> photoDirMap = photoPickerActivity.getFolders();
        Set<String> keys = photoDirMap.keySet();
        for (String key : keys) {
            // The folder keyed by the all-photos label goes to index 0, and the rest keep the
            // map's iteration order. For example, keys A, all-photos, B become all-photos, A, B.
            if ("所有照片".equals(key)) {
                OptionGroup folder = photoDirMap.get(key);
                folders.add(0, folder);
            } else {
                folders.add(photoDirMap.get(key));
            }
        }

        // A new adapter replaces any adapter set on recyclerView by initView or by an earlier
        // load.
        listPhotoDirAdapter = new CategoryAdapter(photoPickerActivity, this, folders);
        recyclerView.setAdapter(listPhotoDirAdapter);
    }

    @Override
    public void onItemClick(int position, Object item) {
        OptionGroup photoDir = (OptionGroup) item;
        photoPickerActivity.showFolder(photoDir);
    }
}

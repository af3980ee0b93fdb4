/*
 * Shows the picker activity's photo folders in a list and sends the tapped folder back to the
 * activity to display. loadData reads the folder map from the activity, puts the entry keyed
 * "所有照片" first, and binds the list through CategoryAdapter. onItemClick uses the activity
 * reference that loadData stores, so it depends on loadData having run.
 */
package com.evlelix.group.modules.job.fragment;

import com.evlelix.group.modules.job.PhotoPickerActivity;
import com.evlelix.group.modules.job.adapter.CategoryAdapter;
import com.evlelix.group.modules.job.callback.OptionGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通过文件夹浏览图片的界面
 */
public class AlbumFragment extends ListCommonFragment {
    private PhotoPickerActivity activity;

    private CategoryAdapter adapter;

    /**
     * 按文件夹列出相册
     */
    @Override
    protected void loadData() {
        super.loadData();
        activity = (PhotoPickerActivity) getActivity();

        // “所有照片”排在最前
        List<OptionGroup> keys = new ArrayList<>();
        Map<String, OptionGroup> maps = activity.getFolders();

        // The other folders keep the map's key iteration order. Inserting the matching entry at
        // index 0 keeps it first, wherever it appears in that order.
        for (String key : maps.keySet()) {
            if ("所有照片".equals(key)) {
                keys.add(0, maps.get(key));
            } else {
                keys.add(maps.get(key));
            }
        }

        adapter = new CategoryAdapter(activity, this, keys);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("选择相册");
    }

    @Override
    public void onItemClick(int position, Object o) {
        OptionGroup ft = (OptionGroup) o;
        activity.showFolder(ft);
    }
}

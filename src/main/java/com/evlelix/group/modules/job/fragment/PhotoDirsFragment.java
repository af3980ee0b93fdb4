package com.evlelix.group.modules.job.fragment;

import com.evlelix.group.modules.job.PhotoPickerActivity;
import com.evlelix.group.modules.job.adapter.ListPhotoDirAdapter;
import com.evlelix.group.modules.job.entity.PhotoDir;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoDirsFragment extends ListCommonFragment {

    private ListPhotoDirAdapter listPhotoDirAdapter;

    private PhotoPickerActivity photoPickerActivity;

    @Override
    protected void initView() {
        super.initView();
        setToolBarTitle("选择相册");
    }

    @Override
    protected void initData() {
        super.initData();

        // The host activity must be a PhotoPickerActivity, or this cast throws.
        photoPickerActivity = (PhotoPickerActivity) getActivity();

        List<PhotoDir> folders = new ArrayList<>();
        Map<String, PhotoDir> photoDirMap = photoPickerActivity.getPhotoDirMap();
        Set<String> keys = photoDirMap.keySet();
        // The "所有照片" folder is inserted at index 0 when it is reached, so it always heads the
        // list. Other folders follow the map's key iteration order.
        for (String key : keys) {
            if ("所有照片".equals(key)) {
                PhotoDir folder = photoDirMap.get(key);
                folders.add(0, folder);
            } else {
                folders.add(photoDirMap.get(key));
            }
        }

        listPhotoDirAdapter = new ListPhotoDirAdapter(photoPickerActivity, this, folders);
        recyclerView.setAdapter(listPhotoDirAdapter);
    }

    @Override
    public void onItemClick(int position, Object item) {
        PhotoDir photoDir = (PhotoDir) item;
        photoPickerActivity.enterPhotoDir(photoDir);
    }
}

/*
 * Lists files found by a FileSearchPresenter, filtered by the type and maxSize arguments, with
 * pull-to-refresh switched off. Tapping a file that still exists posts a FileEvent on RxBus and
 * finishes the hosting activity. A missing file only shows a toast. Pages should be created
 * through newInstance so that the arguments bundle exists before createPresenter reads it.
 */
package com.evlelix.group.modules.personalcenter.filepicker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.FileEvent;
import com.evlelix.group.modules.personalcenter.files.FileSearchPresenter;
import com.evlelix.group.toast.ToastUtils;

import java.io.File;

/**
 * 文件(智能过滤)
 */

public class DocumentFilterFragment extends AbstractFilePickerFragment implements RefreshView {

    /**
     * Created lazily in createPresenter from the fragment arguments.
     */
    private FileSearchPresenter presenter;

    /**
     * Stores type and maxSize under the keys createPresenter reads back, so the values travel with
     * the fragment's arguments.
     */
    public static DocumentFilterFragment newInstance(Activity activity, String type, long maxSize) {
        DocumentFilterFragment fragment = new DocumentFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putLong("maxSize", maxSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refresh() {
        // Only clears the refreshing indicator; nothing is reloaded here.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initViews() {
        // Called before super.initViews, so the flag is already set when the base class builds its
        // views.
        setRefreshEnabled(false);
        super.initViews();
    }

    @Override
    public BaseListPresenter createPresenter() {
        if (presenter == null) {
            // A missing maxSize falls back to 0. getArguments is null if the fragment was not
            // built through newInstance.
            presenter = new FileSearchPresenter(getBaseActivity(), getArguments().getString("type"), getArguments().getLong("maxSize", 0), this);
        }
        return presenter;
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return (adapter, view, position) -> onFileClicked(adapter, view, position);
    }

    private void onFileClicked(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes every adapter item is a File or null.
        File file = (File) adapter.getItem(position);
        if (file == null || !file.exists()) {
            ToastUtils.showSuccessImmediate("文件不存在或已被删除！");
        } else {
            // The event is posted before finish so that a listener keyed on FileEvent receives the
            // chosen file.
            RxBus.getInstance().postWithKey(FileEvent.class, new FileEvent(file));
            getActivity().finish();
        }
    }

    @Override
    public String getPageTitle() {
        return "文件(智能过滤)";
    }
}

/*
 * Browses the device's directories one level at a time with a LocalFileListPresenter, filtered by
 * the type and maxSize arguments. Tapping a directory saves the current list and scroll offset on
 * a FileStack, then asks the presenter to load that directory. Tapping a null item pops the last
 * saved entry and restores both the list and the offset. Tapping an existing file posts a
 * FileEvent on RxBus and finishes the activity.
 */
package com.evlelix.group.modules.personalcenter.filepicker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.common.utils.FileStack;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.FileEvent;
import com.evlelix.group.modules.personalcenter.files.LocalFileListPresenter;
import com.evlelix.group.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 手机目录
 */

public class PhoneDirectoryFragment extends AbstractFilePickerFragment implements RefreshView {

    /**
     * Created lazily in createPresenter from the fragment arguments.
     */
    private LocalFileListPresenter presenter;
    /**
     * Stack of earlier listings; each entry pairs the adapter's items with the vertical scroll
     * offset at the moment the user left that listing.
     */
    private FileStack history;

    public static PhoneDirectoryFragment newInstance(Activity activity, String type, long maxSize) {
        PhoneDirectoryFragment fragment = new PhoneDirectoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putLong("maxSize", maxSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Created after super.initViews, and recreated each time views are initialised, which
        // starts the navigation history empty.
        history = new FileStack();
    }

    @Override
    public BaseListPresenter createPresenter() {
        if (presenter == null) {
            // maxSize is read without an explicit default here, so Bundle.getLong yields 0 when
            // the key is absent.
            presenter = new LocalFileListPresenter(getBaseActivity(), this, getArguments().getString("type"), getArguments().getLong("maxSize"));
        }
        return presenter;

    }

    private void onFileClicked(BaseQuickAdapter adapter, View view, int position) {
        File file = (File) adapter.getItem(position);
        if (file == null || !file.exists()) {
            ToastUtils.showSuccessImmediate("该文件不存在~");
        } else {
            RxBus.getInstance().postWithKey(FileEvent.class, new FileEvent(file));
            getActivity().finish();
        }
    }

    @Override
    public String getPageTitle() {
        return "手机目录";
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return (adapter, view, position) -> {
            File file = (File) adapter.getItem(position);
            // A null item takes the back path instead of being treated as a file.
            if (file == null) {
                // Go back to the parent listing and restore its scroll position
                FileStack.FileEntry fileEntry = history.pop();
                // The current offset is read before the list is replaced, because the restore
                // below scrolls by a relative amount.
                int count = rvList.computeVerticalScrollOffset();
                if (fileEntry == null) {
                    // With no saved entry, the current list and scroll position stay as they are.
                    return;
                }
                adapter.setNewData(fileEntry.files);
                // scrollBy takes a delta, so subtracting the current offset lands on the saved
                // one; for example, saved 600 and current 200 scrolls down by 400.
                rvList.scrollBy(0, fileEntry.count - count);
            } else {
                if (file.isDirectory()) {
                    FileStack.FileEntry fileEntry = new FileStack.FileEntry();
                    // Copied into a new ArrayList so that later changes to the adapter's list do
                    // not alter the saved entry.
                    fileEntry.files = new ArrayList(adapter.getData());
                    fileEntry.count = rvList.computeVerticalScrollOffset();
                    history.push(fileEntry);
                    presenter.loadFiles(file, false);
                } else {
                    onFileClicked(adapter, view, position);
                }
            }
        };
    }
}

/*
 * Base for the file picker pages: each subclass supplies a page title, and createPresenter returns
 * null unless overridden.
 */
package com.evlelix.group.modules.personalcenter.filepicker;

import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleFragment;

public abstract class AbstractFilePickerFragment extends RecycleFragment {
    public abstract String getPageTitle();

    @Override
    public BaseListPresenter createPresenter() {
        return null;
    }
}

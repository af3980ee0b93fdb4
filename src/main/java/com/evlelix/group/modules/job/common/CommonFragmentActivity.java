package com.evlelix.group.modules.job.common;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;

/**
 * Hosts the job screens' platform fragments. Its layout holds two full-size containers,
 * R.id.container and R.id.divider, and each subclass adds its fragments to one of them.
 * Order: readIntent, handleIntent, initView, initFragments. The fragments start their pickers
 * through the activity (EnumSelectActivity.start(getActivity(), ...)), so the activity hands each
 * result on to the fragments on show.
 */
public abstract class CommonFragmentActivity extends SimpleActivity {

    protected FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_fragments;
    }

    @Override
    protected void initData() {
        super.initData();
        fragmentManager = getFragmentManager();
        readIntent(getIntent());
        handleIntent(getIntent());
    }

    @Override
    protected void initViews() {
        super.initViews();
        initFragments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    protected void readIntent(Intent intent) {
    }

    protected void handleIntent(Intent intent) {
    }

    protected void initFragments() {
    }
}

package com.evlelix.group;

import android.app.Activity;
import android.app.FragmentManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Back as the platform's Activity.onBackPressed does it: first pop the activity's own (platform)
 * fragment back stack, else finish. Robolectric's ShadowActivity only finishes, and the job
 * screens show their profile pages on that back stack. Set for every test in
 * robolectric.properties: tests with and without it in one sandbox would mix the two shadows.
 */
@Implements(Activity.class)
public class FragmentBackShadow extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        FragmentManager fragments = activity.getFragmentManager();
        if (!fragments.isStateSaved() && fragments.popBackStackImmediate()) {
            return;
        }
        activity.finish();
    }
}

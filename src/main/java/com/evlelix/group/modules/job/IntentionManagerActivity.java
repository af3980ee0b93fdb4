/*
 * Hosts an intention editing fragment and a personal profile fragment around one Intention. start
 * sends the intention as JSON and the ActionMode as an ordinal, using request code 8. readIntent
 * creates both fragments and restores the state, and the fragments read it back through
 * getOperateType and getIntention and can replace it with setIntention. showProfile hides the
 * editor and shows the profile on the back stack.
 */
package com.evlelix.group.modules.job;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;

import com.elvator.group.entity.Intention;
import com.evlelix.group.R;
import com.evlelix.group.modules.job.common.CommonFragmentActivity;
import com.evlelix.group.modules.job.fragment.IntentionEditFragment;
import com.evlelix.group.modules.job.fragment.PersonalProfileFragment;
import com.evlelix.group.modules.job.enums.ActionMode;

import com.alibaba.fastjson.JSON;

public class IntentionManagerActivity extends CommonFragmentActivity {

    private ActionMode operateType;

    /**
     * Stays an empty Intention when no "intention" extra is sent, as in start(Activity).
     */
    private Intention intention = new Intention();
    private IntentionEditFragment listFragment;
    private PersonalProfileFragment profileFragment;

    public static void start(Activity activity) {
        start(activity, null, ActionMode.NEW);
    }

    public static void start(Activity activity, Intention intention, ActionMode actionMode) {
        Intent intent = new Intent(activity, IntentionManagerActivity.class);
        if (intention != null)
            intent.putExtra("intention", JSON.toJSONString(intention));
        intent.putExtra("operate", actionMode.ordinal());
        activity.startActivityForResult(intent, 8);
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);

        // The fragments are only created here, so initView and showProfile depend on readIntent
        // having run first.
        this.listFragment = new IntentionEditFragment();
        this.profileFragment = new PersonalProfileFragment();

        String intentionStr = intent.getStringExtra("intention");
        if (intentionStr != null)
            intention = JSON.parseObject(intentionStr, Intention.class);

        int ordinal = intent.getIntExtra("operate", 0);
        // A missing "operate" extra falls back to the ActionMode at index 0.
        operateType = ActionMode.values()[ordinal];
    }

    @Override
    protected void initView() {
        super.initView();
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.add(R.id.container, listFragment);
        transaction.commit();
    }

    public ActionMode getOperateType() {
        return operateType;
    }

    public Intention getIntention() {
        return intention;
    }

    public void showProfile() {
        // The first call adds the profile fragment and later calls show it; Back reverses the
        // transaction and shows the editor again.
        if (!profileFragment.isAdded()) {
            getFragmentManager().beginTransaction().hide(listFragment).add(R.id.container, profileFragment).addToBackStack(null).commit();
        } else {
            getFragmentManager().beginTransaction().hide(listFragment).show(profileFragment).addToBackStack(null).commit();
        }
    }

    public void setIntention(Intention intention) {
        this.intention = intention;
    }

}

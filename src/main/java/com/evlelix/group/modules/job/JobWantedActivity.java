/*
 * Menu screen for one's own job seeking: four entries are listed by string resource id and
 * dispatched on click by that id. Creating an intention and the two record entries also log
 * analytics events.
 */
package com.evlelix.group.modules.job;

import android.content.Intent;

import com.evlelix.group.R;
import com.evlelix.group.modules.job.callback.MenuItem;
import com.umeng.analytics.MobclickAgent;

public class JobWantedActivity extends ListCommandActivity {

    @Override
    public void onItemClick(int position, Object data) {
        MenuItem menuItem = (MenuItem) data;
        int id = menuItem.getResId();
        if (id == R.string.intentionCreate) {
            MobclickAgent.onEvent(this, "intention_create");
            IntentionManagerActivity.start(this);
        } else if (id == R.string.myIntentionsOption) {
            startActivity(new Intent(this, MyIntentionsActivity.class));
        } else if (id == R.string.jobHuntingApply) {
            MobclickAgent.onEvent(this, "job_hunting_apply_record");
            // Recruitment applicants without the invite flag, the own-applications mode.
            ApplicantsActivity.start(this, false, false);
        } else if (id == R.string.jobHuntingInvit) {
            MobclickAgent.onEvent(this, "job_hunting_invit_record");
            // Intention applicants with the invite flag set.
            ApplicantsActivity.start(this, true, true);
        }
    }

    @Override
    protected void loadItems() {
        super.loadItems();
        adapter.setItemTypes(R.string.intentionCreate, R.string.myIntentionsOption, R.string.jobHuntingApply, R.string.jobHuntingInvit);
        // Indexes 2 and 3 are the two record entries in the order given to setItemTypes.
        adapter.getItems().get(2).setSortOrder(R.color.gray400);
        adapter.getItems().get(3).setSortOrder(R.color.gray400);
        adapter.refresh();
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("我要求职");
    }
}

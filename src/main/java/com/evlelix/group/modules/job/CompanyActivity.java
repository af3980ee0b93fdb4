/*
 * Menu screen for company actions: loadItems lists four entries by string resource id, and
 * onItemClick dispatches on the clicked item's resource id. The two record entries log an
 * analytics event and open ApplicantsActivity with fixed flags.
 */
package com.evlelix.group.modules.job;

import android.content.Intent;

import com.evlelix.group.R;
import com.evlelix.group.modules.job.callback.MenuItem;
import com.umeng.analytics.MobclickAgent;

public class CompanyActivity extends ListCommandActivity {

    @Override
    public void onItemClick(int position, Object data) {
        MenuItem menuItem = (MenuItem) data;
        int id = menuItem.getResId();
        if (id == R.string.companyCreate) {
            MobclickAgent.onEvent(this,"company_create");
            CompanyManagerActivity.start(this);
        } else if (id == R.string.myCompanys) {
            startActivity(new Intent(this, MyCompanysActivity.class));
        } else if (id == R.string.employeeHuntingApply) {
            MobclickAgent.onEvent(this,"employee_hunting_apply_record");
            // Recruitment applicants with the invite flag set.
            ApplicantsActivity.start(this, false, true);
        } else if (id == R.string.employeeHuntingInvit) {
            MobclickAgent.onEvent(this,"employee_hunting_invit_record");
            // Intention applicants without the invite flag.
            ApplicantsActivity.start(this, true, false);
        }
    }

    @Override
    protected void loadItems() {
        adapter.setItemTypes(R.string.companyCreate, R.string.myCompanys, R.string.employeeHuntingApply, R.string.employeeHuntingInvit);
        // Indexes 2 and 3 are the two record entries in the setItemTypes order above, so
        // reordering that list changes which items get gray400.
        adapter.getItems().get(2).setSortOrder(R.color.gray400);
        adapter.getItems().get(3).setSortOrder(R.color.gray400);
        adapter.refresh();
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("我的公司");
    }
}

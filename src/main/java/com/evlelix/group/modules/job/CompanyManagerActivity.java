/*
 * Hosts a company editing fragment and a profile fragment around one Shop. start sends the shop as
 * JSON and the ActionMode as an ordinal, and readIntent restores both and hands them to the
 * profile fragment. Both fragments reach the shared state through getOperateType, getShop and
 * setShop. showProfile hides the editor and shows the profile on the back stack. A child result
 * with request code 8 reloads the shop from JobCache.
 */
package com.evlelix.group.modules.job;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;

import com.elvator.group.entity.Shop;
import com.evlelix.group.R;
import com.evlelix.group.modules.job.cache.JobCache;
import com.evlelix.group.modules.job.common.CommonFragmentActivity;
import com.evlelix.group.modules.job.fragment.CompanyEditFragment;
import com.evlelix.group.modules.job.fragment.CompanyProfileFragment;
import com.evlelix.group.modules.job.enums.ActionMode;

import com.alibaba.fastjson.JSON;

public class CompanyManagerActivity extends CommonFragmentActivity {

    private ActionMode operateType;

    /**
     * Stays an empty Shop when no "shop" extra is sent, as in the NEW path of start(Activity).
     */
    private Shop shop = new Shop();
    private CompanyEditFragment companyFragment = new CompanyEditFragment();
    private CompanyProfileFragment profileFragment = new CompanyProfileFragment();

    public static void start(Activity activity) {
        start(activity, null, ActionMode.NEW);
    }

    public static void start(Activity activity, Shop shop, ActionMode actionMode) {
        Intent intent = new Intent(activity, CompanyManagerActivity.class);
        if (shop != null)
            intent.putExtra("shop", JSON.toJSONString(shop));
        // Sent as an ordinal and mapped back with ActionMode.values(); a missing extra falls back
        // to index 0.
        intent.putExtra("operate", actionMode.ordinal());
        // Request code 8 is also the code onActivityResult treats as "reload the shop".
        activity.startActivityForResult(intent, 8);
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);

        String shopStr = intent.getStringExtra("shop");
        if (shopStr != null)
            shop = JSON.parseObject(shopStr, Shop.class);

        int ordinal = intent.getIntExtra("operate", 0);
        operateType = ActionMode.values()[ordinal];

        // The profile fragment gets the shop and mode before it is ever added.
        profileFragment.setShop(shop);
        profileFragment.setEditMode(operateType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8) {
            // Looks the shop up again by its current id whatever the result code, then refreshes
            // the editor so it reflects the cached copy.
            shop = JobCache.getShops().findById(shop.getId());
            companyFragment.refresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.add(R.id.container, companyFragment);
        transaction.commit();
    }

    public ActionMode getOperateType() {
        return operateType;
    }

    public Shop getShop() {
        return shop;
    }

    public void showProfile() {
        // The first call adds the profile fragment and later calls show the existing one; in both
        // cases the back stack entry makes Back reverse the transaction and bring the editor back.
        if (!profileFragment.isAdded()) {
            getFragmentManager().beginTransaction().hide(companyFragment).add(R.id.container, profileFragment).addToBackStack(null).commit();
        } else {
            getFragmentManager().beginTransaction().hide(companyFragment).show(profileFragment).addToBackStack(null).commit();
        }
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }
}

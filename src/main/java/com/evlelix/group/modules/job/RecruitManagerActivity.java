/*
 * Hosts a recruitment detail fragment and a company profile fragment for one recruitment or shop.
 * Callers start it either with a recruitment and an ActionMode or with a shop. The entities travel
 * as JSON string extras and the mode as its ordinal, and handleIntent parses them back. The
 * fragments read the recruitment, shop and mode through the public getters. Both starters use
 * request code 8 for the result.
 */
package com.evlelix.group.modules.job;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;

import com.elvator.group.entity.Recruitment;
import com.elvator.group.entity.Shop;
import com.evlelix.group.R;
import com.evlelix.group.modules.job.common.CommonFragmentActivity;
import com.evlelix.group.modules.job.fragment.CompanyProfileFragment;
import com.evlelix.group.modules.job.fragment.RecruitDetailFragment;
import com.evlelix.group.modules.job.enums.ActionMode;

import com.alibaba.fastjson.JSON;

public class RecruitManagerActivity extends CommonFragmentActivity {
    private RecruitDetailFragment listFragment = new RecruitDetailFragment();
    /**
     * Set in handleIntent from the ordinal extra and defaults to NEW when none is given.
     */
    private ActionMode operateType;
    //要编辑的招聘信息
    private Recruitment recruitment = new Recruitment();
    private Shop shop;

    private CompanyProfileFragment profileFragment = new CompanyProfileFragment();


    /**
     * Hides the detail list and adds the profile fragment on first use, or re-shows it after that;
     * the back stack entry lets Back return to the list.
     */
    public void showProfileFragment() {
        if (!profileFragment.isAdded()) {
            getFragmentManager().beginTransaction().hide(listFragment).add(R.id.divider, profileFragment).addToBackStack(null).commit();
        } else {
            getFragmentManager().beginTransaction().hide(listFragment).show(profileFragment).addToBackStack(null).commit();
        }
    }

    public ActionMode getOperateType() {
        return operateType;
    }

    public Recruitment getRecruitment() {
        return recruitment;
    }

    /**
     * A null recruitment adds no extra, so the field keeps its empty default. operateType must be
     * non-null because its ordinal is always written.
     */
    public static void startWithRecruitment(Activity from, Recruitment recruitment, ActionMode operateType) {
        Intent intent = new Intent(from, RecruitManagerActivity.class);
        if (recruitment != null) {
            intent.putExtra("recruitment", JSON.toJSONString(recruitment));
        }
        intent.putExtra("operate", operateType.ordinal());
        from.startActivityForResult(intent, 8);
    }

    /**
     * No operate extra is written, so handleIntent falls back to ActionMode.NEW.
     */
    public static void startWithShop(Activity from, Shop shop) {
        Intent intent = new Intent(from, RecruitManagerActivity.class);
        intent.putExtra("shop", JSON.toJSONString(shop));
        from.startActivityForResult(intent, 8);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        String recruitmentJson = intent.getStringExtra("recruitment");
        if (recruitmentJson != null) {
            recruitment = JSON.parseObject(recruitmentJson, Recruitment.class);
        }

        String shopJson = intent.getStringExtra("shop");
        if (shopJson != null) {
            shop = JSON.parseObject(shopJson, Shop.class);
        }

        // The ordinal round trip relies on ActionMode keeping the same constant order on both
        // ends.
        int operateType = intent.getIntExtra("operate", ActionMode.NEW.ordinal());
        this.operateType = ActionMode.values()[operateType];
        // The profile shows the recruitment's target shop when it has one and otherwise the shop
        // passed through startWithShop.
        profileFragment.setShop(recruitment.getTargetShop() == null ? shop : recruitment.getTargetShop());
    }

    @Override
    protected void initFragments() {
        super.initFragments();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.divider, listFragment);
        ft.commit();
    }

    public void setRecruitment(Recruitment recruitment) {
        this.recruitment = recruitment;
    }

    public Shop getShop() {
        return shop;
    }
}

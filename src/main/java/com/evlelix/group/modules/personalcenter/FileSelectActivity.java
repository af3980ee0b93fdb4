/*
 * Hosts a two-page file picker: a document-filter page and a phone-directory page, both built from
 * the "type" and "maxSize" extras that start puts on the launching intent. initViews builds the
 * fragment list first, then the title list from each fragment's getPageTitle, and only then sets
 * the pager adapter. The adapter reads both lists by position, so they must have the same length
 * and order. The tab strip is tied to the pager, so its labels come from the adapter's
 * getPageTitle.
 */
package com.evlelix.group.modules.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.modules.common.ui.XViewPager;
import com.evlelix.group.modules.personalcenter.filepicker.AbstractFilePickerFragment;
import com.evlelix.group.modules.personalcenter.filepicker.DocumentFilterFragment;
import com.evlelix.group.modules.personalcenter.filepicker.PhoneDirectoryFragment;

import java.util.ArrayList;
import java.util.List;

public class FileSelectActivity extends BaseActivity {

    TabLayout tabTlIndicator;
    XViewPager viewPager;
    TextView toolbarTitle;
    ImageView ivMore;

    private List<AbstractFilePickerFragment> fileTabs;
    private List<String> tabTitles;

    private void createTabs() {
        // A missing "type" extra reads as null and a missing "maxSize" as 0; both values go
        // unchanged to each fragment.
        String type = getIntent().getStringExtra("type");
        long maxSize = getIntent().getLongExtra("maxSize", 0);
        fileTabs = new ArrayList<>();
        fileTabs.add(DocumentFilterFragment.newInstance(this, type, maxSize));
        fileTabs.add(PhoneDirectoryFragment.newInstance(this, type, maxSize));
    }

    /**
     * Titles are kept in a list parallel to fileTabs, indexed the same way, so createTabs must run
     * before this.
     */
    private void loadTabTitles() {
        tabTitles = new ArrayList<>();
        for (AbstractFilePickerFragment fragment : fileTabs) {
            tabTitles.add(fragment.getPageTitle());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    /**
     * Serves pages straight from fileTabs, so the page count and the order of pages follow that
     * list.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {

            super(fm);

        }



        @Override

        public int getCount() {

            return fileTabs.size();

        }



        @Override

        public Fragment getItem(int position) {
            return fileTabs.get(position);

        }



        @Override

        public CharSequence getPageTitle(int position) {

            return tabTitles.get(position);

        }

    }

    /**
     * The matching binding wires this handler only to id 2131296450, so clicks arriving through it
     * always pass this check.
     */
    public void onViewClicked(View view) {
        if (view.getId() == 2131296450 ){
            onBackPressed();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        createTabs();
        loadTabTitles();
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        viewPager.setOffscreenPageLimit(2);
        tabTlIndicator.setupWithViewPager(viewPager);
        toolbarTitle.setText(getTitleText());
        // The second toolbar icon is not used on this screen.
        ivMore.setVisibility(View.GONE);
    }

    /**
     * The extras are read back in createTabs under the same keys.
     */
    public static void start(Activity activity,String type,long maxSize) {
        activity.startActivity(new Intent(activity, FileSelectActivity.class).putExtra("type",type).putExtra("maxSize",maxSize));
    }

    @Override
    protected int getLayoutId() {
        return 2131427372;
    }

    @Override
    public String getTitleText() {
        return "文件选择";
    }
}

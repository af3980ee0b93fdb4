/*
 * Provides an abstract recruitment list that shows the search bar and turns the typed keyword into
 * a criteria string before restarting from page 1. On start, initData narrows the query to the ids
 * carried by stored push messages tagged RECRUIMENT. When there are no such messages, it asks the
 * app for its location instead. Either way it then calls loadData, which a concrete subclass
 * supplies.
 */
package com.evlelix.group.modules.job;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvator.enumrate.RecruitTitle;
import com.elvator.support.CriteriaUtil;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.personalcenter.push.PushMessage;
import com.evlelix.group.modules.personalcenter.push.PushMessageDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class ListRecommandActivity extends ListCommonActivity implements android.view.View.OnClickListener {

    /**
     * Raised by search() just before loadData.
     */
    protected boolean searching = false;
    /**
     * Scanned by search() to match the keyword against each title's description.
     */
    protected RecruitTitle[] recruitTitles = RecruitTitle.values();

    @Override
    protected void readIntent(Intent intent) {
    }

    @Override
    protected void initView() {
        super.initView();
        framelayout_search.setVisibility(View.VISIBLE);
        relativeLayout_search_input.setVisibility(View.VISIBLE);
        relativeLayout_search_input.setFocusable(true);
        relativeLayout_search_input.setFocusableInTouchMode(true);
    }

    /**
     * Starts any concrete subclass with an intent that carries no extras, which matches the empty
     * readIntent here.
     */
    public static void start(Context context, Class<? extends ListRecommandActivity> cls) {
        context.startActivity(new Intent(context, cls));
    }

    @Override
    public void search() {
        String keyword = edittext_keyword.getText().toString();
        String criteria = null;

        // A non-empty keyword becomes an OR of a province match, a city match, and one title
        // equality for each RecruitTitle whose description contains the keyword. For example, a
        // keyword that appears in two descriptions gives four alternatives.
        if (!TextUtils.isEmpty(keyword)) {
            List<String> criterias = new ArrayList<>();
            criterias.add(CriteriaUtil.like("province", "%" + keyword + "%"));
            criterias.add(CriteriaUtil.like("city", "%" + keyword + "%"));

            for (int k = 0; k < recruitTitles.length; k++) {
                if (recruitTitles[k].getDescription().contains(keyword)) {
                    criterias.add(CriteriaUtil.eq("title", recruitTitles[k].ordinal()));
                }
            }
            String[] tmpCritairas = new String[criterias.size()];
            for (int k = 0; k < criterias.size(); k++) {
                tmpCritairas[k] = criterias.get(k);
            }

            criteria = CriteriaUtil.or(tmpCritairas);
        }

        // The local criteria shadows the field, hence this.criteria here. The field is rebuilt
        // from CriteriaUtil.vsTrue() on every search, which drops any earlier search or push
        // filter; an empty keyword leaves only that base term.
        this.criteria = CriteriaUtil.vsTrue();
        if (criteria != null) {
            this.criteria = CriteriaUtil.and(this.criteria, criteria);
        }
        dialog_loading.setVisibility(View.VISIBLE);
        page = 1;
        searching = true;
        loadData();
    }

    @Override
    protected void initData() {
        super.initData();
        dialog_loading.setVisibility(View.VISIBLE);

        // Each message's custom data must be JSON whose extra object holds an integer aid. Each
        // aid becomes an id match, and the OR of all of them replaces criteria outright.
        List<PushMessage> messages = PushMessageDatabase.getInstance().getMessagesByTag("RECRUIMENT");
        if (GroupUtils.getSize(messages) > 0) {
            String[] criterias = new String[messages.size()];
            int count = 0;
            for (PushMessage message : messages) {
                criterias[count++] = CriteriaUtil.eq("id",
                        com.alibaba.fastjson.JSON.parseObject(message.getCustomData()).getJSONObject("extra").getIntValue("aid"));
            }
            criteria = CriteriaUtil.or(criterias);
        } else {
            DMGroupApp.getInstance().getLocation();
        }

        loadData();
    }
}

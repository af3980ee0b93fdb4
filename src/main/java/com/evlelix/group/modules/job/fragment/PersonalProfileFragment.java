/*
 * Shows and edits the personal part of an Intention: job experience, training experience,
 * certificate and an introduction. onActivityCreated takes the Intention and ActionMode from the
 * host, which must be an IntentionManagerActivity. It creates the adapter, then runs initView to
 * copy values into fields and refreshItems to draw three selector rows. In edit mode, rows open
 * EnumSelectActivity with fixed request codes 5, 6 and 7, and onActivityResult stores the picked
 * value and redraws. Saving copies the working values back into the shared Intention and leaves by
 * a back press.
 */
package com.evlelix.group.modules.job.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.group.entity.Intention;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.EnumSelectActivity;
import com.evlelix.group.modules.job.IntentionManagerActivity;
import com.evlelix.group.modules.job.adapter.MenuItemAdapter;
import com.evlelix.group.modules.job.callback.ItemClickListener;
import com.evlelix.group.modules.job.callback.MenuItem;
import com.evlelix.group.modules.job.enums.ActionMode;

import java.util.ArrayList;
import java.util.List;

public class PersonalProfileFragment extends Fragment implements ItemClickListener {
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    RecyclerView recyclerView;
    TextView profileContent;
    EditText editText;

    Button buttonSave;
    private IntentionManagerActivity activity;
    private MenuItemAdapter adapter;
    private Intention intention;
    private ActionMode mode;
    /**
     * Picker options. Indexes returned by the picker point straight into these arrays, and index 0
     * of yesNoOptions is read as true.
     */
    private String[] jobExpOptions = {"1年以下", "1-3年", "4-6年", "7-9年", "9年以上"};
    private String[] yesNoOptions = {"有", "无"};
    /**
     * Working copies; the Intention only changes on save.
     */
    private boolean trainExp, certificate;
    private String jobExp;
    private boolean editable;
    /**
     * Set once the user picks in this screen. In NEW mode a yes/no row shows the placeholder until
     * then, since a fresh false cannot tell unset from no.
     */
    private boolean trainExpSelected;
    private boolean certificateSelected;
    private String introduction;

    /**
     * Must run after the adapter exists because it attaches the listener. editable comes from the
     * host's mode, not from a setter.
     */
    private void initView() {
        intention = activity.getIntention();
        mode = activity.getOperateType();
        editable = mode.isEditing();
        jobExp = intention.getJobExp();
        trainExp = intention.isTrainExp();
        certificate = intention.isCertificate();
        introduction = intention.getIntroduction();
        if (!editable) {
            editText.setVisibility(View.GONE);
            buttonSave.setVisibility(View.GONE);
            profileContent.setText(introduction);
        } else {
            editText.setText(introduction);
            // The 500 cap is added after setText, so a longer stored introduction stays whole and
            // OnClick refuses it.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        }
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        setToolbarTitle("我的简介");
    }

    /**
     * Bound to the save button. More than 500 characters shows a toast and the screen stays;
     * otherwise all four values go into the shared Intention.
     */
    public void OnClick(View view) {
        if (editText.getText().length() > 500) {
            GroupUtils.showToast(getActivity(), "个人简历不能超过500字");
        } else {
            intention.setIntroduction(editText.getText().toString());
            intention.setCertificate(certificate);
            intention.setTrainExp(trainExp);
            intention.setJobExp(jobExp);
            getActivity().onBackPressed();
        }
    }


    /**
     * Job experience shows the placeholder while null. Outside NEW mode, yes/no rows always show
     * the stored boolean; for example, UPDATE with certificate false shows 无.
     */
    public void refreshItems() {
        List<MenuItem> items = new ArrayList<>();
        MenuItem nature = new MenuItem(R.string.job_exp);
        nature.setKey(jobExp == null ? "请选择" : jobExp);
        nature.setEnabled(editable);
        items.add(nature);
        MenuItem shopScale = new MenuItem(R.string.train_exp);
        shopScale.setKey(trainExpSelected || mode != ActionMode.NEW ? (trainExp ? "有" : "无") : "请选择");
        shopScale.setEnabled(editable);
        items.add(shopScale);
        MenuItem certainItem = new MenuItem(R.string.certificate);
        certainItem.setKey(certificateSelected || mode != ActionMode.NEW ? (certificate ? "有" : "无") : "请选择");
        certainItem.setEnabled(editable);
        items.add(certainItem);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException under any other host.
        activity = (IntentionManagerActivity) getActivity();
        adapter = new MenuItemAdapter(getActivity());
        initView();
        refreshItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_profile, container,
                false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Request codes 5, 6 and 7 tell onActivityResult which row was picked.
     */
    @Override
    public void onItemClick(int position, Object item) {
        if (editable) {
            int resId = ((MenuItem) item).getResId();
            if (resId == R.string.job_exp) {
                EnumSelectActivity.start(getActivity(), resId, 5, jobExpOptions);
            } else if (resId == R.string.train_exp) {
                EnumSelectActivity.start(getActivity(), resId, 6, yesNoOptions);
            } else if (resId == R.string.certificate) {
                EnumSelectActivity.start(getActivity(), resId, 7, yesNoOptions);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picking the second yes/no option returns 1, so trainExp becomes false and
        // trainExpSelected true. For job experience, result 2 gives 4-6年. Any other code only
        // redraws.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                int index = data.getIntExtra("result", 0);
                jobExp = jobExpOptions[index];
            } else if (requestCode == 6) {
                int index = data.getIntExtra("result", 0);
                trainExp = index == 0;
                trainExpSelected = true;
            } else if (requestCode == 7) {
                int index = data.getIntExtra("result", 0);
                certificate = index == 0;
                certificateSelected = true;
            }
            refreshItems();
        }
    }

    /**
     * Bound to the toolbar back icon; leaves without saving.
     */
    public void onClick(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Sets the activity title and the toolbar text, and gives the icon the back arrow.
     */
    protected void setToolbarTitle(String title) {
        getActivity().setTitle(title);
        commonToolbarTitle.setText(title);
        commonToolbarIcon.setImageResource(R.mipmap.ic_back);
    }
}

/*
 * Lets the user pick one of three report reasons for a post and submit it. onContentViewSet binds
 * the views, reads the post id from the launching intent and fills a single-choice list from
 * reasons. Tapping a row records its position in selectedIndex. The publish button maps that
 * position to a reason name through reasonName and sends it, with the stored token, to
 * GroupUtils.reportTopic. The rows are ReportItemView instances, so the list's checked state shows
 * in each row's radio button.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.forum.entity.TopicReason;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;

public class ReportPostActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    TextView activityListview3Textview;
    ListView listviewActivity3Main;
    Button operationPublish;

    /**
     * Row labels in display order; position i here must match case i in reasonName, or the report
     * sent would not be the reason shown.
     */
    private String[] reasons = {TopicReason.ILLEGAL_TOPIC.getDescription(), TopicReason.ILLEGAL_CONTENT.getDescription(), TopicReason.ILLEGAL_ABUSE.getDescription()};

    private int postId;

    /**
     * Starts at 0, so pressing publish before tapping any row reports the first reason.
     */
    private int selectedIndex;

    /**
     * Converts a list position to the enum constant's name; any index outside 0 to 2 yields null.
     */
    private String reasonName(int index) {
        switch (index) {
            case 0:
                return TopicReason.ILLEGAL_TOPIC.name();
            case 1:
                return TopicReason.ILLEGAL_CONTENT.name();
            case 2:
                return TopicReason.ILLEGAL_ABUSE.name();
        }
        return null;
    }


    /**
     * Handles the toolbar back icon and the publish button; the binding class routes both clicks
     * here with the clicked view, and the switch tells them apart by id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                finish();
                break;
            case R.id.operation_publish:
                // The report goes out with the user's stored token; for example, after tapping the
                // second row, reasonName(1) gives the ILLEGAL_CONTENT name.
                String token = GroupUtils.getStoredToken();
                GroupUtils.reportTopic(this, reasonName(selectedIndex), token, postId);
                break;
        }
    }

    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();
        // Assigns the package-private view fields through the matching binding class in this
        // package, so every use of those fields below depends on this call running first.
        ButterKnife.bind(this);

        // A missing extra gives 0 as the post id.
        this.postId = getIntent().getIntExtra("postId", 0);

        this.commonToolbarTitle.setText(R.string.report_title);

        setTitle(R.string.report_title);

        this.commonToolbar.setTitle("");
        this.commonToolbarIcon.setImageResource(R.mipmap.ic_arrow_back_white_36dp);
        this.operationPublish.setVisibility(View.VISIBLE);
        this.activityListview3Textview.setText(R.string.tap_select_reason);
        this.listviewActivity3Main.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.list_item_checked, reasons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ReportItemView view = null;
                // Reuses a recycled row when one is offered; the cast holds because this adapter
                // only ever creates ReportItemView rows.
                if (convertView == null) {
                    view = new ReportItemView(ReportPostActivity.this);
                } else {
                    view = (ReportItemView) convertView;
                }
                String label = getItem(position);
                view.setLabel(label);
                return view;
            }
        };
        listviewActivity3Main.setAdapter(arrayAdapter);

        listviewActivity3Main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Confirms the choice in a toast with the label and a fixed suffix, then keeps the
                // position for the publish button.
                ToastUtils.showError(reasons[position] + ",已选中");
                selectedIndex = position;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 2131427397;
    }

    // Checkable row so the list's single-choice mode drives the radio button.
    private class ReportItemView extends FrameLayout implements Checkable {

        private TextView label;
        private RadioButton radio;

        public ReportItemView(Context context) {
            super(context);
            View.inflate(context, R.layout.list_item_checked, this);
            this.label = (TextView) findViewById(2131296753);
            this.radio = (RadioButton) findViewById(R.id.rb_checked);
        }

        public void setLabel(String txt) {
            this.label.setText(txt);
        }

        @Override
        public boolean isChecked() {
            return radio.isChecked();
        }

        @Override
        public void setChecked(boolean check) {
            radio.setChecked(check);
        }

        @Override
        public void toggle() {
            radio.toggle();
        }

    }

}

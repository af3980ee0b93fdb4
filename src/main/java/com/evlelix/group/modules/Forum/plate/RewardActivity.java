/*
 * Lets the user choose a point amount to reward a post and submit it. initViews reads the post id
 * from the intent, sets up the toolbar and fills a single-choice list from rewardLabels. Tapping a
 * row stores its position. The publish button then disables itself and passes the matching entry
 * of rewardPoints, the button and the post id to GroupUtils.rewardTopic.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;

public class RewardActivity extends BaseActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    TextView activityListview3Textview;
    ListView listviewActivity3Main;
    Button operationPublish;

    private String[] rewardLabels = {"3个积分", "5个积分", "10个积分"};

    private int postId;

    /**
     * Parallel to rewardLabels: the label at position i must describe the amount at position i, so
     * tapping row 1 sends 5.
     */
    private int[] rewardPoints = {3, 5, 10};

    /**
     * Defaults to 0, so publishing without a tap sends the first amount, 3.
     */
    private int selectedIndex;

    @Override
    public String getTitleText() {
        return getString(R.string.reward_title);
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.operation_publish:
                // The button is disabled before the request so further taps during it are ignored;
                // the button itself is passed to rewardTopic along with the amount.
                this.operationPublish.setEnabled(false);
                GroupUtils.rewardTopic(this, rewardPoints[selectedIndex], operationPublish, postId);
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Falls back to 0 when the intent carries no postId.
        this.postId = getIntent().getIntExtra("postId",0);

        this.commonToolbarTitle.setText(this.getTitleText());

        setTitle(R.string.reward_title);

        this.commonToolbar.setTitle("");

        this.commonToolbarIcon.setImageResource(R.mipmap.ic_arrow_back_white_36dp);

        this.activityListview3Textview.setText(R.string.tap_select_reward);

        this.listviewActivity3Main.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.list_item_checked, rewardLabels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RewardItemView view = null;
                if (convertView == null) {
                    view = new RewardItemView(RewardActivity.this);
                } else {
                    // Only this adapter creates rows for the list, so a recycled convertView is
                    // always a RewardItemView.
                    view = (RewardItemView) convertView;
                }
                String label = getItem(position);
                view.setLabel(label);
                return view;
            }
        };
        listviewActivity3Main.setAdapter(arrayAdapter);

        listviewActivity3Main.setOnItemClickListener((adapterView, view, position, id) -> {
            // Shows the chosen label with a fixed suffix in a toast and keeps its position for the
            // publish button.
            ToastUtils.showError(rewardLabels[position] + ",已选中");
            selectedIndex = position;
        });
    }

    @Override
    protected int getLayoutId() {
        return 2131427400;
    }

    // Checkable row so the list's single-choice mode drives the radio button.
    private class RewardItemView extends FrameLayout implements Checkable {

        private TextView label;
        private RadioButton radio;

        public RewardItemView(Context context) {
            super(context);
            View.inflate(context, R.layout.list_item_checked, this);
            // Inflating with this as root attaches the layout inside the FrameLayout, so the label
            // and radio lookups search the row's own children.
            this.label = (TextView) this.findViewById(2131296753);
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

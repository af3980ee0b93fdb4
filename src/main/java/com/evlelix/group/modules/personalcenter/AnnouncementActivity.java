/*
 * Shows a legal text chosen by the type intent extra. initViews sets a matching title and then
 * asks the server for the text of the matching MiscType, passing the stored login token. The
 * callback stores the result in the content field and posts an empty message, and the handler
 * copies that field into the text view. The field must therefore be written before the message is
 * sent.
 */
package com.evlelix.group.modules.personalcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.enumrate.MiscType;
import com.elvator.group.entity.Misc;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.mm.response.DataResponse;

import rx.Subscriber;

public class AnnouncementActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    TextView announcementTextview;

    private String content;
    /**
     * Created on the thread that builds the activity; it ignores the message itself and shows
     * whatever content holds at that moment.
     */
    private Handler contentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            announcementTextview.setText(content);
        }

        ;
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detailed_announcement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        // A missing extra defaults to 1, and any value other than 2 or 3 falls back to the license
        // text; type 5, for example, requests LICENSE and shows the legal title.
        int type = getIntent().getIntExtra("type", 1);
        String typeStr = MiscType.LICENSE.name();
        if (type == 2) { // 1: 版权，2：免责申明，3：隐私政策
            typeStr = MiscType.DISCLAIMER.name();
            commonToolbarTitle.setText(R.string.other_disclaimer_text);
            this.setTitle(R.string.other_disclaimer_text);
        } else if (type == 3) {
            typeStr = MiscType.PRIVACY.name();
            commonToolbarTitle.setText(R.string.other_privacy_text);
            this.setTitle(R.string.other_privacy_text);
        } else {
            commonToolbarTitle.setText(R.string.other_legal_text);
            this.setTitle(R.string.other_legal_text);
        }

        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.return_arrow);
        commonToolbarIcon.setContentDescription("返回");

        String token = GroupUtils.getStoredToken();

        HttpMethods.getInstance().queryAnnouncementInfo(new Subscriber<DataResponse<Misc>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Shown through the handler so the text is set on the activity's thread.
                content = "加载失败，请稍后重试";
                contentHandler.sendEmptyMessage(0);
            }

            @Override
            public void onNext(DataResponse<Misc> response) {
                // A code other than 200 leaves the view unchanged and shows no error text.
                if (response.getCode() == 200) {
                    Misc item = response.getObject();
                    // Only the note is shown, with a line break appended.
                    content = item.getNote() + "\r\n";
                    contentHandler.sendEmptyMessage(0);
                }
            }
        }, token, typeStr);
    }


    /**
     * Back action for the toolbar icon, wired by the binding class.
     */
    public void onClick() {
        onBackPressed();
    }
}

/*
 * Shows the explanation text for the points exchange, fetched from the server when the view is set
 * up. initView binds the views, sets the fixed toolbar title, then queries the announcement of the
 * EXCHANGE type with the stored token. The subscriber writes the text to show into `note` and
 * posts an empty message. The handler reads `note` and puts it into the text view. onDestroy
 * unsubscribes and drops pending messages so no text is set after the activity is gone.
 */
package com.evlelix.group.modules.personalcenter.mall;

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

public class MallExplainActivity extends SimpleActivity {
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;
    TextView mallExchangeExplainTextview;

    /**
     * Created in the instance initializer with the no-argument Handler constructor, so it runs on
     * the looper of the thread that creates the activity.
     */
    private Handler handler;
    /**
     * Shared between the subscriber, which writes it, and the handler, which reads it; it must be
     * assigned before the message is sent.
     */
    private String note;
    private Subscriber<DataResponse<Misc>> subscriber;

    {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mallExchangeExplainTextview.setText(note);
            }
        };
    }

    /**
     * Bound to the toolbar icon by the view binding; the clicked view is not passed in.
     */
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before any of the view fields below are touched, or they are still null.
        ButterKnife.bind(this);

        commonToolbarTitle.setText("小积分大价值");
        this.setTitle("小积分大价值");
        // The toolbar's own title is blanked so only the custom title view shows text.
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.group_back_black);
        String token = GroupUtils.getStoredToken();

        // A non-200 code leaves the text view as the layout set it; an error shows a failure
        // message. Nothing is retried.
        subscriber = new Subscriber<DataResponse<Misc>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Shown through the handler so the text is set on the activity's thread.
                note = "加载失败，请稍后重试";
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onNext(DataResponse<Misc> response) {
                if (response.getCode() == 200) {
                    Misc misc = response.getObject();
                    // The note is followed by a carriage return and line feed before it is shown.
                    note = misc.getNote() + "\r\n";
                    handler.sendEmptyMessage(0);
                }
            }
        };
        HttpMethods.getInstance().queryAnnouncementInfo(subscriber, token, MiscType.EXCHANGE.name());
    }

    @Override
    protected void onDestroy() {
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        // Removes a queued message that would otherwise set text after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mall_exchange_explain_layout;
    }
}

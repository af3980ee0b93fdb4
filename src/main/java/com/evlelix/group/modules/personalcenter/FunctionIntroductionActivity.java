/*
 * Shows the app version and a feature announcement fetched from the server. setupViews fills the
 * toolbar and version line, then either requests the announcement or reuses a copy kept in two
 * static fields shared by every instance. A copy younger than one minute skips the network. In
 * both cases the text reaches the screen through noticeHandler, and onDestroy cancels the
 * subscriber and clears pending handler messages.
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
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.common.utils.GroupUtils;
import com.mm.response.DataResponse;

/**
 * 功能简介界面
 */
public class FunctionIntroductionActivity extends SimpleActivity {
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    TextView versionTextview;
    TextView announcementTextview;
    /**
     * Static so the notice and its fetch time outlive a single visit to this screen; a null notice
     * forces the first fetch.
     */
    private static String cachedNotice;
    private static long cacheTime;
    private rx.Subscriber<DataResponse<Misc>> noticeSubscriber;

    /**
     * The subscriber and the cached branch both post an empty message here rather than setting the
     * text themselves, so cachedNotice is written to announcementTextview in this one place.
     */
    private Handler noticeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            announcementTextview.setText(cachedNotice);
        }
    };

    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (noticeSubscriber != null) {
            noticeSubscriber.unsubscribe();
        }
        noticeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return 2131427388;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        ButterKnife.bind(this);
        this.commonToolbarTitle.setText(2131624065);
        this.commonToolbar.setTitle("");
        this.commonToolbarIcon.setImageResource(2131492949);
        this.commonToolbarIcon.setContentDescription("返回");
        String version = AppUtils.getVersionName(this);
        this.versionTextview.setText("示例应用：V" + version);
        // 更新公告信息，缓存一分钟
        if (cachedNotice == null || System.currentTimeMillis() - cacheTime > 60000L) {
            // Reached when nothing is cached or the copy is stale: with cacheTime 10000, opening
            // at 65000 gives 55000 ms and reuses the copy, while at 70001 the gap is 60001 ms and
            // a new request goes out.
            String token = GroupUtils.getStoredToken();

            // Kept in a field so onDestroy can unsubscribe it if the activity closes before the
            // response arrives.
            HttpMethods.getInstance().queryAnnouncementInfo(noticeSubscriber = new rx.Subscriber<DataResponse<Misc>>() {
                @Override
                public void onNext(DataResponse<Misc> dataResponse) {
                    // Only code 200 updates the cache; other codes and errors leave cachedNotice,
                    // cacheTime and the text view unchanged.
                    if (dataResponse.getCode() == 200) {
                        cacheTime = System.currentTimeMillis();
                        cachedNotice = dataResponse.getObject().getNote();
                        noticeHandler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }
            }, token, MiscType.FEATURE.name());
        } else {
            // Fresh cached copy: shown through the same handler path as a fetched one.
            noticeHandler.sendEmptyMessage(0);
        }
    }
}

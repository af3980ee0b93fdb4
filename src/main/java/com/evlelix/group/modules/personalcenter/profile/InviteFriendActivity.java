/*
 * Lets the user share an invite code, the group id received as the "GroupId" extra, by SMS, WeChat
 * chat or timeline, QQ or Weibo, and grants a mission reward when a channel reports success. Each
 * channel reports back by its own route. SMS and Weibo return through onActivityResult with their
 * request codes, QQ through uiListener fed from onActivityResult, and WeChat through onResp as the
 * WXProxy callback. Every success path ends in grantInviteReward, which submits the "INVITATION"
 * mission and adds the returned exp and points to the client user held by DMGroupApp. Delayed
 * reward, toast and QQ share work is held in subscriptions, which onCreate creates and onDestroy
 * clears.
 */
package com.evlelix.group.modules.personalcenter.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sina.weibo.sdk.utils.Utility;

import com.elvator.common.ExceptionEngine;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserLog;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.wxapi.WXProxy;
import com.sina.weibo.sdk.api.WebpageObject;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

public class InviteFriendActivity extends SimpleActivity implements WXProxy.ResponseCallback {

    /**
     * Read in onCreate from the intent or from saved state, and written back in
     * onSaveInstanceState so the code survives activity recreation; it is embedded in every share
     * text.
     */
    private String groupId;
    /**
     * Created in onCreate, so no share, toast or reward method may run before it exists; clear()
     * in onDestroy unsubscribes pending timers, so no delayed toast, reward or QQ share fires
     * afterwards.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Assigned by the generated InviteFriendActivity_ViewBinding during ButterKnife.bind; they
     * stay package-private so that class can write them.
     */
    Toolbar commonToolbar;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon;
    TextView mGroupHint;

    /**
     * Any result with this code is handed whole to Tencent.onActivityResultData rather than being
     * handled here.
     */
    private final int BIND_QQ_REQUEST = 10103;
    /**
     * Request codes used with startActivityForResult by shareByMsg and shareByWeiBo, and matched
     * again in onActivityResult.
     */
    private final int BIND_MSG_REQUEST = 300;
    private final int BIND_WEIBO_REQUEST = 400;
    /**
     * Receives the QQ share outcome, both from shareToQQ and from results routed through
     * onActivityResult. Completion grants the reward, an error toasts the SDK's message, and
     * cancel toasts a cancel notice.
     */
    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            grantInviteReward();
        }

        @Override
        public void onError(UiError e) {
            showToast(e.errorMessage);
        }

        @Override
        public void onCancel() {
            showToast("邀请取消");
        }

        @Override
        public void onWarning(int i) {
        }
    };

    /**
     * Bound to the toolbar back icon by the view binding class.
     */
    public void backPressed(View v) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ branch returns early, so unlike the other request codes it never reaches
        // super.onActivityResult.
        if (requestCode == BIND_QQ_REQUEST) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
            return;
        } else if (requestCode == BIND_MSG_REQUEST) {
            // The SMS composer's RESULT_OK is treated as a successful invite; any other result
            // code only toasts a cancel notice.
            if (resultCode == Activity.RESULT_OK) {
                grantInviteReward();
            } else {
                showToast("邀请取消");
            }
        } else if (requestCode == BIND_WEIBO_REQUEST) {
            // A non-OK Weibo result does nothing at all; only RESULT_OK reads the result_code
            // extra.
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra defaults to 2, which falls into the failure toast below; codes
                // not listed are ignored silently.
                int code = data.getIntExtra("result_code", 2);
                switch (code) {
                    case 10:
                        showToast("您还没有安装微博！");
                        break;
                    case 11:
                        showToast("您当前的微博客户端不支持分享功能！");
                        break;
                    case 12:
                        showToast("微博注册失败！");
                        break;
                    case 1: // 分享取消
                        showToast("已取消邀请");
                        break;
                    case 2: // 分享失败
                        showToast("邀请失败");
                        break;
                    case 0: // 分享成功
                        grantInviteReward();
                        break;
                    default:
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        ButterKnife.bind(this);
        // A null bundle means a fresh launch, so the id comes from the intent; on recreation it
        // comes from the key that onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            groupId = getIntent().getStringExtra("GroupId");
        } else {
            groupId = savedInstanceState.getString("GroupId");
        }
        mGroupHint.setText("邀请码：" + groupId);
        commonToolbar.setTitle("");
        commonToolbarTitle.setText(R.string.group_invite);
        commonToolbarIcon.setImageResource(R.drawable.ic_return_left);
        commonToolbarIcon.setContentDescription("返回");
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes every pending timer chain so none reaches a toast, a reward or a QQ share
        // after destruction.
        subscriptions.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Maps the WeChat response code: only ERR_OK grants the reward, denial and cancel get
        // their own toasts, and any other code gets a generic error toast.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                grantInviteReward();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                showToast("邀请被拒绝");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                showToast("已取消邀请");
                break;
            default:
                showToast("未知错误");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("GroupId", groupId);
    }

    public void shareByMsg() {
        String message = "我正在使用同行社区客户端\n使用邀请码：" + groupId + "，注册就送积分哦~【同行社区】——盲人也能“看得见”的社交圈。";
        // An "smsto:" URI with no number opens the composer without a recipient, so the user picks
        // who gets the prefilled sms_body text.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", message);
        startActivityForResult(sendIntent, BIND_MSG_REQUEST);
    }

    public void shareByPYQ() {
        // The timeline share is built and sent only when WXProxy.prepare returns true; otherwise
        // the tap does nothing.
        if (WXProxy.prepare(this, this)) {
            shareToWeChat(groupId, true);
        }
    }

    public void shareByQQ() {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // If no Tencent instance is created, the tap ends silently with no toast.
        if (tencent == null) {
            return;
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "我正在使用同行社区客户端");
        params.putString("summary", "使用邀请码：" + groupId + "，注册就送积分哦~【同行社区】——盲人也能“看得见”的社交圈。");
        params.putString("targetUrl", "http://download.example/website/app.apk");
        params.putString("imageUrl", "https://forum.example/newforum/static/image/logo300.png");
        // The share call is deferred through Observable.timer with 100 ms rather than made directly. The
        // resulting l is kept in subscriptions with the others.
        Subscription subscription = Observable.timer(100L, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        tencent.shareToQQ(InviteFriendActivity.this, params, uiListener);
                    }
                });
        // Tracking the timer means onDestroy cancels a share that has not fired yet.
        subscriptions.add(subscription);
    }

    public void shareByWeiBo() {
        // Weibo sharing goes through WeiboGlueActivity, given type 0, the prebuilt webpage and
        // this activity's own intent; it answers with a result_code extra under
        // BIND_WEIBO_REQUEST.
        Intent intent = new Intent(this, WeiboGlueActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("webpage_obj", buildShareWebpage());
        intent.putExtra("orig_intent", getIntent());
        startActivityForResult(intent, BIND_WEIBO_REQUEST);
    }

    public void shareByWX() {
        if (WXProxy.prepare(this, this)) {
            shareToWeChat(groupId, false);
        }
    }


    private WebpageObject buildShareWebpage() {
        WebpageObject webpageObj = new WebpageObject();
        // A fresh GUID is generated on every call, so each share carries a distinct identify
        // value.
        webpageObj.identify = Utility.generateGUID();
        webpageObj.title = "我正在使用同行社区客户端";
        webpageObj.description = "使用邀请码：" + groupId + "，注册就送积分哦~【同行社区】——盲人也能“看得见”的社交圈。";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.profile_share_thumb_charitylogo);
        compressBitmap(bmp, 30);
        webpageObj.setThumbImage(bmp);
        webpageObj.actionUrl = "http://download.example/website/app.apk";
        webpageObj.defaultText = "同行社区";
        return webpageObj;
    }

    /**
     * After a 500 ms timer, submits the "INVITATION" mission through UserRepository on the io
     * scheduler and delivers the UserLog on the main thread. A success updates the local user and
     * toasts the amounts; a failure only toasts.
     */
    private void grantInviteReward() {
        Subscription subscription =
                Observable.timer(500L, TimeUnit.MILLISECONDS)
                        .flatMap(new Func1<Long, Observable<UserLog>>() {
                            @Override
                            public Observable<UserLog> call(Long aLong) {
                                return UserRepository.getInstance()
                                        .submitMission("INVITATION");
                            }
                        })
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UserLog>() {
                            @Override
                            public void onNext(UserLog userLog) {
                                int points = userLog.getPoints();
                                int exp = userLog.getExp();
                                // Applies the deltas even when they are negative, while the
                                // message below counts only positive amounts.
                                addExpAndPoints(exp, points);
                                String message = "邀请成功！";
                                // Chooses the text by which amounts are positive. Exp 5 with
                                // points 10 names both; exp 5 with points 0 names only exp; both 0
                                // leaves the plain success text.
                                if (exp > 0 && points > 0) {
                                    message = "邀请成功！" + exp + "成长值" + " " + points + "积分" + " 均已到账！";
                                } else if (exp > 0) {
                                    message = "邀请成功！" + exp + "成长值已到账！";
                                } else if (points > 0) {
                                    message = "邀请成功！" + points + "积分已到账！";
                                }
                                ToastUtils.showSuccess(message);
                                MobclickAgent.onEvent(InviteFriendActivity.this, "invite_friend_ok", "邀请好友来玩同行社区-分享成功");
                            }

                            @Override
                            public void onError(Throwable error) {
                                // On failure the local user is left unchanged and the message
                                // comes from ExceptionEngine.
                                ToastUtils.show(ExceptionEngine.getErrorMsg(error));
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });

        subscriptions.add(subscription);
    }

    /**
     * Toasts take the same 500 ms Observable.timer path as the reward and are kept in subscriptions too.
     */
    private void showToast(final String text) {
        // Even failure and cancel notices wait 500 ms, and they are dropped if the activity is
        // destroyed first.
        Subscription subscription =
                Observable.timer(500L, TimeUnit.MILLISECONDS)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                ToastUtils.show(text);
                            }
                        });
        subscriptions.add(subscription);
    }

    // Re-encodes as JPEG with falling quality until the data fits maxLength or quality reaches the step size.
    public static byte[] compressBitmap(Bitmap bitmap, int maxLength) {
        final int QUALITY_DEFAULT = 100;
        final int QUALITY_STEP = 10;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass is PNG, which is lossless and ignores the quality argument. If those
        // bytes already fit within maxLength, they are returned without any JPEG pass.
        bitmap.compress(Bitmap.CompressFormat.PNG, QUALITY_DEFAULT, baos);
        // The condition is tested before each JPEG pass, so JPEG qualities 100, 90, down to 20 are
        // tried, nine passes at most. With maxLength 30, if even quality 20 is too large, those
        // bytes are returned anyway.
        for (int quality = QUALITY_DEFAULT; baos.toByteArray().length > maxLength && quality != QUALITY_STEP; quality -= QUALITY_STEP) {
            // reset() empties the stream so each pass measures only its own encoding and not the
            // earlier ones added together.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    private void addExpAndPoints(int exp, int points) {
        // Only the in-memory User from DMGroupApp's client user is updated here; this method
        // writes nothing elsewhere.
        User user = DMGroupApp.getClientUser().getUser();
        // A zero delta skips the setter; a nonzero one, negative included, is added to the current
        // value, so exp 40 plus 5 becomes 45.
        if (exp != 0) {
            exp = user.getExp() + exp;
            user.setExp(exp);
        }
        if (points != 0) {
            points = user.getPoints() + points;
            user.setPoints(points);
        }
    }

    /**
     * Builds a WeChat webpage message with a compressed thumbnail and sends it to the timeline
     * when isPengYouQuan is true, or to a chat otherwise; the outcome arrives later at onResp.
     */
    private void shareToWeChat(String groupId, boolean isPengYouQuan) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://sj.qq.com/myapp/detail.htm?apkName=com.evlelix.group";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "我正在使用同行社区客户端";
        msg.description = "使用邀请码：" + groupId + "，注册就送积分哦~【同行社区】——盲人也能“看得见”的社交圈。";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.profile_share_thumb_charitylogo);
        byte[] thumData = compressBitmap(bmp, 30);
        msg.thumbData = thumData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isPengYouQuan ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WXProxy.sendRequest(req);
    }

}

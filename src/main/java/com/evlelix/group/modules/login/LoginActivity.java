/*
 * Runs the login screen: default controls offer an in-app account login shown as a fragment, guest
 * entry and registration, and a row of tab items starts sign-in through a cloud-service account on
 * the device, QQ, WeChat or Weibo. Each third-party route obtains a token and calls the matching
 * HttpMethods login with it and the app's current location. The reply reaches
 * thirdPartyLoginSubscriber, which installs the client user, syncs user options, saves the login
 * type and opens MainActivity. isShowFragment decides what Back does, while isBackFromDMCloudApp
 * and the WeChat token with its timestamp carry a pending login across leaving the screen until
 * onResume.
 */
package com.evlelix.group.modules.login;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvator.group.entity.UserOption;
import com.mm.response.LoginResponse;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.MainActivity;
import com.evlelix.group.modules.im.help.ClientUser;
import com.evlelix.group.common.entity.LocationParameter;
import com.evlelix.group.modules.login.ui.LoginFragment;
import com.evlelix.group.modules.register.RegisterActivity;
import com.evlelix.group.wxapi.WXProxy;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mm.response.QueryResponse;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.observers.Subscribers;

/**
 * 登录
 */

public class LoginActivity extends SimpleActivity {
	@BindView(R.id.login_button_register)
	Button loginButtonRegister;//注册
	@BindView(R.id.login_button_dmqlogin)
	Button loginButtonDmqlogin;//点明圈登录
	@BindView(R.id.login_text_visitor)
	TextView loginTextVisitor;//游客
	@BindView(R.id.linear_layout_morelogin)
	LinearLayout linearLayoutMorelogin;//长按更多
	@BindView(R.id.login_text_more)
	TextView loginTextMore;//更多

	/**
	 * Filled by initUI with the four third-party tab items, in the order cloud service, QQ,
	 * WeChat, Weibo.
	 */
	@BindView(R.id.linearlayout_more)
	LinearLayout linearlayoutMore;


	@BindView(R.id.login_layout_morelogin)
	RelativeLayout loginLayoutMorelogin;//快速登录
	/**
	 * Container for LoginFragment; the dialog's left button adds the fragment here on first use
	 * and only shows it afterwards.
	 */
	@BindView(R.id.login_layout_fragments)
	LinearLayout loginLayoutFragments;
	@BindView(R.id.login_iamge_logo)
	ImageView loginIamgeLogo;
	@BindView(R.id.login_layout_default)
	LinearLayout loginLayoutDefault;

	@BindView(R.id.login_loading_progressbar)
	ProgressBar loginLoadingProgressbar;
	/**
	 * hideDefaultButton and showDefaultButton switch this area between weight 19 with centered
	 * gravity and weight 12 with bottom gravity.
	 */
	@BindView(R.id.login_layout_content)
	LinearLayout linearlayoutContent;


	/**
	 * Framework FragmentManager, matching the android.app.Fragment used for LoginFragment; it is
	 * assigned only in initUI, which therefore must run before the dialog's left button is used.
	 */
	private FragmentManager fragmentManager;


	/**
	 * Null until the in-app login is first chosen, then reused; while null, showDefaultButton has
	 * nothing to hide.
	 */
	private Fragment loginFragment;
	/**
	 * True while the fragment view is active; onBackPressed uses it to go back to the default
	 * controls instead of exiting.
	 */
	private boolean isShowFragment = false;

	/**
	 * Created on the first QQ tap and kept, because iUiListener later stores the token and openid
	 * on this same instance.
	 */
	private Tencent mTencent;
	private AuthInfo mAuthInfo;
	/**
	 * Kept as a field because onActivityResult must pass the authorization result back to the
	 * handler that called authorize.
	 */
	private SsoHandler mSsoHandler;

	/**
	 * Built in onCreate, connected in onStart and disconnected in onStop.
	 */
	private GoogleApiClient client;

	/**
	 * Set by the WeChat response listener; onResume sends it to the server only if it arrived less
	 * than 2000 ms earlier.
	 */
	private String weiXinLoginToken = null;
	private long weiXinTokenRetrieveTime = 0;

	@Override
	protected int getContentView() {
		return R.layout.activity_login;
	}

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_login);
		// Binding follows setContentView so the @BindView fields resolve against this layout;
		// initUI below already dereferences linearlayoutMore.
		ButterKnife.bind(this);

		setTitle("已进入点明圈登录界面");
		initUI();

		// Android 6.0 运行时权限处理
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
				PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
						PackageManager.PERMISSION_GRANTED) {
			// The request is made only when neither fine nor coarse location is granted; holding
			// either one skips it.
			AndPermission.with(this)
					.requestCode(101)
					.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
					.send();
		}
	}


	/**
	 * Toggle the Progressbar show or not
	 *
	 * @param isShow
	 */
	public void showProgressBar(boolean isShow) {
		// INVISIBLE rather than GONE keeps the bar's space, so toggling it does not shift the
		// surrounding views.
		loginLoadingProgressbar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}

	private void initUI() {
		if (fragmentManager == null)
			fragmentManager = getFragmentManager();
		// Every tab item gets its own listener object; the cloud-service item does the same as the
		// dialog's right button.
		linearlayoutMore.addView(createTabItem(R.mipmap.login_logo_dm, "点明云服务", "点明云服务账号登录", new onLoginWithDMCloud()));
		linearlayoutMore.addView(createTabItem(R.mipmap.login_logo_qq, "QQ登录", "QQ登录", new onLoginWithQQ()));
		linearlayoutMore.addView(createTabItem(R.mipmap.login_logo_weixin, "微信登录", "微信登录", new onLoginWithWeixin()));
		linearlayoutMore.addView(createTabItem(R.mipmap.login_logo_weibo, "微博登录", "微博登录", new onLoginWithWeiBo()));
	}

	/**
	 * Handles the three default controls bound by ButterKnife; the tab items added in initUI use
	 * their own listeners.
	 */
	@OnClick({R.id.login_button_dmqlogin, R.id.login_text_visitor, R.id.login_button_register})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.login_button_dmqlogin:
				DMAlertDialog dmAlertDialog = new DMAlertDialog(this) {
					@Override
					public void onLeftClick() {
						cancel();
						hideDefaultButton();
						MobclickAgent.onEvent(LoginActivity.this, "DM_account_Login_test");
						ToastUtils.ok(LoginActivity.this, "已进入点明圈账号登录界面");

						// showDefaultButton hides the fragment rather than removing it, so after
						// the first add only a show is needed.
						if (loginFragment == null) {
							loginFragment = new LoginFragment();
							fragmentManager.beginTransaction().add(R.id.login_layout_fragments, loginFragment).commit();
						} else {
							fragmentManager.beginTransaction().show(loginFragment).commit();
						}

					}

					@Override
					public void onRightClick() {
						cancel();
						// 使用点明云服务登录
						MobclickAgent.onEvent(LoginActivity.this, "DM_Services_account_Login_test");
						loginByDMCloud();
					}
				};
				// The accessibility description carries one extra clause telling users without an
				// account to register first; the visible text omits it.
				String contentDescription = "“点明圈账号登录”需要注册点明圈的账号才可以登录，没有点明圈账号的用户可以先注册再登录；" +
						"点明云服务用户可以直接选择下方的“点明云服务账号登录”，绑定手机后下次即可使用“点明圈账号登录”。";
				String content = "“点明圈账号登录”需要注册点明圈的账号才可以登录，" +
						"点明云服务用户可以直接选择下方的“点明云服务账号登录”，绑定手机后下次即可使用“点明圈账号登录”。";

				dmAlertDialog.setDialogContentText(content);
				dmAlertDialog.setDialogContentDescription(contentDescription);
				dmAlertDialog.setLeftButtonText("点明圈账号登录");
				dmAlertDialog.setLeftbuttonDescription("我用点明圈账号登录");
				dmAlertDialog.setRigthbuttonText("云服务账号登录");
				dmAlertDialog.setRigthbuttonDescription("点明云服务账号登录");
				dmAlertDialog.setTitle("温馨提示");
				dmAlertDialog.setLeftButtonColor(R.color.link);
				dmAlertDialog.setRightButtonColor(R.color.warn);
				dmAlertDialog.show();
				break;
			case R.id.login_text_visitor:
				MobclickAgent.onEvent(this, "Browse_Into");
				// Guest mode installs a ClientUser flagged as visitor app-wide before MainActivity
				// starts; unlike a successful login, this screen is not finished here.
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("isVisitor", true);
				ClientUser clientUser = new ClientUser();
				clientUser.setVisitor(true);
				DMGroupApp.setClient(clientUser);
				startActivity(intent);
				break;
			case R.id.login_button_register:
				MobclickAgent.onEvent(this, "Register");
				startActivity(new Intent(this, RegisterActivity.class));
				break;
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PushAgent.getInstance(this).onAppStart();

		// Only built here; onStart connects it, relying on onCreate having run first.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	private class onLoginWithWeiBo implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// AuthInfo and SsoHandler are created on the first tap and reused on later taps; the
			// scope string lists the Weibo permissions requested.
			if (mAuthInfo == null)
				mAuthInfo = new AuthInfo(LoginActivity.this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
						"email,direct_messages_read,direct_messages_write,"
								+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
								+ "follow_app_official_microblog" + ","
								+ "invitation_write");
			if (mSsoHandler == null)
				mSsoHandler = new SsoHandler(LoginActivity.this, mAuthInfo);

			// The outcome arrives asynchronously, through onActivityResult and authorizeCallBack,
			// at DMGroupWeiboAuthListener.
			mSsoHandler.authorize(new DMGroupWeiboAuthListener());
		}
	}

	/**
	 * Cancel and exceptions are ignored, so the user stays on this screen with no message.
	 */
	class DMGroupWeiboAuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a valid session sends the token to the server; otherwise the bundle's "code"
			// value is shown in a long toast.
			if (mAccessToken.isSessionValid()) {
				String name = String.valueOf(values.get("com.sina.weibo.intent.extra.NICK_NAME"));
				final String token = mAccessToken.getToken();
				MobclickAgent.onEvent(LoginActivity.this, "WB_Loding");
				LocationParameter loc = DMGroupApp.getInstance().getLocationParameter();
				HttpMethods.getInstance().weiboLogin(Subscribers.from(LoginActivity.this.thirdPartyLoginSubscriber), token,
						loc.getLongitude(), loc.getLatitude(), loc.getProvince(), loc.getCity());
			} else {
				String code = values.getString("code");
				Toast.makeText(LoginActivity.this, "登录失败，失败原因：" + code, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onWeiboException(WeiboException exception) {
		}
	}

	/**
	 * Unlike QQ and Weibo, this route only stores the token here; the server call happens later in
	 * onResume, when the activity comes back to the foreground.
	 */
	private class onLoginWithWeixin implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// 授权结果通过WXProxy回调，成功时保存微信登录token
			WXProxy.OnWXRespListener listener = new WXProxy.OnWXRespListener() {
				@Override
				public void onResp(BaseResp resp) {
					UtilLog.d("---------ENter into WEIXIN--onResp------" + resp.errCode);
					// Only ERR_OK is handled; any other code leaves weiXinLoginToken unchanged and
					// nothing is shown.
					switch (resp.errCode) {
						case BaseResp.ErrCode.ERR_OK:
							SendAuth.Resp authResp = (SendAuth.Resp) resp;
							String token = authResp.token;
							setWeiXinLoginToken(token);
							break;
					}
				}
			};

			// When WXProxy.prepare returns false no request is sent and only a debug line is
			// logged.
			if (WXProxy.prepare(LoginActivity.this, listener)) {
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "none";
				WXProxy.sendReq(req);
			} else {
				UtilLog.d("无法成功设置微信登录");
			}
		}
	}

	private class onLoginWithQQ implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (mTencent == null) {
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
						LoginActivity.this);
			}

			// If createInstance yields null, the tap does nothing.
			if (mTencent != null) {
				mTencent.login(LoginActivity.this, "all", iUiListener);
			}
		}
	}

	private class onLoginWithDMCloud implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			loginByDMCloud();
		}
	}

	/**
	 * Three outcomes: a missing cloud app, or one with versionCode 1090 or lower, gives a toast;
	 * an existing account of type com.elvator.account has its token fetched on a worker thread; no
	 * account sends a message to mHandle, which opens the authenticator screen.
	 */
	public void loginByDMCloud() {
		if (!isCloudServiceAppInstalled(this)) {
			ToastUtils.info_delayed(this, "请安装点明云服务后再试！");
			return;
		}

		AccountManager am = AccountManager.get(this);

		try {
			// A SecurityException from the lookup is caught and ignored, so the tap then has no
			// visible effect.
			final Account accounts[] = am.getAccountsByType("com.elvator.account");

			if (accounts != null && accounts.length > 0) {

				// A worker thread is needed because getDMCloudTokenAndLogin blocks on
				// AccountManagerFuture.getResult, which must not run on the main thread.
				Thread thread = new Thread() {
					@Override
					public void run() {
						// 直接使用第一个账号
						getDMCloudTokenAndLogin(accounts[0]);
					}
				};
				thread.start();
			} else {
				// The message content is ignored; any message to mHandle launches the
				// authenticator.
				mHandle.sendEmptyMessage(0);
			}
		} catch (SecurityException e1) {
		}
	}


	/**
	 * Created during field initialization on the main thread, so it runs on the main looper;
	 * worker threads can therefore reach startActivity through it.
	 */
	private Handler mHandle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ComponentName cop = new ComponentName("com.elvator.cloud",
					"com.elvator.cloud.authenticator.AuthenticatorActivity");
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(cop);
			startActivity(intent);
			// Set after launching so the next onResume, when the user returns, retries the account
			// lookup.
			isBackFromDMCloudApp = true;
		}

		;
	};
	private boolean isBackFromDMCloudApp = false;

	/**
	 * True only if the package is installed and its versionCode exceeds 1090: 1090 gives false,
	 * 1091 gives true; a missing package lands in the catch and keeps false.
	 */
	public static boolean isCloudServiceAppInstalled(Context context) {
		boolean ret = false;

		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo("com.elvator.cloud", 0);
			if (pi.versionCode > 1090)
				ret = true;
		} catch (NameNotFoundException e) {
		}

		return ret;
	}

	/**
	 * Static and using the application context for its toast, so it does not depend on this
	 * activity still being shown.
	 */
	public static void syncUserOption(String accessToken) {
		HttpMethods.getInstance().queryOptionsList(new Subscriber<QueryResponse<UserOption>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				ToastUtils.error(DMGroupApp.getAppContext(), "网络故障，请检查是否联网！");
			}

			@Override
			public void onNext(QueryResponse<UserOption> userOptionQueryResponse) {
				// A null response or non-200 code is dropped silently; only onError shows a toast.
				if (userOptionQueryResponse != null && userOptionQueryResponse.getCode() == 200) {
					List<UserOption> optionList = userOptionQueryResponse.getItems();
					// Options are applied in list order, so a repeated key ends with the content
					// of its last occurrence.
					for (UserOption option : optionList) {
						DMGroupApp.getInstance().setUserOption(option.getOptionKey(), option.getContent());
					}
				}
			}
		}, accessToken);
	}

	/**
	 * 处理点明云服务的登录
	 *
	 * @param account
	 */
	private void getDMCloudTokenAndLogin(Account account) {
		AccountManager am = AccountManager.get(this);
		// Authenticator errors, cancellation and I/O failures are caught below and end the attempt
		// with no message.
		try {
			Bundle opts = new Bundle();
			// Passes this app's package name to the authenticator along with the token request.
			opts.putString("applicant", getPackageName());
			// This activity is passed so AccountManager can start any screen the authenticator
			// needs; the callback does nothing, and the result is read by blocking below.
			AccountManagerFuture<Bundle> future = am.getAuthToken(account,
					"com.elvator.account",
					opts,
					this,
					new AccMgrCallback(), null);
			// getResult blocks until the result is available.
			String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
			String result = future.getResult().getString("result");
			// An empty or missing token is treated like having no account: mHandle opens the
			// authenticator, and onResume retries afterwards.
			if (!TextUtils.isEmpty(token)) {
				MobclickAgent.onEvent(this, "DM_Services_account_Login");
				LocationParameter loc = DMGroupApp.getInstance().getLocationParameter();
				HttpMethods.getInstance().dmcloudLogin(Subscribers.from(LoginActivity.this.thirdPartyLoginSubscriber), token,
						loc.getLongitude(), loc.getLatitude(), loc.getProvince(), loc.getCity());
			} else {
				mHandle.sendEmptyMessage(0);
			}

		} catch (AuthenticatorException e) {
		} catch (OperationCanceledException e) {
		} catch (IOException e) {
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	protected void onResume() {
		super.onResume();
		// The flag is cleared first so the retry runs once per return; if still no account exists,
		// nothing further happens and the authenticator is not launched again.
		if (isBackFromDMCloudApp) {
			isBackFromDMCloudApp = false;
			if (isCloudServiceAppInstalled(this)) {
				AccountManager am = AccountManager.get(this);

				try {
					final Account accounts[] = am.getAccountsByType("com.elvator.account");

					if (accounts != null && accounts.length > 0) {

						Thread thread = new Thread() {
							@Override
							public void run() {
								getDMCloudTokenAndLogin(accounts[0]);
							}
						};
						thread.start();
					}
				} catch (SecurityException e1) {
				}
			}
		} else if (weiXinLoginToken != null && (System.currentTimeMillis() - weiXinTokenRetrieveTime) < 2000) {
			// Reached only when no cloud-service return is pending and the WeChat token is fresh:
			// a token stored at time t with onResume at t+1500 ms starts the login, at t+2500 ms
			// it is skipped.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					MobclickAgent.onEvent(LoginActivity.this, "WX_Loding");
					LocationParameter loc = DMGroupApp.getInstance().getLocationParameter();
					HttpMethods.getInstance().weixinLogin(Subscribers.from(LoginActivity.this.thirdPartyLoginSubscriber), weiXinLoginToken,
							loc.getLongitude(), loc.getLatitude(), loc.getProvince(), loc.getCity());
				}
			});
			thread.start();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ登录回调
		if (requestCode == 11101 ||
				requestCode == 10102) {
			// Only these two request codes go to the QQ SDK, which delivers the outcome to
			// iUiListener.
			Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
		}

		// 微博SSO授权回调
		if (mSsoHandler != null && requestCode == 32973) {
			// The handler is null if the Weibo tab was never tapped, in which case this result is
			// not forwarded.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}


		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called from the WeChat response listener; the timestamp taken here starts the 2000 ms window
	 * checked in onResume.
	 */
	public void setWeiXinLoginToken(String token) {
		weiXinLoginToken = token;
		weiXinTokenRetrieveTime = System.currentTimeMillis();
	}

	/**
	 * Each login call wraps it in a subscriber of its own (Subscribers.from): a subscriber is
	 * unsubscribed after its first result, and a later attempt through it would be dropped.
	 */
	private Subscriber<LoginResponse> thirdPartyLoginSubscriber = new Subscriber<LoginResponse>() {

		@Override
		public void onCompleted() {
		}

		@Override
		public void onError(Throwable e) {
			// Any failure of a third-party login call shows this same network message, whatever
			// its cause.
			ToastUtils.error(LoginActivity.this, "网络故障，请检查是否联网！");
		}

		@SuppressLint("CommitPrefEdits")
		@Override
		public void onNext(LoginResponse loginResponse) {

			UtilLog.d("Enter into onNext:" + JSON.toJSONString(loginResponse));

			// Non-200 responses are ignored: no message, and the user stays on this screen.
			if (loginResponse.getCode() == 200) {
				ClientUser clientUser = new ClientUser(loginResponse.getUser());
				clientUser.setUser(loginResponse.getUser());
				clientUser.setToken(loginResponse.getToken());
				// The client is installed app-wide before the user ID is logged and the options
				// sync starts.
				DMGroupApp.setClient(clientUser);

				UtilLog.d("User ID:" + ToolUtil.getUserId());

				syncUserOption(clientUser.getToken());

				// 保存token到SharedPrefrencs
				SharedPreferences sp = getSharedPreferences("UserToken", Activity.MODE_PRIVATE);
				// login_type starts as 3 and becomes 1 when the user has a non-empty login name;
				// then passWord is written as null and the server's password value goes to
				// passWord_md5.
				Editor editor = sp.edit();
				// 3: 第三方登录
				editor.putInt("login_type", 3);
				if (!TextUtils.isEmpty(loginResponse.getUser().getLogin())) {
					// 1: 点明圈账号登录
					editor.putInt("login_type", 1)
							.putString("login", loginResponse.getUser().getLogin())
							.putString("passWord", null)
							.putString("passWord_md5", loginResponse.getUser().getPassword());
				}
				// commit writes synchronously, so the saved login data is stored before
				// MainActivity starts.
				editor.commit();

				ToastUtils.ok_delayed(LoginActivity.this, "登录成功");
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				startActivity(intent);
				// Finishing removes the login screen from the back stack after a successful login.
				finish();
			}
		}
	};


	/**
	 * Describes this screen to App Indexing as a completed view action; onStart and onStop each
	 * build a fresh Action with the same content.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("Login Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder(Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED)
				.build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// App Indexing API
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		// App Indexing API
		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}

	@Override
	public void onBackPressed() {
		// With the fragment shown, Back returns to the default controls; otherwise it shuts the
		// app down through DMGroupApp, and super.onBackPressed is never called.
		if (isShowFragment)
			showDefaultButton();
		else {
			DMGroupApp.getInstance().onTerminate();
			DMGroupApp.getInstance().exit();

		}
		return;
	}

	/**
	 * Enters fragment mode by hiding the default controls and quick-login row; showDefaultButton
	 * reverses each change.
	 */
	private void hideDefaultButton() {
		isShowFragment = true;
		loginTextVisitor.setVisibility(View.GONE);
		loginButtonDmqlogin.setVisibility(View.GONE);
		loginLayoutDefault.setVisibility(View.GONE);

		// Height 0 with a weight lets the parent LinearLayout size this area from its weight
		// share.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		params.weight = 19;
		linearlayoutContent.setGravity(Gravity.CENTER);
		linearlayoutContent.setLayoutParams(params);
		loginLayoutMorelogin.setVisibility(View.GONE);
	}

	private void showDefaultButton() {
		// Hidden rather than removed, so the dialog's left button can show the same instance
		// again.
		if (loginFragment != null) {
			fragmentManager.beginTransaction().hide(loginFragment).commit();
		}


		isShowFragment = false;
		loginTextVisitor.setVisibility(View.VISIBLE);
		loginButtonDmqlogin.setVisibility(View.VISIBLE);
		loginLayoutDefault.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		params.weight = 12;
		linearlayoutContent.setGravity(Gravity.BOTTOM);
		linearlayoutContent.setLayoutParams(params);
		loginLayoutMorelogin.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds one tab item with icon, label, accessibility description and click listener, with
	 * weight 1 so the items split linearlayoutMore's space evenly.
	 */
	private View createTabItem(int drawableId, String text, String description, View.OnClickListener listener) {

		// Inflating with a null parent drops the root's layout attributes, which is why layout
		// params are set explicitly below.
		View v = getLayoutInflater().inflate(R.layout.common_tabitem, null);

		ImageView img = (ImageView) v.findViewById(R.id.item_tabbutton_img);
		TextView txt = (TextView) v.findViewById(R.id.item_tabbutton_text);

		img.setImageResource(drawableId);
		txt.setText(text);
		v.setContentDescription(description);
		v.setOnClickListener(listener);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		v.setLayoutParams(params);

		return v;
	}

	/**
	 * Does nothing; getDMCloudTokenAndLogin reads the result by blocking on the future instead.
	 */
	private static class AccMgrCallback implements AccountManagerCallback<Bundle> {
		@Override
		public void run(AccountManagerFuture<Bundle> future) {
		}
	}

	/**
	 * Receives QQ login results forwarded by onActivityResult.
	 */
	private IUiListener iUiListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			if (null == response) {
				return;
			}
			// The cast expects a JSONObject; getString throws on a missing key, and the catch
			// below then drops the attempt without a message.
			JSONObject jsonResponse = (JSONObject) response;

			try {
				String token = jsonResponse.getString("access_token");
				String expires = jsonResponse.getString("expires_in");
				String openId = jsonResponse.getString("openid");

				// Token, expires_in and openid must all be non-empty; the token and openid are
				// stored on mTencent before the server login is called.
				if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
						&& !TextUtils.isEmpty(openId)) {
					mTencent.setAccessToken(token, expires);
					mTencent.setOpenId(openId);
					MobclickAgent.onEvent(LoginActivity.this, "QQ_Loading");
					LocationParameter loc = DMGroupApp.getInstance().getLocationParameter();
					HttpMethods.getInstance().qqLogin(Subscribers.from(LoginActivity.this.thirdPartyLoginSubscriber), token,
							loc.getLongitude(), loc.getLatitude(), loc.getProvince(), loc.getCity());
				}
			} catch (final Exception e) {
			}
		}

		@Override
		public void onError(UiError uiError) {
			UtilLog.d("got result with onError");
		}

		@Override
		public void onCancel() {
			UtilLog.d("got result with onCancel");
		}
	};

}

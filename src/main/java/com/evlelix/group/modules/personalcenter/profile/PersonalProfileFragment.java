/*
 * Shows the signed-in user's profile as rows of text and icons, and opens an editor screen for
 * each editable row. A ProfilePresenter, handed in through onResult, is started on resume and
 * unsubscribed on pause. The presenter feeds data back through the view callbacks showUser,
 * showSuccess, showWarning, showError and showCheckIn. Each show method writes one row: a
 * placeholder in the hint color when the value is empty, and the value in the normal text style
 * otherwise. Click handlers read the row's current text, turn a placeholder back into an empty or
 * default value, and start an activity with a request code; onActivityResult routes each code
 * either to a direct row update or to a presenter call. The outcome callbacks hide the loading
 * view owned by the host PersonalProfileActivity, so the fragment must live inside that activity.
 */
package com.evlelix.group.modules.personalcenter.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvator.enumrate.Gender;
import com.elvator.enumrate.Level;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserLog;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseFragment;
import com.evlelix.group.common.dialog.DMMusicPlayDialog;
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.event2.BlankEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.evlelix.group.modules.personalcenter.SingleEditActivity;
import com.evlelix.group.modules.personalcenter.account.BindingPhoneActivity;
import com.evlelix.group.modules.personalcenter.area.SelectAreaActivity;
import com.evlelix.group.modules.personalcenter.birth.SelectBirthActivity;
import com.evlelix.group.modules.personalcenter.gender.SelectGenderActivity;
import com.evlelix.group.modules.personalcenter.mylevel.PersonalLevelActivity;
import com.evlelix.group.modules.personalcenter.receiptaddress.ReceiptAddress;
import com.evlelix.group.modules.personalcenter.voiceabsc.VoiceAbscActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PersonalProfileFragment extends BaseFragment implements ProfileView {

    /**
     * Resolved in onCreate and applied to rows that show a placeholder instead of a real value.
     */
    private int hintColor;
    /**
     * Style resource id passed to setTextAppearance for rows holding a real value, replacing the
     * placeholder color.
     */
    private int textStyle;

    /**
     * The view fields below are filled by PersonalProfileFragment_ViewBinding, which also wires
     * the row click handlers.
     */
    RelativeLayout mTitleRow;
    ImageView mHeadImage;
    TextView mNickName;
    ImageView mLevel;
    TextView mGroupNo;

    RelativeLayout mGroupAgeRow;
    TextView mGroupAge;

    RelativeLayout mAliasRow;
    TextView mAliasHint;

    RelativeLayout mGenderRow;
    TextView mGender;

    RelativeLayout mBirthRow;
    TextView mBirth;

    RelativeLayout mAreaRow;
    TextView mArea;

    RelativeLayout mBindPhoneRow;
    TextView mBindedPhone;

    RelativeLayout mSignatureRow;
    TextView mSignature;

    RelativeLayout mVoiceAbscRow;
    TextView mVoiceAbsc;

    RelativeLayout mReceiptAddressRl;
    TextView mReceiptAddress;

    /**
     * Set only through onResult; onResume and onPause dereference it, so it must arrive before the
     * first resume.
     */
    private ProfilePresenter presenter;

    public static PersonalProfileFragment newInstance() {
        return new PersonalProfileFragment();
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onEvent(Object event) {
        // Refreshes only the voice-card row, and reads the voice from the app-wide client user
        // rather than from the event.
        if (event instanceof BlankEvent) {
            Log.d("devuser", "Enter into this 接受到语音名片通知了:" + com.alibaba.fastjson.JSON.toJSONString(DMGroupApp.getClientUser().getUser()));
            showVoiceCard(DMGroupApp.getClientUser().getUser().getVoice());
        }
    }

    @Override
    protected void configure(BaseFragment.FragmentConfig config) {
        super.configure(config);
        // Declares BlankEvent as an event type for this fragment; onEvent above is where it is
        // handled.
        ensureProvider(BlankEvent.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_profile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hintColor = ContextCompat.getColor(getContext(), R.color.personal_center_title_color);
        textStyle = R.style.TextAppearance_AppCompat_Widget_Treemap_Title;
    }

    @Override
    public void onResult(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean show) {
    }

    @Override
    public void showWarning(String message) {
        setLoading(false);
        // After the toast, the host activity's loading view is hidden; the cast requires the host
        // to be PersonalProfileActivity.
        ToastUtils.showWarning(message);
        ((PersonalProfileActivity) getActivity()).dialogLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        setLoading(false);
        ToastUtils.showInfo(message);
        ((PersonalProfileActivity) getActivity()).dialogLoading.setVisibility(View.GONE);
    }

    @Override
    public void showUser(User user) {
        // Fills every row from one User; the header, age, gender, birthday, area and phone rows
        // take the whole object, the others a single field.
        showProfileHeader(user);
        showGroupAge(user);
        showAlias(user.getNickname());
        showGender(user);
        showBirthday(user);
        showArea(user);
        showBindPhone(user);
        showSignature(user.getSignature());
        showVoiceCard(user.getVoice());

        ((PersonalProfileActivity) getActivity()).dialogLoading.setVisibility(View.GONE);

    }

    @Override
    public void showSuccess(final String message) {
        ((PersonalProfileActivity) getActivity()).dialogLoading.setVisibility(View.GONE);

        // Loading is hidden at once, but the toast waits 500 ms and is moved onto the main thread,
        // because RxJava's timer emits on a background scheduler.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        ToastUtils.showSuccessImmediate(message);
                    }
                });
    }

    @Override
    public void showCheckIn(UserLog result) {
        int exp = result.getExp();
        int point = result.getPoints();
        String message;
        // The message depends on which rewards are positive: exp 10 with points 0 gives the
        // growth-only text, and both zero gives the bare success text.
        if (exp > 0 && point > 0) {
            message = "签到成功！" + exp + "成长值 " + point + "积分均已到账！";
        } else if (exp > 0) {
            message = "签到成功！" + exp + "成长值已到账！";
        } else if (point > 0) {
            message = "签到成功！" + point + "积分已到账！";
        } else {
            message = "签到成功！";
        }
        showSuccess(message);

        // The analytics event is sent only when exactly 100 points were awarded.
        if (point == 100) {
            MobclickAgent.onEvent(getContext(), "first_sign", "首次注册签到-立即签到成功");
        }
    }

    private void showProfileHeader(User user) {
        // There is no default branch, so a gender outside these three cases keeps whatever head
        // image was set before.
        switch (user.getGender()) {
            case MALE:
                mHeadImage.setImageResource(R.mipmap.icon_head_boy);
                break;
            case FEMALE:
                mHeadImage.setImageResource(R.mipmap.icon_head_girl);
                break;
            case SECRET:
                mHeadImage.setImageResource(R.mipmap.icon_head_unknown);
                break;
        }
        mNickName.setText(user.getNickname());
        // The level is derived from total experience, and the same number feeds both the icon and
        // the content description.
        final int nLevel = Level.getLevelFromExp(user.getExp());
        mLevel.setImageResource(GroupUtils.getLevelIcon(nLevel));
        mLevel.setContentDescription("等级：" + nLevel);
        // inviteFriend later strips this prefix off the displayed text to recover the group id.
        mGroupNo.setText("圈号：" + user.getGroupid());
    }

    private void showGroupAge(User user) {
        // Age in seconds, measured against the server clock kept in HttpMethods rather than the
        // device clock; a negative value means the creation date is later than server time.
        long curr = (HttpMethods.serverTimeMillis - user.getCdate().getTime()) / 1000;
        if (curr < 0) {
            mGroupAge.setText("圈龄计算出错！");
            Toast.makeText(getActivity(), "圈龄计算出错！", Toast.LENGTH_SHORT).show();
        } else {
            // 1 month =  30 * 24 * 3600;
            if (curr < 30 * 24 * 3600) {
                mGroupAge.setText("不满一个月");
            } else {
                // 2592000 is 30*24*3600, so months are fixed 30-day blocks: 400 days = 34560000 s,
                // which gives 13 months, then year 1 and month 1.
                int month_total = (int) (curr / 2592000);
                int year = month_total / 12;
                int month = month_total % 12;
                // A year part appears only when year is nonzero, and a month part only when month
                // is nonzero.
                if (year == 0) {
                    if (month == 0) {
                        mGroupAge.setText("不满一个月");
                    } else {
                        mGroupAge.setText(month + "个月");
                    }
                } else {
                    if (month == 0) {
                        mGroupAge.setText(year + "年");
                    } else {
                        mGroupAge.setText(year + "年" + month + "个月");
                    }
                }
            }
        }
    }

    private void showAlias(String alias) {
        // An empty or null nickname shows the placeholder; onClickAlias relies on that exact text
        // to send an empty value to the editor.
        if (TextUtils.isEmpty(alias)) {
            mAliasHint.setTextColor(hintColor);
            mAliasHint.setText("请设置");
        } else {
            mAliasHint.setTextAppearance(getActivity(), textStyle);
            mAliasHint.setText(alias);
        }
    }

    private void showGender(User user) {
        // The style is applied unconditionally because this row always shows a label; any gender
        // not listed falls to the secret label.
        mGender.setTextAppearance(getActivity(), textStyle);
        String gender;
        switch (user.getGender()) {
            case MALE:
                gender = "男";
                break;
            case FEMALE:
                gender = "女";
                break;
            default:
                gender = "保密";
                break;
        }
        mGender.setText(gender);
    }

    private void showBirthday(User user) {
        Date birth = user.getBirthday();
        // Falls through to the placeholder both when no birthday is set and when formatting yields
        // an empty string.
        if (birth != null) {
            String date = GroupUtils.formatDate(birth);
            if (!TextUtils.isEmpty(date)) {
                mBirth.setText(date);
                mBirth.setTextAppearance(getActivity(), textStyle);
                return;
            }
        }

        mBirth.setTextColor(hintColor);
        mBirth.setText("请选择");
    }

    private void showArea(User user) {
        String province = user.getProvince();
        // Only the province is checked; the city is appended after a space without a check of its
        // own.
        if (TextUtils.isEmpty(province)) {
            mArea.setTextColor(hintColor);
            mArea.setText("请选择");
        } else {
            mArea.setText(province + " " + user.getCity());
            mArea.setTextAppearance(getActivity(), textStyle);
        }
    }

    private void showBindPhone(User user) {
        String mobile = user.getLogin();
        // The phone row shows the user's login; reqBindPhone maps the placeholder back to an empty
        // original number.
        if (TextUtils.isEmpty(mobile)) {
            mBindedPhone.setTextColor(hintColor);
            mBindedPhone.setText("请绑定");
        } else {
            mBindedPhone.setText(mobile);
            mBindedPhone.setTextAppearance(getActivity(), textStyle);
        }
    }

    /**
     * 签名
     */
    private void showSignature(String signature) {
        if (TextUtils.isEmpty(signature)) {
            mSignature.setTextColor(hintColor);
            mSignature.setText("请设置");
        } else {
            mSignature.setTextAppearance(getActivity(), textStyle);
            mSignature.setText(signature);
        }
    }


    /**
     * 语音名片
     */
    private void showVoiceCard(String voice) {
        // The row never shows the voice value itself, only a prompt to open it.
        if (TextUtils.isEmpty(voice)) {
            mVoiceAbsc.setTextColor(hintColor);
            mVoiceAbsc.setText("请设置");
        } else {
            mVoiceAbsc.setTextAppearance(getActivity(), textStyle);
            mVoiceAbsc.setText("点击查看");
        }
    }


    public void onClickAlias(View view) {
        // The placeholder becomes an empty string so the editor starts blank; request code 100
        // brings the new nickname back to onActivityResult.
        String old = mAliasHint.getText().toString();
        if (TextUtils.equals(old, "请设置")) {
            old = "";
        }

        Intent intent = new Intent(getActivity(), SingleEditActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("Title", "昵称");
        intent.putExtra("EditHint", "请按照青禾社区昵称规则输入合规的昵称");
        intent.putExtra("EditContent", old);
        intent.putExtra("MaxCharNumber", 16);
        intent.putExtra("Label", "保存");
        startActivityForResult(intent, 100);
    }

    public void reqGender(View view) {
        Intent intent = new Intent(getActivity(), SelectGenderActivity.class);
        String old = mGender.getText().toString();
        // Gender is recovered from the row's label, not from the User: text containing the male
        // label sends MALE's ordinal, and the secret label matches neither check and sends
        // SECRET's.
        int g = old.indexOf("男") > -1 ? Gender.MALE.ordinal() : old.indexOf("女") > -1 ? Gender.FEMALE.ordinal() : Gender.SECRET.ordinal();
        intent.putExtra("Gender", g);
        startActivityForResult(intent, 103);
    }

    public void reqArea(View view) {
        startActivityForResult(new Intent(getActivity(), SelectAreaActivity.class), 104);
    }

    public void reqBirthDay(View view) {
        Intent intent = new Intent(getActivity(), SelectBirthActivity.class);
        String old = mBirth.getText().toString();
        Date birth;
        // With no birthday set, the picker opens at the current date; otherwise the shown text is
        // parsed back by GroupUtils, so the display and parse formats must match.
        if (TextUtils.equals(old, "请选择")) {
            birth = new Date(System.currentTimeMillis());
        } else {
            birth = GroupUtils.parseDate(old);
        }
        intent.putExtra("BirthDate", birth);
        startActivityForResult(intent, 102);
    }

    public void reqBindPhone() {
        // The same placeholder-to-empty conversion as the nickname row; the result comes back
        // under request code 105.
        String old = mBindedPhone.getText().toString();
        if (TextUtils.equals(old, "请绑定")) {
            old = "";
        }

        Intent intent = new Intent(getActivity(), BindingPhoneActivity.class);
        intent.putExtra("OrigPhone", old);
        startActivityForResult(intent, 105);
    }

    public void onClickPersonSignature(View view) {
        // Works like onClickAlias, but uses request code 101 and a 30-character limit instead of
        // 16.
        String old = mSignature.getText().toString();
        if (TextUtils.equals(old, "请设置")) {
            old = "";
        }
        Intent intent = new Intent(getActivity(), SingleEditActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("Title", "个性签名");
        intent.putExtra("EditHint", "请设置个性签名，认识更多朋友吧");
        intent.putExtra("EditContent", old);
        intent.putExtra("MaxCharNumber", 30);
        intent.putExtra("Label", "保存");
        startActivityForResult(intent, 101);
    }

    public void reqVoiceAbsc(View view) {
        final String[] strings = {"试听", "上传名片", "语音录制"};
        final DMNewpostDialog dmNewpostDialog = new DMNewpostDialog(getContext(), strings, "请选择添加方式");
        // Position 1 plays the stored voice, and positions 2 and 3 open VoiceAbscActivity in mode
        // 0 or 1; any other position only dismisses the dialog.
        dmNewpostDialog.setItemClickListener((parent, view1, position, id) -> {
            final User user = DMGroupApp.getClientUser().getUser();
            switch (position) {
                case 1:
                	String localfile = DMGroupApp.getClientUser().getUser().getVoice();
                	if (Fusion.isEmpty(localfile) == false) {
                        // Once created, the player dialog is reused: later taps only show it
                        // again, without rebuilding the playlist, and the return skips dismissing
                        // the choice dialog.
                        if (musicDialog != null) {
                            musicDialog.show();
                            return;
                        } else {
                            // A one-track playlist starting at index 0 is played on the shared
                            // AudioPlayer before the player dialog opens.
                            List<AudioPlayer.Track> playlist = new ArrayList<>();
                            playlist.add(new AudioPlayer.Track("我的语音名片", localfile));
                            AudioPlayer player = AudioPlayer.getInstance();
                            player.setPlaylist(playlist, 0);
                            player.playCurrent();
                            musicDialog = DMMusicPlayDialog.openPlayer(getContext());
                        }
                	}
                	else {
                		ToastUtils.showWarning("语音名片未设置，请先设置");
                		// Returns before dismiss, so the choice dialog stays open after the
                		// warning.
                		return;
                	}
                    break;
                case 2:
                    VoiceAbscActivity.start(getContext(), 0, user.getVoice());
                    break;
                case 3:
                    VoiceAbscActivity.start(getContext(), 1, user.getVoice());
                    break;
            }
            dmNewpostDialog.dismiss();
        });
        dmNewpostDialog.show();

    }
    
    public void fillInReceiptAddress() {
    	// Logs an analytics event, then opens the address screen without waiting for a result.
    	MobclickAgent.onEvent(getActivity(), "Receipt_Address");
  		startActivity(new Intent(getActivity(), ReceiptAddress.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nickname (100) and signature (101) results update their rows here; birthday, gender and
        // area are passed to the presenter instead of being shown directly.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                String nickname = data.getStringExtra("Result");
                showSuccess("昵称修改成功！");
                showAlias(nickname);
            }
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                String signature = data.getStringExtra("Result");
                showSignature(signature);
                showSuccess("个性签名修改成功!");
                MobclickAgent.onEvent(getContext(), "signature_text", "个性签名-文字");
            }
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                Date d = (Date) data.getSerializableExtra("BirthDate");
                presenter.updateBirthday(d);
            }
        } else if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra defaults to SECRET's ordinal before conversion back to the enum.
                int g = data.getIntExtra("Gender", Gender.SECRET.ordinal());
                presenter.updateGender(Gender.fromInt(g));
            }
        } else if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                String province = data.getStringExtra("Province");
                String city = data.getStringExtra("City");
                // An empty city becomes a single space before it is sent with the province.
                if (TextUtils.isEmpty(city))
                    city = " ";
                presenter.updateArea(province, city);
            }
        } else if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                String mobile = data.getStringExtra("ChangedPhone");
                // The phone row is set directly from the returned number, without a presenter
                // call.
                mBindedPhone.setText(mobile);
                ToastUtils.showError("绑定手机:" + mobile);
            }
        }
    }

    public void displayMyLevel(View view) {
        startActivity(new Intent(getActivity(), PersonalLevelActivity.class));
    }

    public void inviteFriend() {
        Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
        // Recovers the group id by removing the prefix that showProfileHeader wrote.
        intent.putExtra("GroupId", mGroupNo.getText().toString().replace("圈号：", ""));
        startActivity(intent);
        MobclickAgent.onEvent(getContext(), "invite_friend", "邀请好友来玩青禾社区-分享");
    }

    /**
     * Created on first playback in reqVoiceAbsc and reused after that.
     */
    private DMMusicPlayDialog musicDialog;

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with presenter.start in onResume, dropping the presenter's subscriptions while the
        // fragment is paused.
        presenter.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so presenter must already be set.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared AudioPlayer singleton that reqVoiceAbsc plays the voice card
        // through.
        AudioPlayer.getInstance().release();
    }
}

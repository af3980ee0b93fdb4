package com.evlelix.group.modules.personalcenter.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlelix.group.R;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

/**
 * Binds layout views to the fragment's fields and click handlers. Every id used here must exist in
 * fragment_personal_profile.
 */
public class PersonalProfileFragment_ViewBinding implements Unbinder {
    public PersonalProfileFragment_ViewBinding(final PersonalProfileFragment target, View source) {
        View view;
        // For each clickable row, the view from this call supplies both the field and the click
        // listener. The string names that field and that handler.
        view = b_2.a(source, R.id.rl_title, "field 'mTitleRow' and method 'displayMyLevel'");
        target.mTitleRow = b_2.a(view, R.id.rl_title, "field 'mTitleRow'", RelativeLayout.class);
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.displayMyLevel(v);
            }
        });
        // Rows with no click handler are only assigned to fields.
        target.mHeadImage = b_2.b(source, R.id.iv_head_image, "field 'mHeadImage'", ImageView.class);
        target.mNickName = b_2.b(source, R.id.tv_nick_name, "field 'mNickName'", TextView.class);
        target.mLevel = b_2.b(source, R.id.iv_level, "field 'mLevel'", ImageView.class);
        target.mGroupNo = b_2.b(source, R.id.tv_group_id, "field 'mGroupNo'", TextView.class);
        target.mGroupAgeRow = b_2.b(source, R.id.rl_group_age, "field 'mGroupAgeRow'", RelativeLayout.class);
        target.mGroupAge = b_2.b(source, R.id.tv_group_age, "field 'mGroupAge'", TextView.class);
        view = b_2.a(source, R.id.rl_alias, "field 'mAliasRow' and method 'onClickAlias'");
        target.mAliasRow = b_2.a(view, R.id.rl_alias, "field 'mAliasRow'", RelativeLayout.class);
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onClickAlias(v);
            }
        });
        target.mAliasHint = b_2.b(source, R.id.tv_alias_hint, "field 'mAliasHint'", TextView.class);
        view = b_2.a(source, R.id.rl_gender, "field 'mGenderRow' and method 'reqGender'");
        target.mGenderRow = b_2.a(view, R.id.rl_gender, "field 'mGenderRow'", RelativeLayout.class);
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.reqGender(v);
            }
        });
        target.mGender = b_2.b(source, R.id.tv_gender, "field 'mGender'", TextView.class);
        view = b_2.a(source, R.id.rl_birth, "field 'mBirthRow' and method 'reqBirthDay'");
        target.mBirthRow = b_2.a(view, R.id.rl_birth, "field 'mBirthRow'", RelativeLayout.class);
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.reqBirthDay(v);
            }
        });
        target.mBirth = b_2.b(source, R.id.tv_birth, "field 'mBirth'", TextView.class);
        view = b_2.a(source, R.id.rl_area, "field 'mAreaRow' and method 'reqArea'");
        target.mAreaRow = b_2.a(view, R.id.rl_area, "field 'mAreaRow'", RelativeLayout.class);
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.reqArea(v);
            }
        });
        target.mArea = b_2.b(source, R.id.tv_area, "field 'mArea'", TextView.class);
        view = b_2.a(source, R.id.rl_mobile, "field 'mBindPhoneRow' and method 'reqBindPhone'");
        target.mBindPhoneRow = b_2.a(view, R.id.rl_mobile, "field 'mBindPhoneRow'", RelativeLayout.class);
        // reqBindPhone, fillInReceiptAddress and inviteFriend take no View, so the clicked view is
        // dropped for them.
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.reqBindPhone();
            }
        });
        target.mBindedPhone = b_2.b(source, R.id.tv_mobile, "field 'mBindedPhone'", TextView.class);
        view = b_2.a(source, R.id.rl_signature, "field 'mSignatureRow' and method 'onClickPersonSignature'");
        target.mSignatureRow = b_2.a(view, R.id.rl_signature, "field 'mSignatureRow'", RelativeLayout.class);
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onClickPersonSignature(v);
            }
        });
        target.mSignature = b_2.b(source, R.id.tv_signature, "field 'mSignature'", TextView.class);
        view = b_2.a(source, R.id.rl_voice_abr, "field 'mVoiceAbscRow' and method 'reqVoiceAbsc'");
        target.mVoiceAbscRow = b_2.a(view, R.id.rl_voice_abr, "field 'mVoiceAbscRow'", RelativeLayout.class);
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.reqVoiceAbsc(v);
            }
        });
        target.mVoiceAbsc = b_2.b(source, R.id.tv_voice_abr, "field 'mVoiceAbsc'", TextView.class);
        view = b_2.a(source, R.id.rl_receipt_address, "field 'mReceiptAddressRl' and method 'fillInReceiptAddress'");
        target.mReceiptAddressRl = b_2.a(view, R.id.rl_receipt_address, "field 'mReceiptAddressRl'",RelativeLayout.class);
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
            	target.fillInReceiptAddress();
            }
        });
        target.mReceiptAddress = b_2.b(source, R.id.tv_receipt_address, "field 'mReceiptAddress'", TextView.class);
        // The invite button gets a click handler only. No field keeps a reference to it.
        view = b_2.a(source, R.id.iv_invite_friend, "method 'inviteFriend'");
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.inviteFriend();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

/*
 * Binds the profile fragment's view fields and click handlers to its layout by resource id. For
 * each row, the constructor finds the required view in source, casts it to the field's type and
 * stores it on the target fragment. For clickable rows, it also attaches a
 * DebouncingOnClickListener that forwards to a fragment method. Every lookup uses the required
 * variant, so a missing id or a wrong view type fails at bind time, with the quoted field or
 * method name in the message. The class keeps no state of its own; the fragment's fields hold the
 * views after construction.
 */
package com.evlelix.group.modules.personalcenter.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlelix.group.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalProfileFragment_ViewBinding implements Unbinder {
    /**
     * For each clickable row, the view is looked up once under a combined field-and-method
     * description, then cast into the field and given its listener, all through the shared local
     * view.
     */
    public PersonalProfileFragment_ViewBinding(final PersonalProfileFragment target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.rl_title, "field 'mTitleRow' and method 'displayMyLevel'");
        target.mTitleRow = Utils.castView(view, R.id.rl_title, "field 'mTitleRow'", RelativeLayout.class);
        // A debouncing listener drops clicks that arrive before the previous click has finished
        // dispatching, so a quick double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.displayMyLevel(v);
            }
        });
        // Display-only views are found and cast in one call and get no listener.
        target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'mHeadImage'", ImageView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickName'", TextView.class);
        target.mLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mLevel'", ImageView.class);
        target.mGroupNo = Utils.findRequiredViewAsType(source, R.id.tv_group_id, "field 'mGroupNo'", TextView.class);
        target.mGroupAgeRow = Utils.findRequiredViewAsType(source, R.id.rl_group_age, "field 'mGroupAgeRow'", RelativeLayout.class);
        target.mGroupAge = Utils.findRequiredViewAsType(source, R.id.tv_group_age, "field 'mGroupAge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_alias, "field 'mAliasRow' and method 'onClickAlias'");
        target.mAliasRow = Utils.castView(view, R.id.rl_alias, "field 'mAliasRow'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAlias(v);
            }
        });
        target.mAliasHint = Utils.findRequiredViewAsType(source, R.id.tv_alias_hint, "field 'mAliasHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_gender, "field 'mGenderRow' and method 'reqGender'");
        target.mGenderRow = Utils.castView(view, R.id.rl_gender, "field 'mGenderRow'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reqGender(v);
            }
        });
        target.mGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGender'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_birth, "field 'mBirthRow' and method 'reqBirthDay'");
        target.mBirthRow = Utils.castView(view, R.id.rl_birth, "field 'mBirthRow'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reqBirthDay(v);
            }
        });
        target.mBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'mBirth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_area, "field 'mAreaRow' and method 'reqArea'");
        target.mAreaRow = Utils.castView(view, R.id.rl_area, "field 'mAreaRow'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reqArea(v);
            }
        });
        target.mArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_mobile, "field 'mBindPhoneRow' and method 'reqBindPhone'");
        target.mBindPhoneRow = Utils.castView(view, R.id.rl_mobile, "field 'mBindPhoneRow'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // reqBindPhone takes no argument, so the clicked view is not forwarded.
                target.reqBindPhone();
            }
        });
        target.mBindedPhone = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mBindedPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_signature, "field 'mSignatureRow' and method 'onClickPersonSignature'");
        target.mSignatureRow = Utils.castView(view, R.id.rl_signature, "field 'mSignatureRow'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPersonSignature(v);
            }
        });
        target.mSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mSignature'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_voice_abr, "field 'mVoiceAbscRow' and method 'reqVoiceAbsc'");
        target.mVoiceAbscRow = Utils.castView(view, R.id.rl_voice_abr, "field 'mVoiceAbscRow'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reqVoiceAbsc(v);
            }
        });
        target.mVoiceAbsc = Utils.findRequiredViewAsType(source, R.id.tv_voice_abr, "field 'mVoiceAbsc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_receipt_address, "field 'mReceiptAddressRl' and method 'fillInReceiptAddress'");
        target.mReceiptAddressRl = Utils.castView(view, R.id.rl_receipt_address, "field 'mReceiptAddressRl'",RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            	// fillInReceiptAddress also takes no argument.
            	target.fillInReceiptAddress();
            }
        });
        target.mReceiptAddress = Utils.findRequiredViewAsType(source, R.id.tv_receipt_address, "field 'mReceiptAddress'", TextView.class);
        // The invite icon has no field; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.iv_invite_friend, "method 'inviteFriend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inviteFriend();
            }
        });
    }

    /**
     * Does nothing: the fields and listeners set in the constructor stay on the fragment after
     * unbind.
     */
    @Override
    public void unbind() {
    }
}

/*
 * Shows the login screen and swaps between two child login forms, a password form and a
 * verification-code form, inside the login_layout_edititems container. onStart finds any child
 * fragments already registered under their class-name tags, for example after the activity is
 * recreated, or creates and adds the password form. It then installs the radio-group listener.
 * Switching goes through changeFragment, which keeps currFragment pointing at the visible child so
 * the next switch knows what to hide. The forget-password link opens RegisterActivity with a
 * boolean "forgetpass" extra.
 */
package com.evlelix.group.modules.login.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlelix.group.R;
import com.evlelix.group.modules.register.RegisterActivity;

public class LoginFragment extends Fragment {
    @BindView(R.id.login_radio_passlogin)
    RadioButton loginRadioPasslogin;
    @BindView(R.id.login_radio_phonelogin)
    RadioButton loginRadioPhonelogin;
    @BindView(R.id.login_radiogroup)
    RadioGroup loginRadiogroup;
    @BindView(R.id.login_layout_edititems)
    LinearLayout loginLayoutEdititems;
    @BindView(R.id.login_text_forgetpass)
    TextView loginTextForgetpass;
    private FragmentManager fragmentManager;
    /**
     * The child fragment now visible; changeFragment hides it before showing another and then
     * replaces it, so it must be non-null before any switch.
     */
    private Fragment currFragment;
    private Fragment normalLoginFragment;
    private Fragment verificationCodeLoginFragment;
    private View contentView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, contentView);

        // The radio buttons' initial checked state comes from the inflated layout; the activity
        // title and focus follow whichever one is checked, and nothing changes if neither is.
        if(loginRadioPasslogin.isChecked()){
            getActivity().setTitle("点明圈帐号登录");
            loginRadioPasslogin.requestFocus();
            loginRadioPasslogin.setFocusable(true);
            loginRadioPasslogin.setFocusableInTouchMode(true);
        } else if (loginRadioPhonelogin.isChecked()){
            getActivity().setTitle("动态密码登录");
            loginRadioPhonelogin.requestFocus();
            loginRadioPhonelogin.setFocusable(true);
            loginRadioPhonelogin.setFocusableInTouchMode(true);
        }

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getFragmentManager() is the manager of the hosting activity, so the child forms are
        // added there rather than to a child manager.
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }

        // A null normalLoginFragment means this instance has not set up its children yet; later
        // onStart calls skip the lookup.
        if (normalLoginFragment == null) {
            normalLoginFragment = fragmentManager.findFragmentByTag(NormalLoginFragment.class.getName());
            verificationCodeLoginFragment = fragmentManager.findFragmentByTag(VerificationCodeLoginFragment.class.getName());
            if (normalLoginFragment == null) {
                normalLoginFragment = new NormalLoginFragment();
                // A new empty Fragment gives the first changeFragment call a non-null fragment to
                // pass to hide().
                currFragment = new Fragment();
                changeFragment(normalLoginFragment, fragmentManager.beginTransaction());
            } else {
                // When both forms already exist, the verification form counts as current only if
                // it is not hidden; otherwise the password form does.
                currFragment = (verificationCodeLoginFragment != null && !verificationCodeLoginFragment.isHidden())
                        ? verificationCodeLoginFragment : normalLoginFragment;
            }
        }
        // The verification form is only constructed here; it is added to the container on its
        // first switch, through the isAdded check in changeFragment.
        if (verificationCodeLoginFragment == null) {
            verificationCodeLoginFragment = new VerificationCodeLoginFragment();
        }
        // Runs on every onStart and replaces the previous listener; ids other than the two radio
        // buttons are ignored.
        loginRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.login_radio_passlogin:
                        changeFragment(normalLoginFragment, fragmentManager.beginTransaction());
                        break;
                    case R.id.login_radio_phonelogin:
                        changeFragment(verificationCodeLoginFragment, fragmentManager.beginTransaction());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // Hides the current child fragment and shows the given one, adding it on first use.
    private void changeFragment(Fragment showFragment, FragmentTransaction fragmentTransaction) {
        // Selecting the form already shown does nothing, and the transaction that was passed in is
        // never committed.
        if (currFragment != showFragment) {
            if (!showFragment.isAdded()) {
                // The tag is the class name, which is the same key onStart uses to find the form
                // again after recreation.
                fragmentTransaction.hide(currFragment)
                        .add(R.id.login_layout_edititems, showFragment, showFragment.getClass().getName()).commit();
            } else {
                fragmentTransaction.hide(currFragment).show(showFragment).commit();
            }
            currFragment = showFragment;
        }
    }

    @OnClick({ R.id.login_text_forgetpass })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_text_forgetpass: {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                intent.putExtra("forgetpass", true);
                startActivity(intent);
            }
            break;
        }
    }
}

/*
 * Shows a not-logged-in notice whose button opens LoginActivity. For admin accounts, the notice
 * and button text change to an admin warning and a switch-account label. onCreateView sets the
 * chat wording, and showTextStyle can later swap it based on the page type.
 */
package com.evlelix.group.modules.common.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlelix.group.R;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.modules.login.activity.LoginActivity;

public class WelcomeFragment extends Fragment {
    @BindView(R.id.common_text_warnning)
    TextView commonTextWarnning;
    @BindView(R.id.common_text_tologin)
    TextView commonTextTologin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_unlogin, container, false);
        ButterKnife.bind(this, view);
        // Admins get the chat warning by default, while other users keep the layout's own text.
        if(ToolUtil.isAdmin()){   //群管理员
            commonTextWarnning.setText("------管理员不可聊天------");
            commonTextTologin.setText("切换普通帐号");
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 群管理员在某些页面无效，显示的文字不一样
     * @param Type 页面类型
     */
    public void showTextStyle(int Type){
        // Only admins see a change: type 1 sets the chat warning and type 3 the job-posting
        // warning, and any other value leaves the current text. Call it only after onCreateView,
        // because until ButterKnife.bind runs the view fields are null.
        if(ToolUtil.isAdmin()){
            switch (Type){
                case 1:
                    commonTextWarnning.setText("------管理员不可聊天------");
                    commonTextTologin.setText("切换普通帐号");
                    break;
                case 3:
                    commonTextWarnning.setText("------管理员不可求职招聘------");
                    commonTextTologin.setText("切换普通帐号");
            }
        }
    }

    @OnClick(R.id.common_text_tologin)
    public void onClick() {
        // getActivity() serves both as the Intent's context and as the caller of startActivity.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
    }
}

/*
 * Wires VoiceAbscActivity's toolbar title, buttons, completion text and more icon from a source
 * view into the activity's fields. It routes clicks on five views to onViewClicked, which switches
 * on the clicked view's id.
 */
package com.evlelix.group.modules.personalcenter.voiceabsc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlelix.group.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VoiceAbscActivity_ViewBinding implements Unbinder {
    /**
     * Each required lookup throws if the id is missing from source, naming the field or method in
     * the message, so a layout without one of these views fails at bind time.
     */
    public VoiceAbscActivity_ViewBinding(final VoiceAbscActivity target, View source) {
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_voiceNew, "field 'voiceNewBtn' and method 'onViewClicked'");
        target.voiceNewBtn = Utils.castView(view, R.id.btn_voiceNew, "field 'voiceNewBtn'", Button.class);
        // DebouncingOnClickListener drops clicks that arrive before its reset is posted on the
        // main thread, so a double tap fires onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_play, "field 'voicePlayBtn' and method 'onViewClicked'");
        target.voicePlayBtn = Utils.castView(view, R.id.voice_play, "field 'voicePlayBtn'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The completion text gets no listener; the activity only shows it and fills it.
        target.voiceNewCompleteView = Utils.findRequiredViewAsType(source, R.id.voice_new_complete, "field 'voiceNewCompleteView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back and save get no field, only the click route.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

}

/*
 * Binds the chat screen's input bar, emoji panel, voice-recording views and stranger tip into the
 * fields of ChatMessageViewActivity. It runs after the superclass binding has bound the fields
 * that class handles. Five views send their clicks through debouncing listeners to the single
 * handler onChatClick, which receives the clicked view: the send button, the voice toggle, the
 * unread-count label, the second toolbar icon and the add-emoji control. Any required id missing
 * from the layout makes the constructor throw an exception that names the field.
 */
package com.evlelix.group.modules.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class ChatMessageViewActivity_ViewBinding extends RecycleActivity_ViewBinding {
    public ChatMessageViewActivity_ViewBinding(final ChatMessageViewActivity target, View source) {
        // The superclass runs first, so its views are bound before this class's own views.
        super(target, source);

        View view;
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
        target.holdToTalk = Utils.findRequiredViewAsType(source, R.id.hold_to_talk, "field 'holdToTalk'", Button.class);
        view = Utils.findRequiredView(source, R.id.send, "field 'sendButton' and method 'onChatClick'");
        target.sendButton = Utils.castView(view, R.id.send, "field 'sendButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_toggle, "field 'voiceToggle' and method 'onChatClick'");
        target.voiceToggle = Utils.castView(view, R.id.voice_toggle, "field 'voiceToggle'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatClick(p0);
            }
        });
        target.emojiPanel = Utils.findRequiredViewAsType(source, R.id.emoji_panel, "field 'emojiPanel'", GridView.class);
        // This lookup has no type cast, so the recording container can be any kind of view.
        target.recordingContainer = Utils.findRequiredView(source, R.id.recording_container, "field 'recordingContainer'");
        target.micImage = Utils.findRequiredViewAsType(source, R.id.mic_image, "field 'micImage'", ImageView.class);
        target.recordingStatus = Utils.findRequiredViewAsType(source, R.id.recording_status, "field 'recordingStatus'", TextView.class);
        target.recordingDuration = Utils.findRequiredViewAsType(source, R.id.recording_duration, "field 'recordingDuration'", TextView.class);
        target.strangerTip = Utils.findRequiredViewAsType(source, R.id.stranger_tip, "field 'strangerTip'", TextView.class);
        // The unread-count label is both stored in a field and made clickable.
        view = Utils.findRequiredView(source, R.id.unread_count, "field 'unreadCountView' and method 'onChatClick'");
        target.unreadCountView = Utils.castView(view, R.id.unread_count, "field 'unreadCountView'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatClick(p0);
            }
        });
        // This icon and the add-emoji control are bound only for their clicks, and no field holds
        // either of them.
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon2, "method 'onChatClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_emoji, "method 'onChatClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatClick(p0);
            }
        });
    }
}

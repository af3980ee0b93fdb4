/*
 * Binds the views of an inflated voice-post layout to the fields of a NewVoicePostActivity and
 * routes their clicks to it. The constructor looks up each id in the source view, casts it to its
 * field type, and stores it on the target. For ids that also take clicks, it attaches a debouncing
 * listener that forwards to the target's single onClick, so that method has to tell the views
 * apart by id. The source must already hold every id, because each lookup is a required one. The
 * target fields therefore belong to this binding once it is constructed, and unbind leaves them in
 * place.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

/**
 * Implements Unbinder, but its unbind body is empty, so nothing is ever detached.
 */
public class NewVoicePostActivity_ViewBinding implements Unbinder {
    /**
     * The target fields are assigned in the order the ids appear below. A lookup that fails throws
     * part-way, which leaves the earlier fields set and the later ones null.
     */
    public NewVoicePostActivity_ViewBinding(final NewVoicePostActivity target, View source) {
        View view;
        // The description string is only used in the exception message thrown when the id is
        // missing from source.
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        // castView takes the view already found rather than searching again, and it fails if the
        // view is not an ImageView.
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // A debouncing listener ignores a second click that comes before the first one has been
        // handed on, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step, and is used for views
        // that only need a field and no click handler.
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2' and method 'onClick'");
        target.commonToolbarIcon2 = Utils.castView(view, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        target.publishnewpostThemeEdittext = Utils.findRequiredViewAsType(source, R.id.publishnewpost_theme_edittext, "field 'publishnewpostThemeEdittext'", EditText.class);
        // The clear button for the theme text gets both a field and a click route, and onClick
        // receives it like any other view.
        view = Utils.findRequiredView(source, R.id.publishnewpost_theme_edittext_deleteallbutton, "field 'publishnewpostThemeEdittextDeleteallbutton' and method 'onClick'");
        target.publishnewpostThemeEdittextDeleteallbutton = Utils.castView(view, R.id.publishnewpost_theme_edittext_deleteallbutton, "field 'publishnewpostThemeEdittextDeleteallbutton'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.publishnewpostThemeEdittextCount = Utils.findRequiredViewAsType(source, R.id.publishnewpost_theme_edittext_count, "field 'publishnewpostThemeEdittextCount'", TextView.class);
        target.voiceNewpostIconPlay = Utils.findRequiredViewAsType(source, R.id.voice_newpost_icon_play, "field 'voiceNewpostIconPlay'", ImageView.class);
        target.voiceNewpostBegin = Utils.findRequiredViewAsType(source, R.id.voice_newpost_begin, "field 'voiceNewpostBegin'", TextView.class);
        // This binding is identical to the ones above. Only the id, the field and the cast type
        // change.
        view = Utils.findRequiredView(source, R.id.voice_newpost_angin, "field 'voiceNewpostAngin' and method 'onClick'");
        target.voiceNewpostAngin = Utils.castView(view, R.id.voice_newpost_angin, "field 'voiceNewpostAngin'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // These three ImageButtons are bound as fields only, while their enclosing layouts further
        // down are the views that take the clicks.
        target.pyblishnewpostIshowdmqplayer = Utils.findRequiredViewAsType(source, R.id.pyblishnewpost_ishowdmqplayer, "field 'pyblishnewpostIshowdmqplayer'", ImageButton.class);
        target.pyblishnewpostRewarded = Utils.findRequiredViewAsType(source, R.id.pyblishnewpost_rewarded, "field 'pyblishnewpostRewarded'", ImageButton.class);
        target.publishnewpostThemeEdittextLayout = Utils.findRequiredViewAsType(source, R.id.publishnewpost_theme_edittext_layout, "field 'publishnewpostThemeEdittextLayout'", LinearLayout.class);
        target.voiceNewpostRecordTextview = Utils.findRequiredViewAsType(source, R.id.voice_newpost_record_textview, "field 'voiceNewpostRecordTextview'", TextView.class);
        // The section picker is a RelativeLayout, so the cast target here is RelativeLayout rather
        // than a button type.
        view = Utils.findRequiredView(source, R.id.newSelectPlateView, "field 'newSelectPlateView' and method 'onClick'");
        target.newSelectPlateView = Utils.castView(view, R.id.newSelectPlateView, "field 'newSelectPlateView'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.newSelectPlateName = Utils.findRequiredViewAsType(source, R.id.newSelectPlateName, "field 'newSelectPlateName'", TextView.class);
        target.pyblishnewpostReply = Utils.findRequiredViewAsType(source, R.id.pyblishnewpost_reply, "field 'pyblishnewpostReply'", ImageButton.class);
        // The confirm-publish Button sends its clicks through the same onClick as every other
        // clickable view in this binding.
        view = Utils.findRequiredView(source, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost' and method 'onClick'");
        target.operationConfirmPublishpost = Utils.castView(view, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // From here on, the clickable views are the wrapper layouts around the icon buttons, so a
        // tap anywhere on a row counts as a click.
        view = Utils.findRequiredView(source, R.id.pyblishnewpost_replyed_layout, "field 'pyblishnewpostReplyedLayout' and method 'onClick'");
        target.pyblishnewpostReplyedLayout = Utils.castView(view, R.id.pyblishnewpost_replyed_layout, "field 'pyblishnewpostReplyedLayout'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.pyblishnewpost_rewarded_layout, "field 'pyblishnewpostRewardedLayout' and method 'onClick'");
        target.pyblishnewpostRewardedLayout = Utils.castView(view, R.id.pyblishnewpost_rewarded_layout, "field 'pyblishnewpostRewardedLayout'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.pyblishnewpost_ishowdmqplayer_layout, "field 'pyblishnewpostIshowdmqplayerLayout' and method 'onClick'");
        target.pyblishnewpostIshowdmqplayerLayout = Utils.castView(view, R.id.pyblishnewpost_ishowdmqplayer_layout, "field 'pyblishnewpostIshowdmqplayerLayout'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // This is the last binding; the play icon's wrapper layout is the view that takes clicks,
        // not the icon itself.
        view = Utils.findRequiredView(source, R.id.voice_newpost_icon_play_layout, "field 'voiceNewpostIconPlayLayout' and method 'onClick'");
        target.voiceNewpostIconPlayLayout = Utils.castView(view, R.id.voice_newpost_icon_play_layout, "field 'voiceNewpostIconPlayLayout'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Unbinding does nothing, so the target keeps its view references and the listeners stay
     * attached.
     */
    @Override
    public void unbind() {
    }
}

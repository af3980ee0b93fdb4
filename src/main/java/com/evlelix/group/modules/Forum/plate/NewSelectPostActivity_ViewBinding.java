/*
 * Wires a NewSelectPostActivity to its inflated layout by looking up each required view in the
 * source view by id, casting it to the declared widget type and storing it in the matching target
 * field. Views that also need a click handler get a DebouncingOnClickListener that forwards to
 * target.onClick, so one activity method handles all of these clicks and must tell them apart by
 * the clicked view's id. All lookups and listener setup happen once, in the constructor, so the
 * target's fields hold these views only after the binding has been built against the content view.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlelix.group.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps no state of its own; everything it resolves is written into the target passed to the
 * constructor.
 */
public class NewSelectPostActivity_ViewBinding implements Unbinder {
    /**
     * The description string passed with each lookup names the field (and method) that needs the
     * view; the library puts it in the error it raises when an id is missing or the view has a
     * different type, so a layout lacking any of these ids fails here instead of later as a null
     * field.
     */
    public NewSelectPostActivity_ViewBinding(final NewSelectPostActivity target, View source) {
        // The raw View is kept in a local variable so the click listener can be attached to it
        // after the cast to the field's type has stored it.
        View view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // The debouncing listener drops a click that arrives before an earlier click from any such
        // listener has been handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views that only need a field, not a listener, use the combined lookup-and-cast call.
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2' and method 'onClick'");
        target.commonToolbarIcon2 = Utils.castView(view2, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        target.publishnewpostThemeEdittext = Utils.findRequiredViewAsType(source, R.id.publishnewpost_theme_edittext, "field 'publishnewpostThemeEdittext'", EditText.class);
        View view3 = Utils.findRequiredView(source, R.id.publishnewpost_theme_edittext_deleteallbutton, "field 'publishnewpostThemeEdittextDeleteallbutton' and method 'onClick'");
        target.publishnewpostThemeEdittextDeleteallbutton = Utils.castView(view3, R.id.publishnewpost_theme_edittext_deleteallbutton, "field 'publishnewpostThemeEdittextDeleteallbutton'", ImageView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.publishnewpostThemeEdittextCount = Utils.findRequiredViewAsType(source, R.id.publishnewpost_theme_edittext_count, "field 'publishnewpostThemeEdittextCount'", TextView.class);
        target.publishnewpostContentEdittext = Utils.findRequiredViewAsType(source, R.id.publishnewpost_content_edittext, "field 'publishnewpostContentEdittext'", EditText.class);
        View view4 = Utils.findRequiredView(source, R.id.publishnewpost_content_edittext_deleteallbutton, "field 'publishnewpostContentEdittextDeleteallbutton' and method 'onClick'");
        target.publishnewpostContentEdittextDeleteallbutton = Utils.castView(view4, R.id.publishnewpost_content_edittext_deleteallbutton, "field 'publishnewpostContentEdittextDeleteallbutton'", ImageView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.postcontentCount = Utils.findRequiredViewAsType(source, R.id.postcontent_count, "field 'postcontentCount'", TextView.class);
        target.newSelectpostListview = Utils.findRequiredViewAsType(source, R.id.new_selectpost_listview, "field 'newSelectpostListview'", ListView.class);
        // The arrow image gets no listener; taps on the expiry row reach onClick through the
        // RelativeLayout bound next.
        target.newSelectpostExpiryDaysNext = Utils.findRequiredViewAsType(source, R.id.new_selectpost_expiryDays_next, "field 'newSelectpostExpiryDaysNext'", ImageView.class);
        View view5 = Utils.findRequiredView(source, R.id.new_selectpost_expiryDays, "field 'newSelectpostExpiryDays' and method 'onClick'");
        target.newSelectpostExpiryDays = Utils.castView(view5, R.id.new_selectpost_expiryDays, "field 'newSelectpostExpiryDays'", RelativeLayout.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These ImageButtons are bound without listeners; their clicks are taken by the enclosing
        // layouts bound further down (replyed, rewarded and ishowdmqplayer layouts).
        target.pyblishnewpostIshowdmqplayer = Utils.findRequiredViewAsType(source, R.id.pyblishnewpost_ishowdmqplayer, "field 'pyblishnewpostIshowdmqplayer'", ImageButton.class);
        target.pyblishnewpostRewarded = Utils.findRequiredViewAsType(source, R.id.pyblishnewpost_rewarded, "field 'pyblishnewpostRewarded'", ImageButton.class);
        target.publishnewpostThemeEdittextLayout = Utils.findRequiredViewAsType(source, R.id.publishnewpost_theme_edittext_layout, "field 'publishnewpostThemeEdittextLayout'", LinearLayout.class);
        target.newSelectpostExpiryDaysTextview = Utils.findRequiredViewAsType(source, R.id.new_selectpost_expiryDays_textview, "field 'newSelectpostExpiryDaysTextview'", TextView.class);
        View view6 = Utils.findRequiredView(source, R.id.new_select_plate_view, "field 'newSelectPlateView' and method 'onClick'");
        target.newSelectPlateView = Utils.castView(view6, R.id.new_select_plate_view, "field 'newSelectPlateView'", RelativeLayout.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.newSelectPlateName = Utils.findRequiredViewAsType(source, R.id.new_select_plate_name, "field 'newSelectPlateName'", TextView.class);
        target.pyblishnewpostReplyed = Utils.findRequiredViewAsType(source, R.id.pyblishnewpost_replyed, "field 'pyblishnewpostReplyed'", ImageButton.class);
        View view7 = Utils.findRequiredView(source, R.id.pyblishnewpost_replyed_layout, "field 'pyblishnewpostReplyedLayout' and method 'onClick'");
        target.pyblishnewpostReplyedLayout = Utils.castView(view7, R.id.pyblishnewpost_replyed_layout, "field 'pyblishnewpostReplyedLayout'", LinearLayout.class);
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.pyblishnewpost_rewarded_layout, "field 'pyblishnewpostRewardedLayout' and method 'onClick'");
        target.pyblishnewpostRewardedLayout = Utils.castView(view8, R.id.pyblishnewpost_rewarded_layout, "field 'pyblishnewpostRewardedLayout'", LinearLayout.class);
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.pyblishnewpost_ishowdmqplayer_layout, "field 'pyblishnewpostIshowdmqplayerLayout' and method 'onClick'");
        target.pyblishnewpostIshowdmqplayerLayout = Utils.castView(view9, R.id.pyblishnewpost_ishowdmqplayer_layout, "field 'pyblishnewpostIshowdmqplayerLayout'", LinearLayout.class);
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The publish button uses the same onClick as every other bound view, so the activity
        // tells it apart only by R.id.operation_confirm_publishpost.
        View view10 = Utils.findRequiredView(source, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost' and method 'onClick'");
        target.operationConfirmPublishpost = Utils.castView(view10, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost'", Button.class);
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * The field references set in the constructor stay on the target after this runs.
     */
    @Override
    public void unbind() {
        // No bindings are released here.
    }
}

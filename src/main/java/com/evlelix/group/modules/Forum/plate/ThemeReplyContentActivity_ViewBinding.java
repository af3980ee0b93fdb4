/*
 * Binds the reply-content activity's views: the toolbar, the reply header and body, a row of
 * action buttons, link and video previews, a log entry, and the same audio-player bar used by the
 * reply list. Every clickable view is routed to the activity's one onClick, so that method must
 * tell the views apart by the source it gets. The base RecycleActivity views are bound first by
 * the superclass constructor.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;
import com.evlelix.group.common.views.CircleProgressView;

public class ThemeReplyContentActivity_ViewBinding extends RecycleActivity_ViewBinding {

    /**
     * Every lookup is required, so the layout must contain each id below, even views the activity
     * later hides. A missing or wrongly typed view throws at bind time, and the error names the
     * field.
     */
    public ThemeReplyContentActivity_ViewBinding(ThemeReplyContentActivity target, View view) {

        // Must run first so the inherited list views exist before this class adds its own.
        super(target, view);
        // Plain findRequiredViewAsType both finds the view and checks its class in one step, and
        // it is used for fields that take no clicks.
        target.activityForumItemReplyLayout = Utils.findRequiredViewAsType(view, R.id.activity_forum_item_reply_layout, "field 'activityForumItemReplyLayout'", LinearLayout.class);
        // Views that are both a field and a click target are fetched once as a plain View. They
        // are then cast into the field so the same instance gets the listener.
        View clickView = Utils.findRequiredView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(clickView, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // Each listener passes the clicked view through unchanged, so onClick can switch on its
        // id.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // The toolbar title, second icon and toolbar itself are bound for display only, and clicks
        // on them do not reach onClick.
        target.commonToolbarTitle = Utils.findRequiredViewAsType(view, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(view, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(view, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        // The reply-theme text is clickable and typed as TextView, so a layout change to another
        // widget type would fail the cast here.
        clickView = Utils.findRequiredView(view, R.id.item_reply_theme_textview, "field 'itemReplyThemeTextview' and method 'onClick'");
        target.itemReplyThemeTextview = Utils.castView(clickView, R.id.item_reply_theme_textview, "field 'itemReplyThemeTextview'", TextView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Label and appellation views are display-only. The activity fills them in but never gets
        // their clicks from this binding.
        target.iconPostingcontentThemeReplyAppellationImageview = Utils.findRequiredViewAsType(view, R.id.icon_postingcontent_theme_reply_appellation_imageview, "field 'iconPostingcontentThemeReplyAppellationImageview'", ImageView.class);
        target.iconPostingcontentThemeReplyAppellationTextview = Utils.findRequiredViewAsType(view, R.id.icon_postingcontent_theme_reply_appellation_textview, "field 'iconPostingcontentThemeReplyAppellationTextview'", TextView.class);
        target.iconPostingcontentLableReplyImage = Utils.findRequiredViewAsType(view, R.id.icon_postingcontent_lable_reply_image, "field 'iconPostingcontentLableReplyImage'", ImageView.class);
        target.iconPostingcontentLabelReplyButton = Utils.findRequiredViewAsType(view, R.id.icon_postingcontent_label_reply_button, "field 'iconPostingcontentLabelReplyButton'", TextView.class);
        // The whole bottom item row is a RelativeLayout and is wired for clicks as a single
        // target, apart from the buttons inside it.
        clickView = Utils.findRequiredView(view, R.id.layout_posting_forum_reple_itembuttom, "field 'layoutPostingForumRepleItembuttom' and method 'onClick'");
        target.layoutPostingForumRepleItembuttom = Utils.castView(clickView, R.id.layout_posting_forum_reple_itembuttom, "field 'layoutPostingForumRepleItembuttom'", RelativeLayout.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Content text and show-time are read-only text fields filled by the activity.
        target.iconPostingcontentThemeReplyContentTextview = Utils.findRequiredViewAsType(view, R.id.icon_postingcontent_theme_reply_content_textview, "field 'iconPostingcontentThemeReplyContentTextview'", TextView.class);
        target.iconPostingcontentThemeReplyContentShowtime = Utils.findRequiredViewAsType(view, R.id.icon_postingcontent_theme_reply_content_showtime, "field 'iconPostingcontentThemeReplyContentShowtime'", TextView.class);
        target.forumReeplyThemeTextview2 = Utils.findRequiredViewAsType(view, R.id.forum_reeply_theme_textview2, "field 'forumReeplyThemeTextview2'", TextView.class);
        // From here on, the action buttons each bind to a field whose name ends in 1 and to
        // onClick. Their ids lack that suffix, so the field names and ids differ.
        clickView = Utils.findRequiredView(view, R.id.icon_postingcontent_discuss_reply_button, "field 'iconPostingcontentDiscussReplyButton1' and method 'onClick'");
        target.iconPostingcontentDiscussReplyButton1 = Utils.castView(clickView, R.id.icon_postingcontent_discuss_reply_button, "field 'iconPostingcontentDiscussReplyButton1'", TextView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Like button, bound the same way: one lookup, a TextView cast, and a debounced listener.
        clickView = Utils.findRequiredView(view, R.id.icon_postingcontent_clicklikebutton_reply_button, "field 'iconPostingcontentClicklikebuttonReplyButton1' and method 'onClick'");
        target.iconPostingcontentClicklikebuttonReplyButton1 = Utils.castView(clickView, R.id.icon_postingcontent_clicklikebutton_reply_button, "field 'iconPostingcontentClicklikebuttonReplyButton1'", TextView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Reward button, again a TextView routed to the shared onClick.
        clickView = Utils.findRequiredView(view, R.id.icon_postingcontent_rewardbutton_reply_button, "field 'iconPostingcontentRewardbuttonReplyButton1' and method 'onClick'");
        target.iconPostingcontentRewardbuttonReplyButton1 = Utils.castView(clickView, R.id.icon_postingcontent_rewardbutton_reply_button, "field 'iconPostingcontentRewardbuttonReplyButton1'", TextView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Copy button. The activity gets the view as source and must match its id to tell it from
        // the other actions.
        clickView = Utils.findRequiredView(view, R.id.icon_postingcontent_copybutton_reply_button, "field 'iconPostingcontentCopybuttonReplyButton1' and method 'onClick'");
        target.iconPostingcontentCopybuttonReplyButton1 = Utils.castView(clickView, R.id.icon_postingcontent_copybutton_reply_button, "field 'iconPostingcontentCopybuttonReplyButton1'", TextView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Report button, the last of this action group before the option container.
        clickView = Utils.findRequiredView(view, R.id.icon_postingcontent_reportbutton_reply_button, "field 'iconPostingcontentReportbuttonReplyButton1' and method 'onClick'");
        target.iconPostingcontentReportbuttonReplyButton1 = Utils.castView(clickView, R.id.icon_postingcontent_reportbutton_reply_button, "field 'iconPostingcontentReportbuttonReplyButton1'", TextView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Container for the extra operations, bound without a listener so taps inside it reach
        // only the child buttons wired here.
        target.moreSelectOperation = Utils.findRequiredViewAsType(view, R.id.more_select_operation, "field 'moreSelectOperation'", LinearLayout.class);

        // The reply theme-content block and the item reply layout are display containers only.
        target.layoutPostingcontentForumReplyThemecontent = Utils.findRequiredViewAsType(view, R.id.layout_postingcontent_forum_reply_themecontent, "field 'layoutPostingcontentForumReplyThemecontent'", RelativeLayout.class);
        target.itemReplyLayout = Utils.findRequiredViewAsType(view, R.id.item_reply_layout, "field 'itemReplyLayout'", RelativeLayout.class);

        // The tag button is bound as a field only, so despite the name it sends no clicks to
        // onClick through this binding.
        target.iconPostingcontentTagThemeButton = Utils.findRequiredViewAsType(view, R.id.icon_postingcontent_tag_theme_button, "field 'iconPostingcontentTagThemeButton'", TextView.class);
        // Look-content button, bound as a field and as a click target.
        clickView = Utils.findRequiredView(view, R.id.icon_postingcontent_lookcontent_reply_button, "field 'iconPostingcontentLookcontentReplyButton1' and method 'onClick'");
        target.iconPostingcontentLookcontentReplyButton1 = Utils.castView(clickView, R.id.icon_postingcontent_lookcontent_reply_button, "field 'iconPostingcontentLookcontentReplyButton1'", TextView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // There are two delete buttons with separate ids and fields, and both call the same
        // onClick, so the activity decides which delete path applies.
        clickView = Utils.findRequiredView(view, R.id.icon_postingcontent_deletebutton_reply_button, "field 'iconPostingcontentdeleteReplyButton1' and method 'onClick'");
        target.iconPostingcontentdeleteReplyButton1 = Utils.castView(clickView, R.id.icon_postingcontent_deletebutton_reply_button, "field 'iconPostingcontentdeleteReplyButton1'", TextView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.icon_postingcontent_deletebutton_reply_button2, "field 'iconPostingcontentdeleteReplyButton2' and method 'onClick'");
        target.iconPostingcontentdeleteReplyButton2 = Utils.castView(clickView, R.id.icon_postingcontent_deletebutton_reply_button2, "field 'iconPostingcontentdeleteReplyButton2'", TextView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // The parsed-content container and its link and video text fields are display-only here.
        target.lookContentParse = Utils.findRequiredViewAsType(view, R.id.look_content_parse, "field 'lookContentParse'", LinearLayout.class);
        target.lookContentUrls = Utils.findRequiredViewAsType(view, R.id.look_content_urls, "field 'lookContentUrls'", TextView.class);
        target.lookContentVideos = Utils.findRequiredViewAsType(view, R.id.look_content_videos, "field 'lookContentVideos'", TextView.class);
        // The topic-log text is clickable, and the last-operation text below it is not.
        clickView = Utils.findRequiredView(view, R.id.lookTopicLog, "field 'lookTopicLog' and method 'onClick'");
        target.lookTopicLog = Utils.castView(clickView, R.id.lookTopicLog, "field 'lookTopicLog'", TextView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.lastOpContent = Utils.findRequiredViewAsType(view, R.id.lastOpContent, "field 'lastOpContent'", TextView.class);

        // The audio-player bar uses the same ids as the reply-list binding: container, play
        // button, title, progress and more button. The two activities' player handling depends on
        // those shared ids.
        target.musicView = Utils.findRequiredViewAsType(view, R.id.musicView, "field 'musicView'", RelativeLayout.class);
        // Play toggles through onClick. The title and progress views below only display state.
        clickView = Utils.findRequiredView(view, R.id.playBtn, "field 'playBtn' and method 'onClick'");
        target.playBtn = Utils.castView(clickView, R.id.playBtn, "field 'playBtn'", ImageView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.titleView = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", CircleProgressView.class);

        // Here the more button is also kept as a field, unlike in the reply-list binding, where it
        // only gets a listener.
        clickView = Utils.findRequiredView(view, R.id.moreBtn, "field 'moreBtn' and method 'onClick'");
        target.moreBtn = Utils.castView(clickView, R.id.moreBtn, "field 'moreBtn'", ImageView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        // Top-floor text, a clickable TextView routed to onClick.
        clickView = Utils.findRequiredView(view, R.id.topFloorView, "field 'topFloorView' and method 'onClick'");
        target.topFloorView = Utils.castView(clickView, R.id.topFloorView, "field 'topFloorView'", TextView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        // Edit-reply text is both a field and a click target.
        clickView = Utils.findRequiredView(view, R.id.editReplyView, "field 'editReplyView' and method 'onClick'");
        target.editReplyView = Utils.castView(clickView, R.id.editReplyView, "field 'editReplyView'", TextView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        // Last binding. The only-look-land toggle is a TextView whose clicks also go through the
        // shared onClick.
        clickView = Utils.findRequiredView(view, R.id.onlyLookLandButton, "field 'onlyLookLandButton' and method 'onClick'");
        target.onlyLookLandButton = Utils.castView(clickView, R.id.onlyLookLandButton, "field 'onlyLookLandButton'", TextView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }
}

/*
 * Binds the views of ThemeOldContentActivity's layout to its package-private fields, in the style
 * of ButterKnife's generated binders. The constructor looks up each view in source by id, checks
 * its type, and assigns it to target. For the toolbar icon, the poster row, both copy buttons, the
 * only-look button, the play button and the more button, it also installs a debouncing click
 * listener that forwards to target.onClick. The activity's switch on view id therefore depends on
 * the ids wired here, and unbind clears nothing.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.views.CircleProgressView;

public class ThemeOldContentActivity_ViewBinding implements Unbinder {
    /**
     * Every lookup is required: with ButterKnife's Utils, a missing id or a view of another type
     * throws at bind time. The quoted string names the field, and the method where one is bound,
     * in that error message.
     */
    public ThemeOldContentActivity_ViewBinding(final ThemeOldContentActivity target, View source) {
        target.activityForumItemReplyLayout = Utils.findRequiredViewAsType(source, R.id.activity_forum_item_reply_layout, "field 'activityForumItemReplyLayout'", LinearLayout.class);
        // view is reused for each view that needs both a field and a click listener: it is fetched
        // once, cast for the field, then given the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // DebouncingOnClickListener ignores clicks that arrive in rapid succession. doClick passes
        // the clicked view, so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The toolbar title text is set from getTitleText in initViews.
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        // Header views of the reply card that bindReplyCard fills: original title, gender icon,
        // nickname, level icon and the 楼主 badge.
        target.itemReplyThemeTextview = Utils.findRequiredViewAsType(source, R.id.item_reply_theme_textview, "field 'itemReplyThemeTextview'", TextView.class);
        target.iconPostingcontentThemeReplyAppellationImageview = Utils.findRequiredViewAsType(source, R.id.icon_postingcontent_theme_reply_appellation_imageview, "field 'iconPostingcontentThemeReplyAppellationImageview'", ImageView.class);
        target.iconPostingcontentThemeReplyAppellationTextview = Utils.findRequiredViewAsType(source, R.id.icon_postingcontent_theme_reply_appellation_textview, "field 'iconPostingcontentThemeReplyAppellationTextview'", TextView.class);
        target.iconPostingcontentLableReplyImage = Utils.findRequiredViewAsType(source, R.id.icon_postingcontent_lable_reply_image, "field 'iconPostingcontentLableReplyImage'", ImageView.class);
        target.iconPostingcontentLabelReplyButton = Utils.findRequiredViewAsType(source, R.id.icon_postingcontent_label_reply_button, "field 'iconPostingcontentLabelReplyButton'", TextView.class);
        // The whole poster row is clickable; onClick opens the poster's profile or details from
        // it.
        view = Utils.findRequiredView(source, R.id.layout_posting_forum_reple_itembuttom, "field 'layoutPostingForumRepleItembuttom' and method 'onClick'");
        target.layoutPostingForumRepleItembuttom = Utils.castView(view, R.id.layout_posting_forum_reple_itembuttom, "field 'layoutPostingForumRepleItembuttom'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Reply text and reply time. The text view is the one PostTopicContentParse rewrites, and
        // it may get a media chooser listener.
        target.iconPostingcontentThemeReplyContentTextview = Utils.findRequiredViewAsType(source, R.id.icon_postingcontent_theme_reply_content_textview, "field 'iconPostingcontentThemeReplyContentTextview'", TextView.class);
        target.iconPostingcontentThemeReplyContentShowtime = Utils.findRequiredViewAsType(source, R.id.icon_postingcontent_theme_reply_content_showtime, "field 'iconPostingcontentThemeReplyContentShowtime'", TextView.class);
        // Stats line filled by showTopicStats, followed by action buttons that initViews mostly
        // hides.
        target.forumReeplyThemeTextview2 = Utils.findRequiredViewAsType(source, R.id.forum_reeply_theme_textview2, "field 'forumReeplyThemeTextview2'", TextView.class);
        target.iconPostingcontentDiscussReplyButton1 = Utils.findRequiredViewAsType(source, R.id.icon_postingcontent_discuss_reply_button1, "field 'iconPostingcontentDiscussReplyButton1'", TextView.class);
        target.iconPostingcontentClicklikebuttonReplyButton1 = Utils.findRequiredViewAsType(source, R.id.icon_postingcontent_clicklikebutton_reply_button1, "field 'iconPostingcontentClicklikebuttonReplyButton1'", TextView.class);
        target.iconPostingcontentRewardbuttonReplyButton1 = Utils.findRequiredViewAsType(source, R.id.icon_postingcontent_rewardbutton_reply_button1, "field 'iconPostingcontentRewardbuttonReplyButton1'", TextView.class);
        // Copy-content button; initViews labels it 复制内容 and onClick copies the topic content.
        view = Utils.findRequiredView(source, R.id.icon_postingcontent_copybutton_replyButton1, "field 'iconPostingcontentCopybuttonReplyButton1' and method 'onClick'");
        target.iconPostingcontentCopybuttonReplyButton1 = Utils.castView(view, R.id.icon_postingcontent_copybutton_replyButton1, "field 'iconPostingcontentCopybuttonReplyButton1'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Copy-title button; initViews makes it visible and labels it 复制标题.
        view = Utils.findRequiredView(source, R.id.icon_postingcontent_copybutton_replyButton0, "field 'iconPostingcontentCopybuttonReplyButton0' and method 'onClick'");
        target.iconPostingcontentCopybuttonReplyButton0 = Utils.castView(view, R.id.icon_postingcontent_copybutton_replyButton0, "field 'iconPostingcontentCopybuttonReplyButton0'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.iconPostingcontentReportbuttonReplyButton1 = Utils.findRequiredViewAsType(source, R.id.icon_postingcontent_reportbutton_reply_button1, "field 'iconPostingcontentReportbuttonReplyButton1'", TextView.class);
        target.moreSelectOperation = Utils.findRequiredViewAsType(source, R.id.more_select_operation, "field 'moreSelectOperation'", LinearLayout.class);
        target.layoutPostingcontentForumReplyThemecontent = Utils.findRequiredViewAsType(source, R.id.layout_postingcontent_forum_reply_themecontent, "field 'layoutPostingcontentForumReplyThemecontent'", RelativeLayout.class);
        target.itemReplyLayout = Utils.findRequiredViewAsType(source, R.id.item_reply_layout, "field 'itemReplyLayout'", RelativeLayout.class);
        // Badge that shows the user tag or, when there is no tag, the moderator title.
        target.iconPostingcontentTagThemeButton = Utils.findRequiredViewAsType(source, R.id.icon_postingcontent_tag_theme_button, "field 'iconPostingcontentTagThemeButton'", TextView.class);
        // The look-content button and both delete buttons are hidden in initViews.
        target.iconPostingcontentLookcontentReplyButton1 = Utils.findRequiredViewAsType(source, R.id.icon_postingcontent_lookcontent_reply_button1, "field 'iconPostingcontentLookcontentReplyButton1'", TextView.class);
        target.iconPostingcontentdeleteReplyButton1 = Utils.findRequiredViewAsType(source, R.id.icon_postingcontent_deletereply_button1, "field 'iconPostingcontentdeleteReplyButton1'", TextView.class);
        target.iconPostingcontentdeleteReplyButton2 = Utils.findRequiredViewAsType(source, R.id.icon_postingcontent_deletereply_button2, "field 'iconPostingcontentdeleteReplyButton2'", TextView.class);
        // The only-look button is bound under id text_only_look_lang and is hidden in initViews.
        view = Utils.findRequiredView(source, R.id.text_only_look_lang, "field 'onlyLookLandButton' and method 'onClick'");
        target.onlyLookLandButton = Utils.castView(view, R.id.text_only_look_lang, "field 'onlyLookLandButton'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Container and buttons for parsed links and audio; bindReplyCard shows each one only when
        // its span group is non-empty.
        target.lookContentParse = Utils.findRequiredViewAsType(source, R.id.layout_lookcontent_parse, "field 'lookContentParse'", LinearLayout.class);
        target.lookContentUrls = Utils.findRequiredViewAsType(source, R.id.lookcontent_urls, "field 'lookContentUrls'", TextView.class);
        target.lookContentVideos = Utils.findRequiredViewAsType(source, R.id.lookcontent_videos, "field 'lookContentVideos'", TextView.class);
        // Player bar pieces driven by onEvent: the container, play button, track title and
        // progress ring.
        target.musicView = Utils.findRequiredViewAsType(source, R.id.music_view, "field 'musicView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onClick'");
        target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircleProgressView.class);
        // The more button opens the full music player dialog through onClick.
        view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onClick'");
        target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // topFloorView, editReplyView and swipeRefreshLayout are all hidden in initViews.
        target.topFloorView = Utils.findRequiredViewAsType(source, R.id.top_floor, "field 'topFloorView'", TextView.class);
        target.editReplyView = Utils.findRequiredViewAsType(source, R.id.iconPostingcontentReplyEditText, "field 'editReplyView'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_theme_old, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}

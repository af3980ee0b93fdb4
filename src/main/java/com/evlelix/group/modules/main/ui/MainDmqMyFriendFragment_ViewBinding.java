/*
 * Finds each view of the friend-list fragment's layout through a Butter Knife Finder, assigns it
 * to the fragment's fields, and wires four of those views to the fragment's onClick. The
 * constructor does all the binding in one pass. unbind reverses it: it nulls every field it set,
 * detaches the four click listeners and drops its own target reference. The four clickable views
 * are also kept in private fields, so unbind can still reach them after the target's fields are
 * cleared. Construct once and unbind once, because a second unbind throws.
 */
package com.evlelix.group.modules.main.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;

public class MainDmqMyFriendFragment_ViewBinding<T extends MainDmqMyFriendFragment> implements Unbinder {
    /**
     * Holds the fragment being bound. It becomes null after unbind, which is how a repeated unbind
     * is detected.
     */
    protected T target;
    /**
     * These raw View references to the clickable widgets let unbind remove their listeners, even
     * though it nulls the target's typed fields first.
     */
    private View commonToolbarIcon2View;
    private View postingEdittextImageview1View;
    private View postingEdittextImageview2View;
    private View friendApplicationView;

    /**
     * Each findRequired call fails, quoting its description, when the id is absent from source, so
     * every listed id must exist in the layout being searched. target is final so that the
     * anonymous listeners below can capture it.
     */
    public MainDmqMyFriendFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
        target.layoutLoading = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
        target.layoutEmpty = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
        target.textWarnning = finder.findRequiredViewAsType(source, R.id.common_text_warnning, "field 'textWarnning'", TextView.class);
        target.textToDo = finder.findRequiredViewAsType(source, R.id.common_text_tologin, "field 'textToDo'", TextView.class);
        target.commonToolbarIcon = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        // Each clickable view is fetched untyped first, so the same View can be cast into the
        // field and also given a click listener. The description names both uses for the error
        // message.
        View view = finder.findRequiredView(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2' and method 'onClick'");
        target.commonToolbarIcon2 = finder.castView(view, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        this.commonToolbarIcon2View = view;
        // DebouncingOnClickListener forwards to doClick. After a handled click it ignores further
        // clicks until it re-enables itself on a later main-thread turn, so a rapid double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                // All four listeners call the same onClick with the clicked view, so the fragment
                // must tell them apart by that view's id.
                target.onClick(clicked);
            }
        });
        target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        target.postingEdittext = finder.findRequiredViewAsType(source, R.id.posting_edittext, "field 'postingEdittext'", EditText.class);
        // The local view variable is reused for every clickable widget. Its value is copied into a
        // dedicated field right after the cast, before the next lookup overwrites it.
        view = finder.findRequiredView(source, R.id.posting_edittext_imageview1, "field 'postingEdittextImageview1' and method 'onClick'");
        target.postingEdittextImageview1 = finder.castView(view, R.id.posting_edittext_imageview1, "field 'postingEdittextImageview1'", ImageView.class);
        this.postingEdittextImageview1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.posting_edittext_imageview2, "field 'postingEdittextImageview2' and method 'onClick'");
        target.postingEdittextImageview2 = finder.castView(view, R.id.posting_edittext_imageview2, "field 'postingEdittextImageview2'", ImageView.class);
        this.postingEdittextImageview2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.forumPostingCount = finder.findRequiredViewAsType(source, R.id.forum_posting_count, "field 'forumPostingCount'", TextView.class);
        target.postingListview = finder.findRequiredViewAsType(source, R.id.posting_listview, "field 'postingListview'", ListView.class);
        target.postingPushlishNewpost = finder.findRequiredViewAsType(source, R.id.posting_pushlish_newpost, "field 'postingPushlishNewpost'", Button.class);
        target.textviewForrecordCount = finder.findRequiredViewAsType(source, R.id.textview_forrecord_count, "field 'textviewForrecordCount'", TextView.class);
        view = finder.findRequiredView(source, R.id.friend_application, "field 'friendApplication' and method 'onClick'");
        target.friendApplication = finder.castView(view, R.id.friend_application, "field 'friendApplication'", LinearLayout.class);
        this.friendApplicationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
        target.textviewForrecordCountLayout = finder.findRequiredViewAsType(source, R.id.textview_forrecord_count_layout, "field 'textviewForrecordCountLayout'", LinearLayout.class);
        target.friendCountUnknown = finder.findRequiredViewAsType(source, R.id.friendCount_unknown, "field 'friendCountUnknown'", MaterialBadgeTextView.class);
        target.friendApplicationLayout = finder.findRequiredViewAsType(source, R.id.friend_application_layout, "field 'friendApplicationLayout'", LinearLayout.class);
        // The field name and the id must match the fragment field and the layout id exactly as
        // written, including their mixed casing.
        target.forrecord_count_layout = finder.findRequiredViewAsType(source, R.id.Relayout_textview_forrecord_count_layout, "field 'forrecord_count_layout'", RelativeLayout.class);
    }

    /**
     * Releases every reference this binding created. It works once per instance.
     */
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran. The second call therefore throws
        // IllegalStateException instead of reaching the listener fields, which are already null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.swipeRefreshLayout = null;
            target.layoutLoading = null;
            target.layoutEmpty = null;
            target.textWarnning = null;
            target.textToDo = null;
            target.commonToolbarIcon = null;
            target.commonToolbarTitle = null;
            target.commonToolbarIcon2 = null;
            target.commonToolbar = null;
            target.postingEdittext = null;
            target.postingEdittextImageview1 = null;
            target.postingEdittextImageview2 = null;
            target.forumPostingCount = null;
            target.postingListview = null;
            target.postingPushlishNewpost = null;
            target.textviewForrecordCount = null;
            target.friendApplication = null;
            target.dialogLoading = null;
            target.textviewForrecordCountLayout = null;
            target.friendCountUnknown = null;
            target.friendApplicationLayout = null;
            target.forrecord_count_layout = null;
            // Listeners are detached through the saved View references because the target's typed
            // fields were set to null above. Removing them breaks the link from each view back to
            // the fragment captured by its anonymous listener.
            this.commonToolbarIcon2View.setOnClickListener(null);
            this.commonToolbarIcon2View = null;
            this.postingEdittextImageview1View.setOnClickListener(null);
            this.postingEdittextImageview1View = null;
            this.postingEdittextImageview2View.setOnClickListener(null);
            this.postingEdittextImageview2View = null;
            this.friendApplicationView.setOnClickListener(null);
            this.friendApplicationView = null;
            // target is nulled last, marking this binding as spent for the check at the top.
            this.target = null;
        }
    }
}

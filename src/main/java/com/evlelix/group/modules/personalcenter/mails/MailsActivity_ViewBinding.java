/*
 * Binds a MailsActivity's toolbar, tab, search, refresh, list and badge views into its fields, and
 * attaches click handlers, after the parent binding has bound its own views. Each lookup is
 * required, so ButterKnife throws if the source layout lacks that id; the quoted description text
 * names the field or method in that error. Every listener is a DebouncingOnClickListener, which
 * suppresses rapid repeated clicks before forwarding to the target.
 */
package com.evlelix.group.modules.personalcenter.mails;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.PagedListActivity_ViewBinding;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;

public class MailsActivity_ViewBinding extends PagedListActivity_ViewBinding {
  /**
   * Calling super first binds the paged-list views the parent class declares before this screen's
   * own fields are set.
   */
  public MailsActivity_ViewBinding(final MailsActivity target, View source) {
    super(target, source);

    View view;
    // The same view is looked up once and then used both for the cast field and for the listener,
    // so the field and the click handler refer to one widget.
    view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'backPressed'");
    target.commonToolbarIcon = Utils.castView(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
    // backPressed receives the clicked view, unlike markAllReaded below, which is called with no
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed(p0);
      }
    });
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, 2131296451, "field 'commonToolbarIcon2' and method 'markAllReaded'");
    target.commonToolbarIcon2 = Utils.castView(view, 2131296451, "field 'commonToolbarIcon2'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.markAllReaded();
      }
    });
    // Each tab has a text and an image view, bound in pairs for the system, Dmq and forum tabs.
    target.tabSystemTextview = Utils.findRequiredViewAsType(source, 2131297259, "field 'tabSystemTextview'", TextView.class);
    target.tabSystemImageview = Utils.findRequiredViewAsType(source, 2131297258, "field 'tabSystemImageview'", ImageView.class);
    target.tabDmqTextview = Utils.findRequiredViewAsType(source, 2131297253, "field 'tabDmqTextview'", TextView.class);
    target.tabDmqImageView = Utils.findRequiredViewAsType(source, 2131297252, "field 'tabDmqImageView'", ImageView.class);
    target.tabForumTextView = Utils.findRequiredViewAsType(source, 2131297256, "field 'tabForumTextView'", TextView.class);
    target.tabForumImageView = Utils.findRequiredViewAsType(source, 2131297255, "field 'tabForumImageView'", ImageView.class);
    target.mTextSearch = Utils.findRequiredViewAsType(source, 2131297274, "field 'mTextSearch'", EditText.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, 2131297246, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131296909, "field 'mRecyclerView'", RecyclerView.class);
    // Three badge views, one per tab, are bound as MaterialBadgeTextView, so the layout views must
    // be that type or the cast fails.
    target.mSystemUnreadHint = Utils.findRequiredViewAsType(source, 2131297248, "field 'mSystemUnreadHint'", MaterialBadgeTextView.class);
    target.mSocialUnreadHint = Utils.findRequiredViewAsType(source, 2131297228, "field 'mSocialUnreadHint'", MaterialBadgeTextView.class);
    target.mForumUnreadHint = Utils.findRequiredViewAsType(source, 2131296602, "field 'mForumUnreadHint'", MaterialBadgeTextView.class);
    // Five views from here on share target.onClick and get no field. The clicked view is passed
    // through, so onClick has to tell these five apart by the view it receives.
    view = Utils.findRequiredView(source, 2131297257, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297251, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297254, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297421, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296298, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}

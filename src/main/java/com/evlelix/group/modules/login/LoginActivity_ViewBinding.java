/*
 * Connects LoginActivity's annotated view fields to views in its layout and sends clicks on three
 * of them to the activity's onClick. The constructor looks up each required view by id and casts
 * it to the field's type. It also keeps its own references to the three clickable views so unbind
 * can detach their listeners. unbind nulls every field and listener and can succeed only once per
 * binding.
 */
package com.evlelix.group.modules.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can clear the listener on the same view after the activity's field has been
   * nulled.
   */
  private View loginButtonDmqloginView;

  private View loginTextVisitorView;

  private View loginButtonRegisterView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.loginIamgeLogo = finder.findRequiredViewAsType(source, R.id.login_iamge_logo, "field 'loginIamgeLogo'", ImageView.class);
    target.loginLayoutFragments = finder.findRequiredViewAsType(source, R.id.login_layout_fragments, "field 'loginLayoutFragments'", LinearLayout.class);
    View view;
    // The view is fetched as a plain View because it is used both for the typed field and for the
    // listener. The quoted text names the field and method in the failure message if the id is
    // missing.
    view = finder.findRequiredView(source, R.id.login_button_dmqlogin, "field 'loginButtonDmqlogin' and method 'onClick'");
    target.loginButtonDmqlogin = finder.castView(view, R.id.login_button_dmqlogin, "field 'loginButtonDmqlogin'", Button.class);
    loginButtonDmqloginView = view;
    // DebouncingOnClickListener drops clicks that arrive right after a previous one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share one handler, which receives the clicked view to tell
        // them apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_text_visitor, "field 'loginTextVisitor' and method 'onClick'");
    target.loginTextVisitor = finder.castView(view, R.id.login_text_visitor, "field 'loginTextVisitor'", TextView.class);
    loginTextVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginLayoutDefault = finder.findRequiredViewAsType(source, R.id.login_layout_default, "field 'loginLayoutDefault'", LinearLayout.class);
    target.loginTextMore = finder.findRequiredViewAsType(source, R.id.login_text_more, "field 'loginTextMore'", TextView.class);
    view = finder.findRequiredView(source, R.id.login_button_register, "field 'loginButtonRegister' and method 'onClick'");
    target.loginButtonRegister = finder.castView(view, R.id.login_button_register, "field 'loginButtonRegister'", Button.class);
    loginButtonRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearlayoutMore = finder.findRequiredViewAsType(source, R.id.linearlayout_more, "field 'linearlayoutMore'", LinearLayout.class);
    target.loginLayoutMorelogin = finder.findRequiredViewAsType(source, R.id.login_layout_morelogin, "field 'loginLayoutMorelogin'", RelativeLayout.class);
    target.linearlayoutContent = finder.findRequiredViewAsType(source, R.id.login_layout_content, "field 'linearlayoutContent'", LinearLayout.class);
    target.loginLoadingProgressbar = finder.findRequiredViewAsType(source, R.id.login_loading_progressbar, "field 'loginLoadingProgressbar'", ProgressBar.class);
    target.linearLayoutMorelogin = finder.findRequiredViewAsType(source, R.id.linear_layout_morelogin, "field 'linearLayoutMorelogin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise call setOnClickListener on the already nulled
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.loginIamgeLogo = null;
    target.loginLayoutFragments = null;
    target.loginButtonDmqlogin = null;
    target.loginTextVisitor = null;
    target.loginLayoutDefault = null;
    target.loginTextMore = null;
    target.loginButtonRegister = null;
    target.linearlayoutMore = null;
    target.loginLayoutMorelogin = null;
    target.linearlayoutContent = null;
    target.loginLoadingProgressbar = null;
    target.linearLayoutMorelogin = null;

    // Listeners are removed through the saved views rather than the activity's fields, which were
    // just set to null.
    loginButtonDmqloginView.setOnClickListener(null);
    loginButtonDmqloginView = null;
    loginTextVisitorView.setOnClickListener(null);
    loginTextVisitorView = null;
    loginButtonRegisterView.setOnClickListener(null);
    loginButtonRegisterView = null;

    // Clearing target last marks this binding as used, so the guard above rejects any later call.
    this.target = null;
  }
}

/*
 * Binds GraduationSchoolActivity's views into its fields and routes clicks on five of them to its
 * onClick(View). The superclass constructor binds whatever PagedListActivity needs first, and this
 * class then binds its own fields. The ids given listeners here are the same ids that onClick
 * switches on, so a view wired here without a matching case in onClick is ignored there.
 */
package com.evlelix.group.modules.im.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.PagedListActivity_ViewBinding;

public class GraduationSchoolActivity_ViewBinding extends PagedListActivity_ViewBinding
{
  /**
   * Every lookup throws IllegalStateException if its view is missing or has the wrong type, which
   * stops binding at that id.
   */
  public GraduationSchoolActivity_ViewBinding(final GraduationSchoolActivity target, View source)
  {
    // The base binding must run first so that inherited fields are set before this class binds its
    // own.
    super(target, source);
    
    View view;
    // The toolbar icon's click reaches the case in onClick that falls through to onBackPressed.
    view=Utils.findRequiredView(source,2131296450,"field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon=Utils.castView(view,2131296450,"field 'commonToolbarIcon'",ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    target.commonToolbarTitle=Utils.findRequiredViewAsType(source,2131296452,"field 'commonToolbarTitle'",TextView.class);
    target.commonToolbarIcon2=Utils.findRequiredViewAsType(source,2131296451,"field 'commonToolbarIcon2'",ImageView.class);
    target.commonToolbar=Utils.findRequiredViewAsType(source,2131296449,"field 'commonToolbar'",Toolbar.class);
    // The posting text field has no click listener here, since its keyboard search action is set
    // up in initSwipeLayout.
    target.postingEdittext=Utils.findRequiredViewAsType(source,2131297079,"field 'postingEdittext'",EditText.class);
    // Both icons next to the posting text go to onClick, where one runs a text search and the
    // other opens voice input.
    view=Utils.findRequiredView(source,2131297081,"field 'postingEdittextImageview1' and method 'onClick'");
    target.postingEdittextImageview1=Utils.castView(view,2131297081,"field 'postingEdittextImageview1'",ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    view=Utils.findRequiredView(source,2131297082,"field 'postingEdittextImageview2' and method 'onClick'");
    target.postingEdittextImageview2=Utils.castView(view,2131297082,"field 'postingEdittextImageview2'",ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    target.graduationSelectAreaTextview=Utils.findRequiredViewAsType(source,2131296618,"field 'graduationSelectAreaTextview'",TextView.class);
    // A tap on the area selector starts the area picker, whose result fills province and city.
    view=Utils.findRequiredView(source,2131296617,"field 'graduationSelectArea' and method 'onClick'");
    target.graduationSelectArea=Utils.castView(view,2131296617,"field 'graduationSelectArea'",RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    target.graduationSelectSchoolEdittext=Utils.findRequiredViewAsType(source,2131296621,"field 'graduationSelectSchoolEdittext'",EditText.class);
    // This button's id is the case in onClick that builds the filter from the keyword, posting
    // text and area, then loads schools.
    view=Utils.findRequiredView(source,2131297010,"field 'operationPublish' and method 'onClick'");
    target.operationPublish=Utils.castView(view,2131297010,"field 'operationPublish'",Button.class);
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    // The remaining views are bound without listeners, and the activity changes their visibility
    // as it moves between selecting, loading and showing results.
    target.graduationSelectResultListview=Utils.findRequiredViewAsType(source,2131296620,"field 'graduationSelectResultListview'",ListView.class);
    target.graduationSelectLayout=Utils.findRequiredViewAsType(source,2131296619,"field 'graduationSelectLayout'",LinearLayout.class);
    target.swiperefreshlayout=Utils.findRequiredViewAsType(source,2131297246,"field 'swiperefreshlayout'",SuperSwipeRefreshLayout.class);
    target.dialogLoading=Utils.findRequiredViewAsType(source,2131296510,"field 'dialogLoading'",RelativeLayout.class);
    target.graduationSchoolLayout=Utils.findRequiredViewAsType(source,2131296616,"field 'graduationSchoolLayout'",LinearLayout.class);
  }
}

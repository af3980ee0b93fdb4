/*
 * Lets the user search a paged list of schools by area, by a school-name keyword, by free text or
 * by voice. The user then picks one school, which is saved as the current user's school and opens
 * FriendSearchResultActivity for it. Each search path writes a filter expression with {alias}
 * placeholders into filterSql and calls loadSchools. That call passes the inherited page and
 * filterSql to HttpMethods.querySchools. A successful page is handed to onDataLoaded, and a
 * Handler message then refreshes the list. The schools list instance is shared by the Handler and
 * SchoolAdapter, and views are usable only after initSwipeLayout has bound them.
 */
package com.evlelix.group.modules.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.group.entity.School;
import com.elvator.group.entity.User;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.PagedListActivity;
import com.evlelix.group.modules.mainview.activity.FriendSearchResultActivity;
import com.evlelix.group.modules.personalcenter.area.SelectAreaActivity;
import com.mm.response.QueryResponse;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class GraduationSchoolActivity extends PagedListActivity
{
  /**
   * Stays null until the first result message arrives. The handler then creates it once and only
   * notifies it on later pages.
   */
  private SchoolAdapter schoolAdapter;
  
  Toolbar commonToolbar;
  
  ImageView commonToolbarIcon;
  
  ImageView commonToolbarIcon2;
  
  TextView commonToolbarTitle;
  
  RelativeLayout dialogLoading;
  
  RelativeLayout graduationSelectArea;
  
  TextView graduationSelectAreaTextview;
  
  LinearLayout graduationSchoolLayout;
  
  LinearLayout graduationSelectLayout;
  
  ListView graduationSelectResultListview;
  
  EditText graduationSelectSchoolEdittext;
  
  EditText postingEdittext;
  
  ImageView postingEdittextImageview1;
  
  ImageView postingEdittextImageview2;
  
  Button operationPublish;
  
  SuperSwipeRefreshLayout swiperefreshlayout;
  
  /**
   * Set only in onActivityResult from the area picker's extras. It stays null until the user picks
   * an area, which makes the filter fall back to keyword-only or posting-text clauses.
   */
  private String province;
  private String city;
  /**
   * Sent as the filter argument of querySchools. A null value means no filter, and each new search
   * overwrites the value from the previous one.
   */
  private String filterSql;
  /**
   * Created in the constructor, so it is tied to the looper of the thread that builds the
   * activity. It serves to run the list refresh as a separate main-thread step after onDataLoaded.
   */
  private Handler messageHandler;
  /**
   * The adapter is given this same list object, not a copy, so whatever is put into it is what the
   * ListView renders after notifyDataSetChanged.
   */
  private List<School> schools;

  public GraduationSchoolActivity()
  {
    this.messageHandler = new Handler()
    {
      public void handleMessage(Message msg)
      {
        // The refresh always fills the shared list from cache first, then either builds the
        // adapter on the first call or notifies the existing one.
        GraduationSchoolActivity.this.fillFromCache(GraduationSchoolActivity.this.schools);
        if (GraduationSchoolActivity.this.schoolAdapter == null)
        {
          GraduationSchoolActivity.this.schoolAdapter = new SchoolAdapter(GraduationSchoolActivity.this, GraduationSchoolActivity.this.schools);
          GraduationSchoolActivity.this.graduationSelectResultListview.setAdapter(GraduationSchoolActivity.this.schoolAdapter);
          return;
        }
        GraduationSchoolActivity.this.schoolAdapter.notifyDataSetChanged();
      }
    };
    this.schools = new ArrayList<>();
  }
  
  /**
   * Each call issues one query for the current page and filter. Callers set filterSql first,
   * because the value is read when the call is made.
   */
  private void loadSchools()
  {
    HttpMethods.getInstance().querySchools(new Subscriber<QueryResponse<School>>()
    {
      public void onCompleted()
      {
      }
      
      // A failed request shows a network error toast and the empty page. The loading overlay is
      // left as it is.
      public void onError(Throwable e)
      {
        ToastUtils.showError("网络故障，请检查是否联网！");
        GraduationSchoolActivity.this.showEmptyPage();
      }
      
      public void onNext(QueryResponse<School> schoolsResponse)
      {
        // Only code 200 counts as success. The loading overlay is hidden and the list shown before
        // the items reach onDataLoaded.
        if (schoolsResponse.getCode() == 200)
        {
          GraduationSchoolActivity.this.dialogLoading.setVisibility(View.GONE);
          GraduationSchoolActivity.this.graduationSelectResultListview.setVisibility(View.VISIBLE);
          List<School> items = schoolsResponse.getItems();
          GraduationSchoolActivity.this.onDataLoaded(items, schoolsResponse);
          // The message's what value is ignored by handleMessage, so any value triggers the same
          // refresh.
          GraduationSchoolActivity.this.messageHandler.sendEmptyMessage(0);
          return;
        }
        // For any other code, the server's result text is shown, except for 500, which is silent.
        // For example, code 404 shows the result text and then the empty search result, while 500
        // shows only the empty result.
        if (schoolsResponse.getCode() != 500) {
          ToastUtils.showSuccessImmediate(schoolsResponse.getResult());
        }
        GraduationSchoolActivity.this.showEmptySearchResult();
      }
    }, this.page, this.filterSql, null);
  }
  
  /**
   * Hooks the base class's page request so that each page it asks for runs the school query with
   * the current filterSql.
   */
  protected void requestPage()
  {
    super.requestPage();
    loadSchools();
  }
  
  /**
   * The requestCode is not checked, because the area picker is the only activity started for a
   * result here. For example, Province "A" and City "B" show the area label "A B".
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (resultCode == RESULT_OK)
    {
      this.province = data.getStringExtra("Province");
      this.city = data.getStringExtra("City");
      this.graduationSelectAreaTextview.setText(this.province + " " + this.city);
    }
  }
  
  // Doubles single quotes so that a value cannot close the SQL string literal
  private static String escapeQuotes(String value)
  {
    // Example: "O'Hara" becomes "O''Hara", and null passes through as null so the callers' null
    // checks stay the same.
    return value == null ? null : value.replace("'", "''");
  }
  
  /**
   * The ids match the views that the generated binding wires to onClick: area selector, publish
   * button, the two icons beside the posting text, and the toolbar icon.
   */
  public void onClick(View view)
  {
    switch (view.getId())
    {
      // Unknown ids return here, so only the toolbar icon case falls through to onBackPressed.
      default: 
        return;
      case 2131296617: 
        startActivityForResult(new Intent(this, SelectAreaActivity.class), 0);
        return;
      // The filter is chosen by precedence: school keyword field first, then posting text, then
      // area alone, else no filter. Example: keyword "tech", province "P", empty city gives
      // "({alias}.province = 'P' and {alias}.name like '?tech?')".
      case 2131297010: 
        String keywords = this.graduationSelectSchoolEdittext.getText().toString();
        if (!TextUtils.isEmpty(keywords))
        {
          if ((!TextUtils.isEmpty(this.province)) && (!TextUtils.isEmpty(this.city))) {
            this.filterSql = ("({alias}.province = '" + escapeQuotes(this.province) + "' and {alias}.city = '" + escapeQuotes(this.city) + "' and {alias}.name like '?" + escapeQuotes(keywords) + "?')");
          } else if ((!TextUtils.isEmpty(this.province)) && (TextUtils.isEmpty(this.city))) {
            this.filterSql = ("({alias}.province = '" + escapeQuotes(this.province) + "' and {alias}.name like '?" + escapeQuotes(keywords) + "?')");
          } else {
            this.filterSql = ("({alias}.name like '?" + escapeQuotes(keywords) + "?')");
          }
        }
        else if (!TextUtils.isEmpty(this.postingEdittext.getText().toString()))
        {
          String s = this.postingEdittext.getText().toString();
          this.filterSql = ("({alias}.province = '" + escapeQuotes(s) + "' or {alias}.city = '" + escapeQuotes(s) + "' or {alias}.name like '?" + escapeQuotes(s) + "?')");
        }
        else if ((!TextUtils.isEmpty(this.province)) && (!TextUtils.isEmpty(this.city)))
        {
          this.filterSql = ("({alias}.province = '" + escapeQuotes(this.province) + "' and {alias}.city = '" + escapeQuotes(this.city) + "')");
        }
        else if ((!TextUtils.isEmpty(this.province)) && (TextUtils.isEmpty(this.city)))
        {
          this.filterSql = ("({alias}.province = '" + escapeQuotes(this.province) + "')");
        }
        else
        {
          // Clearing to null drops any filter left from an earlier search, so the query returns
          // unfiltered results.
          this.filterSql = null;
        }
        // Swaps the selection form for the results area and shows the loading overlay. The
        // successful onNext hides the overlay again.
        this.graduationSelectLayout.setVisibility(View.GONE);
        this.graduationSchoolLayout.setVisibility(View.VISIBLE);
        this.dialogLoading.setVisibility(View.VISIBLE);
        loadSchools();
        return;
      case 2131297082: 
        // The recognised text replaces the posting text, and the cursor moves to its end. The
        // filter is then built from the field's text exactly as in the icon case below.
        DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener()
        {
          public void onResult(String results)
          {
            GraduationSchoolActivity.this.postingEdittext.setText(results);
            GraduationSchoolActivity.this.postingEdittext.setSelection(results.length());
            
            String s = GraduationSchoolActivity.this.postingEdittext.getText().toString();
            GraduationSchoolActivity.this.filterSql = ("({alias}.province = '" + escapeQuotes(s) + "' or {alias}.city = '" + escapeQuotes(s) + "' or {alias}.name like '?" + escapeQuotes(s) + "?')");
            // The query runs only when checkSearchInput returns false. The filter is assigned
            // either way, so a later page request reuses it.
            if (!GroupUtils.checkSearchInput(GraduationSchoolActivity.this, s)) {
              GraduationSchoolActivity.this.loadSchools();
            }
          }
          
          public void onError(String error)
          {
            ToastUtils.showError(error);
          }
        });
        return;
      case 2131297081: 
        String s = this.postingEdittext.getText().toString();
        this.filterSql = ("({alias}.province = '" + escapeQuotes(s) + "' or {alias}.city = '" + escapeQuotes(s) + "' or {alias}.name like '?" + escapeQuotes(s) + "?')");
        if (!GroupUtils.checkSearchInput(this, s)) {
          loadSchools();
        }
        return;
      // Only the toolbar icon breaks out of the switch, which leads to onBackPressed.
      case 2131296450: 
        break;
    }
    onBackPressed();
  }
  
  /**
   * ButterKnife.bind must run before any bound field is touched below. The screen starts with the
   * result list hidden and the selection form visible.
   */
  protected void initSwipeLayout()
  {
    super.initSwipeLayout();
    
    ButterKnife.bind(this);
    this.commonToolbarTitle.setText("请设置毕业院校");
    setTitle("设置毕业院校");
    this.commonToolbar.setTitle("");
    this.commonToolbarIcon.setImageResource(2131492949);
    
    this.graduationSelectResultListview.setVisibility(View.GONE);
    this.graduationSelectLayout.setVisibility(View.VISIBLE);
    
    // Gives the result ListView to the inherited listView field, so base-class code that uses
    // listView works on this list.
    this.listView = this.graduationSelectResultListview;
    this.postingEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener()
    {
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
      {
        // Only the keyboard's search action triggers a query, and it skips the checkSearchInput
        // gate that the icon and voice paths use. Returning true consumes the action, and false
        // lets other actions get default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
          String s = GraduationSchoolActivity.this.postingEdittext.getText().toString();
          GraduationSchoolActivity.this.filterSql = ("({alias}.province = '" + escapeQuotes(s) + "' or {alias}.city = '" + escapeQuotes(s) + "' or {alias}.name like '?" + escapeQuotes(s) + "?')");
          GraduationSchoolActivity.this.loadSchools();
          return true;
        }
        return false;
      }
    });
  }
  
  protected int getLayoutId()
  {
    return 2131427389;
  }
  
  /**
   * Renders the shared schools list as one title row per school. Each row, when tapped, saves that
   * school and opens the friend search for it.
   */
  private class SchoolAdapter
    extends BaseAdapter
  {
    private Context context;
    private LayoutInflater inflater;
    private List<School> schools;

    SchoolAdapter(Context context, List<School> schools)
    {
      this.context = context;
      this.schools = schools;
      this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * A null list reports zero rows, but getItem and getView assume a non-null list.
     */
    public int getCount()
    {
      if (this.schools != null) {
        return this.schools.size();
      }
      return 0;
    }
    
    public Object getItem(int position)
    {
      return this.schools.get(position);
    }
    
    public long getItemId(int i)
    {
      return i;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // With at least 20 schools, rendering the last row calls disablePushLoadMore on the host.
      // Example: 20 items at position 19 triggers it, while 19 items never do. The context must be
      // a PagedListActivity, or the cast throws.
      if ((this.schools.size() >= 20) && (position == this.schools.size() - 1)) {
        ((PagedListActivity)this.context).disablePushLoadMore();
      }
      final School school = this.schools.get(position);
      ViewHolder holder;
      // A new row is inflated only when no recycled view is offered, and its ViewHolder is kept in
      // the tag so recycled rows skip findViewById.
      if (convertView == null)
      {
        holder = new ViewHolder();
        convertView = this.inflater.inflate(2131427529, parent, false);
        holder.title = (TextView)convertView.findViewById(2131296918);
        convertView.setTag(holder);
      }
      else
      {
        holder = (ViewHolder)convertView.getTag();
      }
      holder.title.setText(school.getName());
      
      // The listener is replaced on every getView, so a recycled row always acts on the school it
      // currently shows.
      convertView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          // The school id is written to the client user and to its User object. That User is then
          // passed to setGraduateCollege before the search screen opens with source 4 and the
          // school's id and name.
          DMGroupApp.getClientUser().setSchoolId(school.getId());
          User currentUser = DMGroupApp.getClientUser().getUser();
          currentUser.setSchoolId(school.getId());
          GroupUtils.setGraduateCollege(context, GroupUtils.getUserId(), currentUser);
          Intent intent = new Intent(SchoolAdapter.this.context, FriendSearchResultActivity.class);
          intent.putExtra("source", 4);
          intent.putExtra("graduation_school_id", school.getId());
          intent.putExtra("graduation_school_name", school.getName());
          GraduationSchoolActivity.this.startActivity(intent);
        }
      });
      return convertView;
    }
    
    class ViewHolder
    {
      public TextView title;
    }
  }
}

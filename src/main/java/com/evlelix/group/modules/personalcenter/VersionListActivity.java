/*
 * Screen listing the app's release history, with a row that starts an update check. onCreate
 * queries update records through HttpMethods. A successful non-empty response replaces the
 * versions list and posts a message to updateHandler, which wraps the list in a VersionAdapter and
 * attaches it to the ListView. Tapping a row opens DetailedVersionInfoActivity with that release's
 * version, formatted date and note. Views and click listeners are wired by ButterKnife through
 * VersionListActivity_ViewBinding, and onClick dispatches on the same view ids that binding
 * registers.
 */
package com.evlelix.group.modules.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.group.entity.UpdateInfo;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.modules.UpdateManager;
import com.evlelix.group.api.HttpMethods;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.text.SimpleDateFormat;
import java.util.List;

public class VersionListActivity
   extends SimpleActivity
{
    RelativeLayout layoutCheckUpdate;
    
    ListView listviewVersions;
    /**
     * Starts empty and is replaced wholesale by the response list; the handler reads this field
     * when its message is handled, not when the message is sent.
     */
    private List<UpdateInfo> versions = new java.util.ArrayList();
    
    TextView checkUpdateResultTextview;
    
    Toolbar commonToolbar;
    
    ImageView commonToolbarIcon;
    
    ImageView commonToolbarIcon2;
    
    TextView commonToolbarTitle;
    /**
     * The no-arg Handler is tied to the looper of the thread that constructs the activity. The
     * adapter is therefore set on that thread even when onNext runs elsewhere.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(Message message) {
            VersionAdapter adapter = new VersionAdapter(VersionListActivity.this, VersionListActivity.this.versions);
            listviewVersions.setAdapter(adapter);
        }
    };
    
    /**
     * The toolbar icon id goes back, the check-update row id falls out of the switch to the update
     * check, and any other id returns without effect.
     */
    public void onClick(View view) {
        switch (view.getId()) {
        default: 
            return;
        case 2131296450: 
            onBackPressed();
            return;
        case 2131296787:
            break;
        }
        // Starts the update check and then records a "version_check" analytics event.
        UpdateManager.create(this).checkForUpdate(true);
        MobclickAgent.onEvent(this, "version_check", "版本信息-检查更新");
    }
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Passes -1, null and a JSON sort spec naming field "vc" with direction 1; the result
        // arrives in the subscriber below.
        HttpMethods.getInstance().queryUpdateInfo(new Subscriber<QueryResponse<UpdateInfo>>() {
            // Completion and errors are ignored, so on failure the list simply stays empty.
            public void onCompleted() {}
            
            public void onError(Throwable throwable) {}
            
            public void onNext(QueryResponse<UpdateInfo> response) {
                // The list is rendered only for code 200 with at least one item; otherwise no
                // adapter is ever set.
                if (response.getCode() == 200) {
                    versions = response.getItems();
                    if (versions.size() > 0) {
                        updateHandler.sendEmptyMessage(0);
                    }
                }
            }
        }, Integer.valueOf(-1), null, "{\"field\" :\"vc\" , \"direction\":1}");
    }
    
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        commonToolbarTitle.setText(2131624266);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(2131492949);
        commonToolbarIcon.setContentDescription("返回");
        // Shows the installed version name, prefixed with "V", in the check-update row.
        checkUpdateResultTextview.setText("当前版本：V" + AppUtils.getVersionName(this));
    }
    
    @Override
    protected int getLayoutResId() {
        return 2131427428;
    }
    

    /**
     * Holds the list reference it is given, so later reassignment of the activity's field does not
     * affect an existing adapter.
     */
    public class VersionAdapter
    extends BaseAdapter
    {
        private java.util.List<UpdateInfo> versions;
        private LayoutInflater inflater;
    
        public VersionAdapter(Context context, java.util.List<UpdateInfo> list)
        {
          versions = list;
          inflater = LayoutInflater.from(context);
        }
        
        public int getCount() {
          // A null list is treated as zero rows.
          return versions != null ? versions.size() : 0;
        }
        
        public Object getItem(int position) {
          return versions.get(position);
        }
        
        public long getItemId(int position) {
          return position;
        }
        
        /**
         * Recycles convertView and its tagged ViewHolder when one is supplied; otherwise inflates
         * the row layout and caches its two TextViews in a new holder.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
          View itemView;
          VersionListActivity.VersionAdapter.ViewHolder viewHolder;
          if (convertView == null) {
            viewHolder = new VersionListActivity.VersionAdapter.ViewHolder();
            itemView = inflater.inflate(2131427541, parent, false);
            viewHolder.versionText = ((TextView)itemView.findViewById(2131297389));
            viewHolder.dateText = ((TextView)itemView.findViewById(2131297155));
            itemView.setTag(viewHolder);
          } else {
            viewHolder = (VersionListActivity.VersionAdapter.ViewHolder)convertView.getTag();
            itemView = convertView;
          }
          UpdateInfo updateInfo = versions.get(position);
          viewHolder.versionText.setText("示例应用" + updateInfo.getVersion() + "主要更新");
          
          // Declared final because the click listener below reuses it to format the date passed to
          // the detail screen.
          final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          viewHolder.dateText.setText(sdf.format(updateInfo.getCdate()));
          // The current item is stored on versionText because the listener gets the row view,
          // whose tag is the holder. Reading the item back through the holder gives the data last
          // bound to a recycled row, not the one bound when the listener was created.
          viewHolder.versionText.setTag(updateInfo);
          itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clicked) {
              VersionListActivity.VersionAdapter.ViewHolder holder = (VersionListActivity.VersionAdapter.ViewHolder)clicked.getTag();
              UpdateInfo updateInfo = (UpdateInfo)holder.versionText.getTag();
              android.content.Intent it = new android.content.Intent(VersionListActivity.this, DetailedVersionInfoActivity.class);
              it.putExtra("version", updateInfo.getVersion());
              it.putExtra("time", sdf.format(updateInfo.getCdate()));
              it.putExtra("note", updateInfo.getNote());
              startActivity(it);
            }
          });
          
          return itemView;
        }
        
        /**
         * Caches a row's two TextViews so findViewById runs only when a row is first inflated.
         */
        class ViewHolder
        {
          public TextView dateText;
          public TextView versionText;
        }
      }
}

/*
 * Lists the users the current user has blocked from chatting and lets each one be unblocked.
 * initViews binds the views, shows the loading overlay and fires the first query, and requestPage
 * fires the same query for later pages. Each successful query hands its items to the base class's
 * onDataLoaded, then a handler message refreshes the ListView, building the adapter on the first
 * message. The adapter shares the activity's relations list, so removing an unblocked user from
 * that list and notifying the adapter updates the screen without a new query.
 */
package com.evlelix.group.modules.Forum.mine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.group.entity.UserRelation;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.PagedListActivity;
import com.evlelix.group.modules.friend.FriendManager;
import com.mm.response.ApiResponse;
import com.mm.response.QueryResponse;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class ForbiddenFriendRecordActivity extends PagedListActivity {

  ListView listviewActivity3Main;
  Button operationPublish;
  TextView activityListview3Textview;
  Toolbar commonToolbar;
  ImageView commonToolbarIcon;
  ImageView commonToolbarIcon2;
  TextView commonToolbarTitle;
  SuperSwipeRefreshLayout swiperefreshlayout;
  RelativeLayout dialogLoading;

  private ForbiddenRelationAdapter adapter;

  /**
   * The adapter keeps a reference to this same list instance, because its constructor assigns the
   * argument directly, so changes here appear after notifyDataSetChanged.
   */
  private List<UserRelation> relations = new ArrayList<>();

  /**
   * Every message, whatever its what value, refills relations through fillFromCache. The first
   * message then attaches a new adapter and later messages only notify the existing one.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      fillFromCache(relations);
      if (adapter == null) {
        adapter = new ForbiddenRelationAdapter(ForbiddenFriendRecordActivity.this, relations);
        listviewActivity3Main.setAdapter(adapter);
      } else {
        adapter.notifyDataSetChanged();
      }
    }
  };


  private void loadForbiddenRelations() {
    String token = GroupUtils.getStoredToken();
    HttpMethods.getInstance().queryRelations(new Subscriber<QueryResponse<UserRelation>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        ToastUtils.showError("网络故障，请检查是否联网！");
        showEmptyPage();
      }

      @Override
      public void onNext(QueryResponse<UserRelation> response) {

        // Only code 200 hides the loading overlay and updates the list. Any other code shows the
        // empty-search state, and the server's result text is toasted unless the code is 700.
        if (response.getCode() == 200) {
          dialogLoading.setVisibility(View.GONE);
          List<UserRelation> items = response.getItems();
          onDataLoaded(items, response);
          handler.sendEmptyMessage(0);
        } else {
          if (response.getCode() != 700) {
            ToastUtils.showSuccessImmediate(response.getResult());
          }
          showEmptySearchResult();
        }
      }
    }, "FORBIDDEN", null, token, page, null, null);
  }

  @Override
  protected void requestPage() {
    // The base paging logic runs first, then the same query as the initial load is issued for the
    // current page.
    super.requestPage();
    loadForbiddenRelations();
  }

  public void onClick() {
    onBackPressed();
  }


  @Override
  protected void initViews() {
    super.initViews();

    // Binding must come before the first use of any view field below, since those fields are null
    // until then.
    ButterKnife.bind(this);
    commonToolbarTitle.setText(R.string.activity_title_operation4);
    commonToolbar.setTitle("");
    setTitle(R.string.activity_title_operation4);
    commonToolbarIcon.setImageResource(R.mipmap.icon_title);

    dialogLoading.setVisibility(View.VISIBLE);
    listView = listviewActivity3Main;
    operationPublish.setVisibility(View.GONE);

    activityListview3Textview.setText("屏蔽后， 将不会再收到对方发给我的聊天信息");

    // The first load happens here; the overlay made visible above stays until a 200 response hides
    // it.
    loadForbiddenRelations();
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_common_list3;
  }

  private class ForbiddenRelationAdapter extends BaseAdapter {

    private List<UserRelation> relations;
    private Context context;

    private LayoutInflater inflater;

    /**
     * Holds the id of the user in the most recently clicked row; it is set just before being
     * passed to setRelation, so one shared field serves all rows.
     */
    private int forbiddenUserId;

    ForbiddenRelationAdapter(Context context, List<UserRelation> relations) {
      this.context = context;
      this.relations = relations;
      this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      if (relations != null) {
        return relations.size();
      }
      return 0;
    }

    @Override
    public Object getItem(int position) {
      return relations.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    /**
     * When the list holds 20 or more relations and its last row is bound, this calls
     * disablePushLoadMore on the activity: with exactly 20, binding position 19 triggers it, while
     * a list of 19 never does. Rows reuse convertView through a ViewHolder kept in the view's tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      // last row of a full page reached
      if (relations.size() >= 20 && position == relations.size() - 1) {
        ((PagedListActivity) context).disablePushLoadMore();
      }
      ViewHolder holder;

      if (convertView == null) {
        holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.view_forbidden_item_layout, parent, false);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.head_imageview);
        holder.nicknameView = (TextView) convertView.findViewById(R.id.forbidden_name_textview);
        holder.unforbidButton = (Button) convertView.findViewById(R.id.forbidden_button);

        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      UserRelation relation = relations.get(position);

      holder.nicknameView.setText(relation.getTargetUser().getNickname());

      // The listener reads the relation back from the button's tag, so it acts on the row
      // currently shown even after the view has been recycled for another position.
      holder.unforbidButton.setTag(relation);
      holder.unforbidButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String token = GroupUtils.getStoredToken();
          final UserRelation clicked = (UserRelation) v.getTag();
          forbiddenUserId = clicked.getTargetUser().getId();
          HttpMethods.getInstance().setRelation(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
              ToastUtils.showError("网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse result) {
              // On success the unblock is mirrored locally: the app-wide friend map entry keyed by
              // IM id, if present, is marked not forbidden and stored back, the row is removed
              // from the shared list, and FriendManager is told with false.
              if (result.getCode() == 200) {

                FriendRelationShip friend = DMGroupApp.getFriendRelations()
                    .get(clicked.getTargetUser().getImId());
                if (friend != null) {
                  friend.setForbidden(false);
                  DMGroupApp.getFriendRelations()
                      .put(clicked.getTargetUser().getImId(), friend);
                }
                ForbiddenFriendRecordActivity.this.relations.remove(clicked);
                adapter.notifyDataSetChanged();
                ToastUtils.showError(
                    "已成功解除了对 " + clicked.getTargetUser().getNickname() + " 的屏蔽");
                FriendManager.getInstance()
                    .onFriendUpdated(clicked.getTargetUser().getImId(), false);
              } else {
                ToastUtils.showSuccessImmediate(result.getResult());
              }
            }
          }, "FORBIDDEN", 0, token, forbiddenUserId);
        }
      });

      return convertView;
    }

    class ViewHolder {

      public Button unforbidButton;
      public TextView nicknameView;
    }
  }

}

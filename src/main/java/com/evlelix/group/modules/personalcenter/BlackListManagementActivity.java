/*
 * Lists the user's blacklisted contacts and lets each one be removed. initViews queries the server
 * for BLACKLIST relations. The callback stores the result in fetchedRelations and, when it is
 * non-empty, posts to refreshHandler, which copies it into displayedRelations and builds or
 * refreshes the adapter. Each row's remove button calls the server; on success the relation leaves
 * both lists, the app-wide friend relation map and FriendManager are updated to show it is no
 * longer blacklisted, and the list redraws.
 */
package com.evlelix.group.modules.personalcenter;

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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.group.entity.UserRelation;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMInfoDialog;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.modules.friend.FriendManager;
import com.mm.response.ApiResponse;
import com.mm.response.QueryResponse;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class BlackListManagementActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    TextView activityListview3Textview;
    ListView listviewActivity3Main;
    Button operationPublish;

    /**
     * Replaced wholesale by each query result; it is only copied from and is never handed to the
     * adapter.
     */
    private List<UserRelation> fetchedRelations = new ArrayList<>();
    /**
     * The single list instance the adapter holds, so it is cleared and refilled in place;
     * reassigning it would leave the adapter showing the old list.
     */
    private List<UserRelation> displayedRelations = new ArrayList<>();
    /**
     * Created on the first non-empty load; it stays null if the blacklist comes back empty.
     */
    private BlackListManagementActivity.BlackListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist_management;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        commonToolbarTitle.setText(R.string.blacklist_title);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.return_arrow);
        commonToolbarIcon.setContentDescription("返回");

        // This screen only lists entries, so the publish button in the layout is hidden.
        operationPublish.setVisibility(View.GONE);
        activityListview3Textview.setText("拉黑后，双方将不能再聊天，但不影响帖子和回帖。");

        String token = GroupUtils.getStoredToken();

        HttpMethods.getInstance().queryUserRelations(new Subscriber<QueryResponse<UserRelation>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                new DMInfoDialog(BlackListManagementActivity.this).showInfo(1, "黑名单加载失败，请检查网络后重试。");
            }

            @Override
            public void onNext(QueryResponse<UserRelation> response) {
                // A non-200 code or an empty list does nothing, so the screen stays empty with no
                // message.
                if (response.getCode() == 200) {
                    fetchedRelations = response.getItems();
                    if (fetchedRelations.size() > 0) {
                        refreshHandler.sendEmptyMessage(0);
                    }
                }
            }
        }, "BLACKLIST", null, token, null, null, null);
    }

    /**
     * Posting here puts the list and adapter updates on the thread that created the activity.
     */
    private Handler refreshHandler=new Handler()  {
        @Override
        public void handleMessage(Message msg) {
            // Clear followed by addAll keeps the same list object the adapter already references.
            displayedRelations.clear();
            displayedRelations.addAll(fetchedRelations);
            if (adapter == null) {
                adapter = new BlackListAdapter(BlackListManagementActivity.this, displayedRelations);
                listviewActivity3Main.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }            
        };
    };

    public void onClick() {
        onBackPressed();
    }

    /**
     * Row adapter over the list it is given; it reads that list live, so callers change the list
     * and then call notifyDataSetChanged.
     */
    public class BlackListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<UserRelation> relations;

        public BlackListAdapter(Context context, List<UserRelation> relations) {
            this.context = context;
            this.relations = relations;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            if (relations != null) {
                return relations.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return relations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id changes when an earlier row is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BlackListAdapter.ViewHolder holder;
            // New rows inflate the layout and cache their views in a holder stored as the tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                holder = new BlackListAdapter.ViewHolder();
                convertView = inflater.inflate(R.layout.item_black_list, parent, false);

                ImageView imageView = (ImageView) convertView.findViewById(R.id.img);
                holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
                holder.removeButton = (Button) convertView.findViewById(R.id.divider_line);
                convertView.setTag(holder);
            } else {
                holder = (BlackListAdapter.ViewHolder) convertView.getTag();
            }

            UserRelation relation = relations.get(position);

            // Shows the remark name when one is set and otherwise the target user's nickname; a
            // blank but non-null remark is still shown.
            holder.nameText.setText(relation.getRemarkName() == null ? relation.getTargetUser().getNickname() :
                    relation.getRemarkName());
            // The relation is stored on the button and the listener is set again on every bind, so
            // a recycled row acts on the relation it currently shows.
            holder.removeButton.setTag(relation);
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String token = GroupUtils.getStoredToken();

                    // Read from the tag rather than from the outer position, so the click uses the
                    // row's current relation.
                    UserRelation relation = (UserRelation) view.getTag();
                    int objectId = relation.getTargetUser().getId();

                    HttpMethods.getInstance().setUserTag(new Subscriber<ApiResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            new DMInfoDialog(context).showInfo(1, "移除失败，请检查网络后重试。");
                        }

                        @Override
                        public void onNext(ApiResponse response) {
                            DMInfoDialog infoDialog = new DMInfoDialog(context);
                            if (response.getCode() == 200) {
                                // The cached relation is looked up by the target's IM id and put
                                // back under the same key; if there is no entry, the map is left
                                // unchanged.
                                FriendRelationShip friendRelationShip = DMGroupApp.getFriendRelationMap().get(relation.getTargetUser().getImId());
                                if (friendRelationShip != null) {
                                    friendRelationShip.setBlackList(false);
                                    DMGroupApp.getFriendRelationMap().put(relation.getTargetUser().getImId(), friendRelationShip);
                                }

                                // Removed from both lists: displayedRelations drives the view, and
                                // fetchedRelations is what a later handler run would copy back.
                                fetchedRelations.remove(relation);
                                displayedRelations.remove(relation);
                                adapter.notifyDataSetChanged();

                                infoDialog.showInfo(3, "已从黑名单移除此人！");
                                FriendManager.getInstance().onFriendUpdated(relation.getTargetUser().getImId(), false);
                            } else {
                                // Any code other than 200 shows the server's result text and
                                // leaves the list unchanged.
                                infoDialog.showInfo(1, response.getResult());
                            }
                        }
                    }, "BLACKLIST", 0, token, objectId);
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView nameText;
            public Button removeButton;
        }
    }
}

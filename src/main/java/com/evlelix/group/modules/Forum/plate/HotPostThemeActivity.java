/*
 * Shows a list of hot forum topics and asks for a points reward before some of them can be opened.
 * initSwipeLayout binds the views, hands the list view to the paging base class and calls
 * queryHotTopicList. A successful reply goes to onDataLoaded and then to mHandle, which creates or
 * refreshes the adapter over themeList and shows a row count to admins. Tapping a row opens
 * ThemeContentActivity with the topic id, except that non-admins on unrewarded vote and voice
 * topics first go through showRewardDialog and rewardPostEnter. The adapter holds the same list
 * object as the activity, so a change to themeList followed by notifyDataSetChanged reaches the
 * screen.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicType;
import com.elvator.forum.entity.UserTopicState;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.PagedListActivity;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * page, listView and removePosition, and the methods fillFromCache, onDataLoaded, handleRemoval
 * and showEmptyPage, are inherited from PagedListActivity; this class supplies the hot-topic query
 * and the reward flow.
 */
public class HotPostThemeActivity extends PagedListActivity {

    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;

    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;

    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;

    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    /**
     * Holds the row count, which mHandle shows only to admins.
     */
    @BindView(R.id.Relayout_textview_forrecord_count_layout)
    RelativeLayout forumPostingCountRl;

    @BindView(R.id.posting_edittext)
    EditText postingEdittext;

    @BindView(R.id.posting_edittext_imageview1)
    ImageView postingEdittextImageview1;

    @BindView(R.id.posting_edittext_imageview2)
    ImageView postingEdittextImageview2;

    @BindView(R.id.posting_listview)
    ListView postingListview;

    @BindView(R.id.posting_pushlish_newpost)
    Button postingPushlishNewpost;

    @BindView(R.id.forum_posting_count)
    TextView forumPostingCount;

    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout swiperefreshlayout;

    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;

    /**
     * The same list object is handed to HotPostAdapter, so edits here appear after
     * notifyDataSetChanged.
     */
    private List<Topic> themeList =new ArrayList<Topic>();
    /**
     * Topics the user rewarded while this activity lives. The item click checks it, so a rewarded
     * topic opens directly even when its state object is null and could not be marked played.
     */
    private List<Topic> rewardedTopics =new ArrayList<Topic>();
    private HotPostAdapter adapter;

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the activity. The message content is ignored, and every message repeats the same
     * refresh.
     */
    private Handler mHandle=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Called first, so any change the inherited step makes to themeList is in place before
            // the adapter is created or notified.
            fillFromCache(themeList);
            // The adapter is created lazily on the first successful load; later loads only notify
            // it.
            if (adapter==null){
                adapter =new HotPostAdapter(HotPostThemeActivity.this, themeList);
                postingListview.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }
            // Non-admins have the count row hidden again on every refresh.
            if (ToolUtil.isAdmin()) {
                forumPostingCountRl.setVisibility(View.VISIBLE);
                forumPostingCount.setText(String.valueOf(themeList.size()));
            }else{
                forumPostingCountRl.setVisibility(View.GONE);
            }
        };
    };

    @Override
    protected int getLayoutId(){
        return R.layout.activity_forum_minemenu_posting;
    }

    @Override
    protected void initSwipeLayout() {
        // super.initSwipeLayout runs before the bind. ButterKnife.bind must come before any bound
        // field below is read, or those fields are still null.
        super.initSwipeLayout();
        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.hot_posting);
        setTitle(R.string.hot_posting);
        // The toolbar's own title is blanked, so only the custom title view shows text.
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        // The overlay stays up until queryHotTopicList gets a code 200 reply.
        dialogLoading.setVisibility(View.VISIBLE);
        listView=postingListview;
        postingPushlishNewpost.setVisibility(View.GONE);
        // The first page is requested during setup, before the listeners below are attached; the
        // reply arrives through the subscriber later.
        queryHotTopicList();

        postingEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The search action is consumed with no further effect; other actions return false
                // so the editor handles them.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        postingListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position indexes themeList directly, which matches the adapter because both
                // share one list.
                final Topic theme= themeList.get(position);
                TopicType topicType=theme.getTopicType();
                // Admins skip every reward check and go straight to the detail screen.
                if(!ToolUtil.isAdmin()){//不是admin
                    boolean isReward=false;
                    UserTopicState userTopicState=theme.getState();
                    // A topic counts as rewarded if its state says played, if it is in
                    // rewardedTopics, or if the current user posted it.
                    if((userTopicState!=null &&userTopicState.isPlay()) || rewardedTopics.contains(theme)){//是否已打赏
                        isReward=true;
                    }
                    if(theme.getPostUser()!=null && theme.getPostUser().getId()==DMGroupApp.getClientUser().getUserId()){
                        isReward=true;
                    }

                    // Example: a non-admin taps a VOTE topic whose isPlay is true, with a null
                    // state, not in rewardedTopics and posted by someone else. isReward stays
                    // false, the dialog opens and the method returns without navigating. Other
                    // topic types never prompt.
                    if(topicType == TopicType.VOTE && theme.isPlay()&&!isReward){//投票帖打赏
                        showRewardDialog("投票帖",theme,position);
                        return;
                    }
                    if(topicType == TopicType.VOICE && theme.isPlay()&&!isReward){//语音帖打赏
                        showRewardDialog("语音帖",theme,position);
                        return;
                    }
                }
                Intent intent=new Intent(HotPostThemeActivity.this,ThemeContentActivity.class);
                intent.putExtra("postID",theme.getId());
                // Records the tapped row before leaving, so handleRemoval in onResume can use it.
                removePosition=position;
                startActivity(intent);
            }
        });

    }

    /**
     * Shows two dialogs in sequence. The first asks whether to continue and names themeType in its
     * message; its left button opens a second dialog listing three point amounts. The right button
     * on each dialog only cancels.
     */
    private void showRewardDialog(String themeType, final Topic theme, final int position){
        DMAlertDialog dialog=new DMAlertDialog(this) {
            @Override
            public void onLeftButtonClick() {
                cancel();
                DMAlertDialog dialogReward=new DMAlertDialog(HotPostThemeActivity.this) {
                    @Override
                    public void onLeftButtonClick() {
                        cancel();
                        // Indexes 0, 1 and 2 map to 3, 5 and 10 points; any other index sends
                        // nothing.
                        switch (getSelectedIndex()){
                            case 0:
                                rewardPostEnter(3,theme,position);
                                break;
                            case 1:
                                rewardPostEnter(5,theme,position);
                                break;
                            case 2:
                                rewardPostEnter(10,theme,position);
                                break;
                        }
                    }

                    @Override
                    public void onRightButtonClick() {
                        cancel();
                    }
                };
                String[] strings= {"3个积分","5个积分","10个积分"};
                // Index 0 starts selected, so confirming without a change rewards 3 points.
                dialogReward.showList(strings,0);
                dialogReward.setDialogTitle("请选择打赏多少积分");
                dialogReward.show();
            }

            @Override
            public void onRightButtonClick() {
                cancel();
            }
        };
        dialog.showMessage("继续","取消","该“"+themeType+"”需要打赏才可以看，是否继续？");
        dialog.show();
    }

    /**
     * Sends min points for the topic together with the user's token. On code 200 it marks the
     * topic as rewarded, refreshes the row and opens the detail screen. Other codes and transport
     * errors only show a toast.
     */
    private void rewardPostEnter(int min,final Topic theme,final int position) {
        //立即打赏事件响应
        HttpMethods.getInstance().rewardPost(new Subscriber<DataResponse<Topic>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.error(HotPostThemeActivity.this,"网络故障，请检查是否联网！");
            }
            @Override
            public void onNext(DataResponse<Topic> response) {
                UtilLog.d(JSON.toJSONString(response));

                if (response.getCode() == 200) {
                    ToastUtils.ok_delayed(HotPostThemeActivity.this,"打赏成功！楼主已收到您的打赏，感谢您的支持！");
                    Topic topic = theme;
                    // Only an existing state object is marked played. The topic is also kept
                    // in rewardedTopics, so a later tap on this row finds it rewarded.
                    if (topic.getState() != null) {
                        topic.getState().setPlay(true);
                    }
                    rewardedTopics.add(topic);
                    // position must still point to this topic's row in themeList when the reply
                    // arrives; the set stores the same object back.
                    themeList.set(position, topic);
                    // adapter is non-null here, because rows can only be tapped after mHandle has
                    // set it on the list view.
                    adapter.notifyDataSetChanged();

                    //跳转贴子详情页
                    Intent intent=new Intent(HotPostThemeActivity.this,ThemeContentActivity.class);
                    intent.putExtra("postID",topic.getId());
                    // Uses the same bookkeeping as a direct tap, so onResume treats this row the
                    // same way.
                    removePosition= position;
                    startActivity(intent);
                } else {
                    ToastUtils.error(HotPostThemeActivity.this,response.getResult());
                }
            }
        },min,ToolUtil.getToken(),theme.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the adapter, which is null until the first load completes, and the list to the
        // inherited handleRemoval. On true the count text is refreshed, even when the row is
        // hidden for non-admins.
        if(handleRemoval(adapter,themeList)){
            forumPostingCount.setText(String.valueOf(themeList.size()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Only request code 1 with result code 256 reloads through onRefresh; any other pair is
        // ignored.
        if(requestCode==1){
            if(resultCode==256){
                onRefresh();
            }
        }
    }

    /**
     * Loads the current inherited page of hot topics. The loading overlay is hidden only on code
     * 200. Both failure paths call showEmptyPage, and the overlay is left as is.
     */
    private void queryHotTopicList() {

        HttpMethods.getInstance().queryHotTopicList(new Subscriber<QueryResponse<Topic>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(HotPostThemeActivity.this,"网络故障，请检查是否联网！");
                showEmptyPage();
            }

            @Override
            public void onNext(QueryResponse<Topic> topicQueryResponse) {
                UtilLog.d(JSON.toJSONString(topicQueryResponse));
                if (topicQueryResponse.getCode()==200){
                    dialogLoading.setVisibility(View.GONE);
                    List<Topic> list= topicQueryResponse.getItems();
                    // onDataLoaded gets the items and the full response before mHandle is posted,
                    // so the list refresh runs on a later pass of the looper.
                    onDataLoaded(list,topicQueryResponse);
                    mHandle.sendEmptyMessage(0);
                }else {
                    showEmptyPage();
                    ToastUtils.error(HotPostThemeActivity.this,topicQueryResponse.getResult());
                }
            }
        },page);
    }

    @OnClick({R.id.common_toolbar_icon, R.id.posting_edittext_imageview1, R.id.posting_edittext_imageview2})
    @Override
    public void onClick(View v) {
        // Only the back icon acts; the two edit-text image ids are bound to this method but fall
        // to the default branch.
        switch (v.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            default:
                break;
        }
    }
    @Override
    protected void requestPage(){
        // The inherited step runs first, so the query sends the page value as it stands
        // afterwards.
        super.requestPage();
        queryHotTopicList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Renders the rows of themeList. The first three positions are marked as the hottest and the
     * rest as hot, and the reply label shows only for topics that have replies.
     */
    public class HotPostAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context ctx;
        /**
         * Holds the list reference passed in, not a copy; setList swaps it without notifying.
         */
        private List<Topic> list;
        public List<Topic> getList() {
            return list;
        }

        public void setList(List<Topic> list) {
            this.list = list;
        }

        public HotPostAdapter(Context context, List<Topic> list){
            this.ctx=context;
            this.list = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return list!=null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, not a topic id.
            return position;
        }

        /**
         * Example: with 20 rows, binding position 19 calls disablePushLoadMore, while with 19 rows
         * nothing happens. The context passed to the adapter must be a PagedListActivity, or the
         * cast fails.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // reaching the last row of a full page triggers loading the next page
            if(list.size()>=20&&position==list.size()-1) {
                PagedListActivity act=(PagedListActivity)ctx;
                act.disablePushLoadMore();
            }

            ViewHolder holder;
            Topic theme=list.get(position);
            // Child views are looked up once per inflated row and cached in the ViewHolder tag;
            // recycled rows reuse them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_forum_posting, parent,false);
                holder.themeView = (TextView) convertView.findViewById(R.id.icon_posting_itemtop_textview);
                holder.themeContentView = (TextView) convertView.findViewById(R.id.icon_posting_itembottom_textview);
                holder.imageView = (ImageView) convertView.findViewById(R.id.icon_posting_itembottom_imageview);
                holder.iconImageView= (ImageView)convertView.findViewById(R.id.icon_image);
                holder.label = (TextView) convertView.findViewById(R.id.icon_posting_label_button);
                holder.label2 = (TextView) convertView.findViewById(R.id.icon_posting_label2_button);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.themeView.setText(theme.getTitle());
            holder.themeView.setContentDescription("主题："+ theme.getTitle());
            holder.themeContentView.setText(theme.getAbstr());
            holder.themeContentView.setContentDescription("最热一条回复："+ theme.getAbstr());
            if (theme.getPostUser()!=null){
                holder.imageView.setImageResource(ToolUtil.getIconByGender(theme.getPostUser().getGender()));
            }
            holder.label.setVisibility(View.VISIBLE);
            StringBuilder describe=new StringBuilder();
            // Example: a topic with 12 replies at position 0 shows the formatted count and gets
            // the content description "12条回复,火爆帖". With 0 replies at position 5 the label is
            // hidden and the description is "热门帖".
            if(theme.getReplies()>0){
                holder.label.setText(ToolUtil.getFormatValue(theme.getReplies()));
                describe.append(theme.getReplies()+"条回复");
            }else{
            holder.label.setVisibility(View.GONE);
        }

            holder.label2.setVisibility(View.VISIBLE);
            // Positions 0, 1 and 2 get the 爆 badge on red; every later position gets 热.
            if(position<3) {//前三
                // The label's background follows the position even when the label itself is
                // hidden.
                holder.label.setBackgroundResource(R.drawable.shapewarn);
                holder.label2.setText("爆");
                if (describe.length()>0){
                    describe.append(",");
                }
                describe.append("火爆帖");
                holder.label2.setBackground(ctx.getResources().getDrawable(R.drawable.shapered));
            }else{
                holder.label.setBackgroundResource(R.drawable.shapeblue);
                holder.label2.setText("热");
                if (describe.length()>0){
                    describe.append(",");
                }
                describe.append("热门帖");
                holder.label2.setBackground(ctx.getResources().getDrawable(R.drawable.shapewarn));
            }
            if (describe.length()>0){
                holder.iconImageView.setContentDescription(describe.toString());
            }
            return convertView;
        }
        /**
         * Example: 10000 replies returns shapewarn, and 9999 returns shapeblue.
         */
        public int getReplyBackground(Topic theme){
            return theme.getReplies()>=10000?R.drawable.shapewarn:R.drawable.shapeblue;
        }

        /**
         * Caches the six child views of one row layout.
         */
        class ViewHolder {
            public TextView themeView;
            public TextView themeContentView;
            public ImageView imageView;
            public ImageView iconImageView;
            public TextView label;
            public TextView label2;
        }


    }

}

/*
 * Shows the forum home screen: a top announcement bar, a list of featured topics, and two
 * horizontal strips of sections, one of often-visited sections and one of followed sections. On
 * creation and on pull-to-refresh the fragment starts the announcement query and the
 * featured-topic query. Each network callback serializes its items to JSON inside a Message and
 * posts it to mHandle, which parses them back and binds the views. The two section queries run
 * only after the featured query resolves, whether it succeeds, returns nothing, returns an error
 * code or fails, and the often-visited query is skipped for visitor users. The announcement's date
 * and a clicked flag are kept in the "UserToken" shared preferences, so a notice the user already
 * opened stays hidden until a newer one arrives.
 */
package com.evlelix.group.modules.main.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.Category;
import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.SectionCare;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.Forum.plate.PlatePostActivity;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.im.help.ListCommonFragment;
import com.evlelix.group.modules.main.ui.activity.MadeTheListActivity;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * app主界面 首页
 *
 */
public class MainFirstFragment extends Fragment implements SuperSwipeRefreshLayout.OnPullRefreshListener,SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    /**
     * Message.what codes routed by mHandle; each callback picks one so the handler knows which
     * Bundle key to read and which view to fill, while NATIVIGATION carries no Bundle and only
     * uses the announcement fields.
     */
    private static final int OFEN_SECTION = 0x0001;
    private static final int INTEREST_SECTION = 0x0002;
    private static final int BOUTIQUE_TOPIC = 0x0003;
    private static final int CATEGARY_TYPE = 0x0004;
    private static final int NATIVIGATION = 0x0000;

    private View contentView;
    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.often_recyclerview_horizontal)
    RecyclerView oftenRecyclerviewHorizontal;
    @BindView(R.id.interest_recyclerview_horizontal)
    RecyclerView interestRecyclerviewHorizontal;
    @BindView(R.id.boutique_listview)
    ListView boutiqueListView;
    @BindView(R.id.navigation_notive_icon_clear)
    ImageView navigationNotiveIconClear;
    @BindView(R.id.navigation_notive_textview)
    TextView navigationNotiveTextview;
    @BindView(R.id.navigation_notive)
    RelativeLayout navigationNotive;
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;
    @BindView(R.id.made_the_list_rl)
    RelativeLayout madeTheListRl;
    @BindView(R.id.made_the_list_textview)
    TextView madeTheListTextview;
    private SectionAdapter oftenAdapter;
    private SectionAdapter interestAdapter;
    private BoutiqueAdapter boutiqueAdapter;

    private ListCommonFragment commonFragment;
    /**
     * Backing list that BoutiqueAdapter reads directly; mHandle swaps in a newly parsed list and
     * onRefresh clears it, and both then call notifyDataSetChanged so the rows follow the field.
     */
    private List<Topic> boutiqueList = new ArrayList<>();

    //服务器传来
    private String showTopNavigationContent;
    /**
     * The latest announcement's creation time in milliseconds, compared with the stored last date,
     * and its topic id, which is opened when the bar is tapped; both are set together with the
     * title in showNavigationNotice.
     */
    private long showTopNavigationDate;
    private int showTopNavigationPostId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_dmq_mainmenu, container, false);
        // Binding must come before any use of the annotated view fields below, including the
        // refresh helper built on swiperefreshlayout.
        ButterKnife.bind(this, contentView);
        //app主界面 初始化bar UI
        commonFragment = new ListCommonFragment(getActivity(), swiperefreshlayout, null) {
            // Left empty because this fragment issues its own queries from onCreateView and
            // onRefresh; the helper is used here for its header, footer, refresh-complete and
            // pull-enable handling.
            @Override
            public void requestData() {
            }
        };
        // The loading overlay stays up until the featured query resolves; it is hidden by the
        // BOUTIQUE_TOPIC handler case or by the empty, error-code and failure branches of that
        // query.
        dialogLoading.setVisibility(View.VISIBLE);
        // 设置footer 与 header
        commonFragment.setFooterView();//设置加载更多的view
        commonFragment.setHeaderView();//设置头部的刷新view
        //刷新 加载更多时使用
        swiperefreshlayout.setEnabled(true);
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(this);
        // Only pull-to-refresh is wired; no load-more listener is set, which matches the empty
        // push callbacks at the end of the class.
        swiperefreshlayout.setOnPushLoadMoreListener(null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DMGroupApp.getAppContext());
        //设置RecyclerView 水平或者竖直方向
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        oftenRecyclerviewHorizontal.setLayoutManager(linearLayoutManager);

        // Each strip gets its own layout manager because a RecyclerView LayoutManager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(DMGroupApp.getAppContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        interestRecyclerviewHorizontal.setLayoutManager(linearLayoutManager2);

        boutiqueAdapter = new BoutiqueAdapter();
        boutiqueListView.setAdapter(boutiqueAdapter);
        // This height helper is called again after every change to boutiqueList, in mHandle and in
        // onRefresh, so the list is resized to its current rows.
        ToolUtil.setListViewHeightBasedOnChildren(boutiqueListView);

        // The bar starts hidden and is shown only by the NATIVIGATION case of mHandle when an
        // announcement title is present.
        navigationNotive.setVisibility(View.GONE);
        //app主界面 获取顶部bar的提示信息
        showNavigationNotice();
        //app主界面 获取精选帖
        querytopicchoicenesslist();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * app主界面 获取常去
     */
    private void getSearchOfenSection() {
        HttpMethods.getInstance().queryoftensectionlist(new Subscriber<QueryResponse<Section>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(QueryResponse<Section> sectionQueryResponse) {
                // Only a 200 code with a non-empty list reaches the handler; any other code shows
                // the server's result text as an error toast.
                if (sectionQueryResponse.getCode() == 200) {
                    List<Section> list = sectionQueryResponse.getItems();
                    // A null or empty list sends nothing, so the strip keeps whatever adapter it
                    // had before.
                    if (list != null && list.size() > 0) {
                        Bundle bundle = new Bundle();
                        // The list travels as a JSON string in the Bundle and is parsed back into
                        // Section objects by mHandle.
                        bundle.putString("often_section", JSON.toJSONString(list));
                        Message message = new Message();
                        message.what = OFEN_SECTION;
                        message.setData(bundle);
                        mHandle.sendMessage(message);
                    }
                } else {
                    ToastUtils.error(getActivity(), sectionQueryResponse.getResult());
                }
            }
        });
    }

    /**
     * app主界面 获取关注.
     */
    private void querysectioncarelist() {
        // Items are SectionCare wrappers; the INTEREST_SECTION handler case unwraps each one to
        // its Section before building the adapter.
        HttpMethods.getInstance().querysectioncarelist(new Subscriber<QueryResponse<SectionCare>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(QueryResponse<SectionCare> sectionQueryResponse) {
                if (sectionQueryResponse.getCode() == 200) {
                    List<SectionCare> list = sectionQueryResponse.getItems();
                    if (list != null && list.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("interest_section", JSON.toJSONString(list));
                        Message message = new Message();
                        message.what = INTEREST_SECTION;
                        message.setData(bundle);
                        mHandle.sendMessage(message);
                    }
                } else {
                    ToastUtils.error(getActivity(), sectionQueryResponse.getResult());
                }
            }
        });
    }

    /**
     * app主界面 获取 帖子精选
     */
    private void querytopicchoicenesslist() {
        // Featured topics drive the loading sequence: onCompleted and onError end the refresh
        // indicator, and every outcome ends by requesting the section strips, directly or through
        // the handler.
        HttpMethods.getInstance().querytopicchoicenesslist(new Subscriber<QueryResponse<Topic>>() {
            @Override
            public void onCompleted() {
                commonFragment.onRefreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                commonFragment.onRefreshComplete();
                dialogLoading.setVisibility(View.GONE);
                ToastUtils.error(getActivity(),"网络故障，请检查是否联网！");
                // The often-visited list is requested only for non-visitor users, while the
                // followed list is requested in every case.
                if (!DMGroupApp.getClientUser().isVisitor())
                    getSearchOfenSection();
                querysectioncarelist();
            }

            @Override
            public void onNext(QueryResponse<Topic> sectionQueryResponse) {
                if (sectionQueryResponse.getCode() == 200) {
                    List<Topic> list = sectionQueryResponse.getItems();

                    // A non-empty list goes to the BOUTIQUE_TOPIC handler case, which hides the
                    // overlay and starts the section queries itself, so they are not called on
                    // this path.
                    if (list != null && list.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("boutique_topic", JSON.toJSONString(list));
                        Message message = new Message();
                        message.what = BOUTIQUE_TOPIC;
                        message.setData(bundle);
                       mHandle.sendMessage(message);
                    } else {
                        // An empty result hides the overlay, tells the user no featured topics
                        // were found, and still loads the section strips.
                        dialogLoading.setVisibility(View.GONE);
                        ToastUtils.info(getActivity(), "没有找到精选帖");
                        if (!DMGroupApp.getClientUser().isVisitor())
                            getSearchOfenSection();
                        querysectioncarelist();
                    }
                } else {
                    dialogLoading.setVisibility(View.GONE);
                    ToastUtils.error(getActivity(), sectionQueryResponse.getResult());
                    if (!DMGroupApp.getClientUser().isVisitor())
                        getSearchOfenSection();
                    querysectioncarelist();
                }
            }
        });
    }

    /**
     * app主界面 获取顶部bar的提示信息
     */
    private void showNavigationNotice() {
        // The filter selects topics whose snackBar flag is 1, sorted on cdate; only the first
        // returned item is used below.
        String criteria = "{alias}.snackBar = 1";
        String order = "{\"field\" :\"cdate\" , \"direction\":1}";
        HttpMethods.getInstance().searchThemeOrContentList(new Subscriber<QueryResponse<Topic>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error_delayed(getActivity(), "顶部公告展示失败， 请刷新再试");
            }

            @Override
            public void onNext(QueryResponse<Topic> queryResponse) {
                UtilLog.d(JSON.toJSONString(queryResponse));
                if (queryResponse.getCode() == 200) {
                    if (queryResponse.getItems() != null && queryResponse.getItems().size() > 0) {//是否能够访问的状态
                        // Only a first item whose delete type is NORMAL is shown; otherwise the
                        // fields keep their previous values and no message is sent.
                        if (queryResponse.getItems().get(0).getDeleteType() == TopicDeleteType.NORMAL) {
                            showTopNavigationContent = queryResponse.getItems().get(0).getTitle();
                            showTopNavigationPostId = queryResponse.getItems().get(0).getId();
                            showTopNavigationDate = queryResponse.getItems().get(0).getCdate().getTime();

                            // The fields are stored before this check, but preferences need the
                            // activity, so a detached fragment stops here without showing the bar.
                            if (getActivity() == null)
                                return;
                            SharedPreferences sp = getActivity().getSharedPreferences("UserToken", Context.MODE_PRIVATE);
                            boolean clickDate = sp.getBoolean("showTopNatigationClickable", false);
                            long lastDate = sp.getLong("showTopNatigationLastDate", -1);
                            UtilLog.d("-------clickDate-------" + clickDate + "lastDate" + lastDate + "showTopNavigationDate" + showTopNavigationDate);
                            // Example: with no stored date, lastDate defaults to -1, so any real
                            // cdate is newer; the date is saved, the clicked flag is reset to
                            // false and the bar is shown. With the same date on a later run, the
                            // bar shows again only if the clicked flag is still false.
                            if (showTopNavigationDate > lastDate) {
                                // commit writes synchronously, so the new date and the reset flag
                                // are stored before the show message is handled.
                                sp.edit().putLong("showTopNatigationLastDate", showTopNavigationDate).putBoolean("showTopNatigationClickable", false).commit();
                                mHandle.sendEmptyMessage(NATIVIGATION);
                            } else {
                                if (!clickDate) {
                                    mHandle.sendEmptyMessage(NATIVIGATION);
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.error_delayed(getActivity(), "顶部公告展示失败， 请刷新再试");
                }
            }
        }, null, ToolUtil.getToken(), null, criteria, order);
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment; the
     * view updates below rely on that being the main thread.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle;
            switch (msg.what) {
                case OFEN_SECTION: //常去;
                    bundle = msg.getData();
                    String often_section = bundle.getString("often_section");
                    // A new adapter is built for every result instead of updating the old one, so
                    // the strip always reflects the latest list.
                    List<Section> oftenList = JSONObject.parseArray(often_section, Section.class);
                    oftenAdapter = new SectionAdapter(getActivity(), oftenList);
                    oftenRecyclerviewHorizontal.setAdapter(oftenAdapter);
                    break;
                case INTEREST_SECTION://关注;
                    bundle = msg.getData();
                    String interest_section = bundle.getString("interest_section");
                    List<SectionCare> interestList = JSONObject.parseArray(interest_section, SectionCare.class);
                    List<Section> sectionList = new ArrayList<>();
                    // A SectionCare whose section is null adds a null entry;
                    // SectionAdapter.onBindViewHolder blanks such rows.
                    for (SectionCare sectionCare : interestList
                            ) {
                        sectionList.add(sectionCare.getSection());
                    }
                    interestAdapter = new SectionAdapter(getActivity(), sectionList);
                    interestRecyclerviewHorizontal.setAdapter(interestAdapter);
                    break;
                case BOUTIQUE_TOPIC: //精选;
                    bundle = msg.getData();
                    String boutique_topic = bundle.getString("boutique_topic");
                    // The field is replaced rather than filled, which works because
                    // BoutiqueAdapter reads boutiqueList at each call instead of keeping its own
                    // copy.
                    boutiqueList = JSONObject.parseArray(boutique_topic, Topic.class);
                    boutiqueAdapter.notifyDataSetChanged();
                    ToolUtil.setListViewHeightBasedOnChildren(boutiqueListView);
                    dialogLoading.setVisibility(View.GONE);
                    // Section strips load only after featured topics are bound; non-visitor users
                    // get the often-visited strip as well.
                    if (!DMGroupApp.getClientUser().isVisitor())
                        getSearchOfenSection();
                    querysectioncarelist();
                    break;
                case CATEGARY_TYPE://  暂时无用处
                    bundle = msg.getData();
                    String categoryList = bundle.getString("categoryList");
                    List<Category> categories = JSONObject.parseArray(categoryList, Category.class);
                    break;
                case NATIVIGATION:
                    // An empty title keeps the bar hidden even when showNavigationNotice decided
                    // it should appear.
                    if (!TextUtils.isEmpty(showTopNavigationContent)) {
                        navigationNotive.setVisibility(View.VISIBLE);
                        navigationNotiveTextview.setText(showTopNavigationContent);
                    }
                    break;
            }
        }
    };

    /**
     * 常去, 关注 以片区的形式显示分区
     */
    public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private List<Section> mDatas;

        /**
         * Keeps the given list reference; mHandle passes a freshly parsed list each time and
         * builds a new adapter.
         */
        public SectionAdapter(Context context, List<Section> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            View view = mInflater.inflate(R.layout.item_often_section,
                    viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            // The text view is looked up once here and cached in the holder, so binding does no
            // further lookups.
            viewHolder.mTxt = (TextView) view.findViewById(R.id.interest_view_plate_tv);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // A null section or a null title clears the row and skips binding for this position.
            if (mDatas.get(position) == null || mDatas.get(position).getTitle() == null) {
                viewHolder.mTxt.setText("");
                viewHolder.mTxt.setOnClickListener(null);
                return;
            }
            viewHolder.mTxt.setText(mDatas.get(position).getTitle());
            // A tap reads the section at the bound position and opens its post list, passing the
            // title, id and the isPostForbidden value as no_new_post.
            viewHolder.mTxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Section section = mDatas.get(position);
                    String smallPlateTitle = section.getTitle();
                    int smallPlateId = section.getId();

                    boolean is_newPostting = section.isPostForbidden();

                    Intent intent = new Intent(getActivity(), PlatePostActivity.class);
                    intent.putExtra("smallPlateTitle", smallPlateTitle);
                    intent.putExtra("smallPlateId", smallPlateId);
                    intent.putExtra("no_new_post", is_newPostting);
                    startActivity(intent);
                }
            });

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTxt;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


    /**
     * 精选 adapter
     */
    public class BoutiqueAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        /**
         * Uses getActivity for the inflater, so the adapter has to be created while the fragment
         * is attached, as it is in onCreateView.
         */
        private BoutiqueAdapter() {
            mInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return boutiqueList != null ? boutiqueList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return boutiqueList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            final Topic topic = boutiqueList.get(i);
            BoutiqueAdapter.ViewHolder viewHolder;
            // Recycled rows keep their holder in the view tag, so findViewById runs only when a
            // new row is inflated.
            if (view == null) {
                viewHolder = new BoutiqueAdapter.ViewHolder();
                view = mInflater.inflate(R.layout.item_boutique, viewGroup, false);
                viewHolder.headImage = (ImageView) view.findViewById(R.id.super_discuss_show_iv);
                viewHolder.topicTheme = (TextView) view.findViewById(R.id.super_discuss_show_tv);
                viewHolder.followCount = (TextView) view.findViewById(R.id.super_discuss_subscribe_count_tv);
                viewHolder.tagTextview = (TextView) view.findViewById(R.id.super_discuss_main_theme_tv);
                viewHolder.contentDetails = (TextView) view.findViewById(R.id.super_discuss_reply_tv);
                viewHolder.relativeLayout = (RelativeLayout) view.findViewById(R.id.super_discuss_show_rl);
                view.setTag(viewHolder);
            } else {
                viewHolder = (BoutiqueAdapter.ViewHolder) view.getTag();
            }

            long followCount;
            // The follow count is hidden first so a recycled row never keeps a previous topic's
            // count; only a super-topic row with a positive count shows it again.
            viewHolder.followCount.setVisibility(View.GONE);
            // Super-topic rows get a fixed icon and label plus reply, read and like counts; other
            // rows use the section name as the label and an icon picked from the topic category.
            if (topic.isGambit()) {

                // Records in the app-wide map under key 0 that a super-topic row was displayed;
                // keys 1 to 3 below record the category icons shown.
                DMGroupApp.getFirstFragmentShowPlate().put(0, true);

                viewHolder.headImage.setBackgroundResource(R.mipmap.icon_hua);
                viewHolder.tagTextview.setText("超级话题");
                viewHolder.topicTheme.setText(topic.getTitle());
                long reply = topic.getReplies();
                long traffic = topic.getTraffic();
                long zan = topic.getZan();
                String date = ToolUtil.formatTime(topic.getCdate());
                followCount = topic.getGambitCount();
                if (followCount > 0) {
                    viewHolder.followCount.setVisibility(View.VISIBLE);
                    viewHolder.followCount.setText(String.valueOf(followCount));
                } else {
                    viewHolder.followCount.setVisibility(View.GONE);
                }

                // Example: 12 replies, 300 reads and 5 likes give "<12>评 <300>阅 <5>赞 <date>", with
                // each number formatted by ToolUtil.getFormatValue.
                viewHolder.contentDetails.setText(ToolUtil.getFormatValue(reply) + "评 " + ToolUtil.getFormatValue(traffic) + "阅 " + ToolUtil.getFormatValue(zan) + "赞 " + date);
                // The content description reads out the title and the follower count for
                // accessibility services.
                viewHolder.relativeLayout.setContentDescription(topic.getTitle() + ",共" + followCount + "人关注该话题");
                viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        beginIntent(topic);
                    }
                });
            } else {

                viewHolder.topicTheme.setText(topic.getTitle());
                viewHolder.tagTextview.setText(topic.getSname());
                long reply = topic.getReplies();
                long traffic = topic.getTraffic();
                String date = ToolUtil.formatTime(topic.getCdate());
                viewHolder.contentDetails.setText(ToolUtil.getFormatValue(reply) + "评 " + ToolUtil.getFormatValue(traffic) + "阅 " + date);
                viewHolder.relativeLayout.setContentDescription(topic.getSname() + "," + topic.getTitle());

                viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        beginIntent(topic);
                    }
                });

                // The icon is cleared first so a recycled row never keeps a previous topic's icon;
                // a missing category or icon leaves the row without one.
                viewHolder.headImage.setBackgroundResource(0);
                if (topic.getCategory() != null && topic.getCategory().getIcon() != null) {
                    // The icon string is parsed as an integer; values 1 to 3 pick an icon and mark
                    // that key in the shared map, and any other number leaves the row blank.
                    switch (Integer.valueOf(topic.getCategory().getIcon())) {
                        case 1:
                            DMGroupApp.getFirstFragmentShowPlate().put(1, true);
                            viewHolder.headImage.setBackgroundResource(R.mipmap.icon_dm);
                            break;
                        case 2:
                            DMGroupApp.getFirstFragmentShowPlate().put(2, true);
                            viewHolder.headImage.setBackgroundResource(R.mipmap.icon_lun);
                            break;
                        case 3:
                            DMGroupApp.getFirstFragmentShowPlate().put(3, true);
                            viewHolder.headImage.setBackgroundResource(R.mipmap.icon_xun);
                            break;
                    }
                }
            }
            return view;
        }

        class ViewHolder {
            private TextView topicTheme;
            private TextView tagTextview;
            private TextView contentDetails;
            private TextView followCount;
            private ImageView headImage;
            private RelativeLayout relativeLayout;
        }
    }

    /**
     * A null topic shows an info toast; otherwise the topic detail screen opens with the id under
     * "postID".
     */
    private void beginIntent(Topic t) {
        if(t == null){
            ToastUtils.info(getActivity(),"此分区没有精选帖！");
        }else {
            Intent intent = new Intent(getActivity(), ThemeContentActivity.class);
            intent.putExtra("postID", t.getId());
            startActivity(intent);
        }
    }

    @OnClick({R.id.navigation_notive_icon_clear, R.id.navigation_notive})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing with the icon only hides the bar for now; the clicked flag is not set, so
            // the same notice can appear on the next refresh.
            case R.id.navigation_notive_icon_clear: {
                navigationNotive.setVisibility(View.GONE);
                break;
            }
            case R.id.navigation_notive: {
                // Logs an analytics event for the announcement tap before opening it.
                MobclickAgent.onEvent(getActivity(), "View_Home_Announcement");
                Intent intent = new Intent(getActivity(), ThemeContentActivity.class);
                intent.putExtra("postID", showTopNavigationPostId);
                SharedPreferences sp = getActivity().getSharedPreferences("UserToken", Context.MODE_PRIVATE);
                // Setting the clicked flag makes showNavigationNotice keep this notice hidden
                // until one with a newer date arrives.
                sp.edit().putBoolean("showTopNatigationClickable", true).commit();
                navigationNotive.setVisibility(View.GONE);
                startActivity(intent);
                break;

            }
        }
    }

    @OnClick(R.id.made_the_list_rl)
    public void onClick() {//已上榜
        // Opens the ranking list screen; no extras are passed.
        Intent intent = new Intent(getActivity(), MadeTheListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The helper's refresh state is updated first, then the overlay is shown again until the
        // featured query resolves.
        commonFragment.onRefresh();
        dialogLoading.setVisibility(View.VISIBLE);
        if (boutiqueAdapter != null) {
            // Old featured rows are cleared and the list resized before the new queries, so stale
            // rows are not shown while loading.
            boutiqueList.clear();
            boutiqueAdapter.notifyDataSetChanged();
            ToolUtil.setListViewHeightBasedOnChildren(boutiqueListView);
        }
        // Both top-level queries run again; the section strips are refreshed through the featured
        // query chain.
        showNavigationNotice();
        querytopicchoicenesslist();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {
        // Forwards the pull-enable state to the helper that owns the header view.
        commonFragment.onPullEnable(enable);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }
}

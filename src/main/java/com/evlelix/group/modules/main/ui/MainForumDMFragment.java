/*
 * Shows the section list for the forum mode selected in the hosting MainActivity and opens the
 * matching screen when a row is tapped. Loading is a chain: the category request result is posted
 * to mHandle as message 1, which picks a category by the activity's tab, stores its id and icon
 * code, and then requests that category's sections. The section result goes to the
 * ListCommonFragment helper, which owns paging and refresh, and is posted as message 0 to bind the
 * list. In icon mode "1" the last row opens or downloads a separate market app, and the download
 * result comes back through downLoadHandle.
 */
package com.evlelix.group.modules.main.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvator.forum.entity.Category;
import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.SectionType;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.Forum.plate.BestPostThemeActivity;
import com.evlelix.group.modules.Forum.plate.HotPostThemeActivity;
import com.evlelix.group.modules.Forum.plate.OpenPlateActivity;
import com.evlelix.group.modules.Forum.plate.PlatePostActivity;
import com.evlelix.group.modules.MainActivity;
import com.evlelix.group.modules.im.help.ListCommonFragment;
import com.evlelix.group.modules.personalcenter.ApkPackageParser;
import com.evlelix.group.modules.personalcenter.UrlDownloader;
import com.mm.response.QueryResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

import rx.Subscriber;

/**
 * Both refresh listener interfaces are implemented only to forward events to commonFragment; the
 * distance callbacks do nothing.
 */
public class MainForumDMFragment extends Fragment implements
        SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    @BindView(R.id.listview_activity_main)
    ListView listviewActivityMain;
    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    private View contentView;
    /**
     * The adapter holds this same list by reference, so mHandle's in-place changes appear after
     * notifyDataSetChanged.
     */
    private List<Section> plateList = new ArrayList<>();
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;
    @BindView(R.id.layout_loading)
    View layoutLoading;
    @BindView(R.id.loadingbar)
    ProgressBar loadingbar;
    @BindView(R.id.loadingtips)
    TextView loadingtips;
    @BindView(R.id.layout_empty)
    View layoutEmpty;
    @BindView(R.id.common_text_tologin)
    TextView textToDo;
    @BindView(R.id.common_text_warnning)
    TextView textWarnning;
    // 二级页面传递的值
    public static final String INTENT_TITLE_PARAMETER = "bigPlateName";
    public static final String INTENT_ID_PARAMETER = "bigPlateId";
    public static final String IS_SUPER_DISCUSS = "IS_SUPER_DISCUSS";
    // 是否禁止新发帖子
    public static final String NO_NEWPOSTTING = "no_new_post";

    /**
     * Category id sent with each section request; stays 2 until a category response replaces it.
     */
    private int modeType = 2;
    /**
     * Icon code chosen in getView from "1", "2" and "3"; "1" also turns the last row into the
     * market shortcut.
     */
    private String modeIcon = "2";
    private ListCommonFragment commonFragment;
    private MainForumAdapter adapter;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.mall_toolbar)
    Toolbar mallToolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.activity_listview, container, false);
        // Must follow inflate, because every bound field is looked up in contentView.
        ButterKnife.bind(this, contentView);

        commonToolbar.setVisibility(View.GONE);
        mallToolbar.setVisibility(View.GONE);
        //大板块点击进来的数据和下拉刷新请求的数据 一样
        commonFragment = new ListCommonFragment(getActivity(), swipeRefreshLayout, dialogLoading) {
            @Override
            public void requestData() {
                getsearchSmallPlate();
            }
        };
        commonFragment.setFooterView();
        commonFragment.setHeaderView();
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);
        // The overlay stays visible until a successful category or section response hides it.
        dialogLoading.setVisibility(View.VISIBLE);

        // Only the category response starts the first section request, so without this call the
        // list stays empty.
        getCategoryForToolBar();
        return contentView;
    }

    private void getCategoryForToolBar() {
        HttpMethods.getInstance().querycategorylist(new Subscriber<QueryResponse<Category>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(getActivity(), "网络故障，请检查是否联网！");
                ((MainActivity) getActivity()).setOnlineError(true);
            }

            @Override
            public void onNext(QueryResponse<Category> queryResponse) {
                // Success needs code 200 and at least one item; a null or empty list falls to the
                // failure branch, which shows the response's result text.
                if (queryResponse.getCode() == 200 && queryResponse.getItems() != null && queryResponse.getItems().size() > 0) {
                    List<Category> categoryList = queryResponse.getItems();
                    Bundle bundle = new Bundle();
                    // The categories travel to mHandle as JSON in a Bundle and are parsed back in
                    // case 1.
                    String jsonList = JSON.toJSONString(categoryList);
                    bundle.putString("categoryList", jsonList);

                    // The Handler was created with no Looper argument, so it is bound to the
                    // thread that constructed the fragment; the toolbar update and the next
                    // request run there.
                    Message message = new Message();
                    message.what = 1;
                    message.setData(bundle);
                    mHandle.sendMessage(message);
                    dialogLoading.setVisibility(View.GONE);
                } else {
                    onRequestFail();
                    ((MainActivity) getActivity()).setOnlineError(true);
                    ToastUtils.error(getActivity(), queryResponse.getResult());
                }
            }
        }, 1);
    }

    /**
     * Message 0 binds freshly loaded sections; message 1 applies the category list and then
     * requests sections.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The helper gets plateList before the id filter below runs.
                    commonFragment.replaceContents(plateList);
                    // id为14的版块不显示
                    for (int i = plateList.size() - 1; i >= 0; i--) {
                        if (14 == plateList.get(i).getId())
                            plateList.remove(i);
                    }
                    // The adapter is built once per view; later loads only notify, since it
                    // already holds plateList. onDestroyView nulls it so a recreated view gets a
                    // new adapter on its new ListView.
                    if (adapter == null) {
                        adapter = new MainForumAdapter(getActivity(), plateList);
                        listviewActivityMain.setAdapter(adapter);
                    } else
                        adapter.notifyDataSetChanged();
                    break;
                case 1:
                    String listStr = msg.getData().getString("categoryList");
                    List<Category> categoryList = JSONObject.parseArray(listStr, Category.class);
                    // The activity's tab value is mapped to an index into categoryList by
                    // getModerator.
                    int type = ((MainActivity) getActivity()).getSelectForumModeTab();
                    // 同时更新ToolBar的信息
                    ((MainActivity) getActivity()).setInformationToolbarTitle(categoryList);
                    int model = getModerator(type);
                    // Out-of-range indexes keep the previous modeType and modeIcon; with two
                    // categories, tab 16 maps to index 2 and changes nothing.
                    if (model < categoryList.size() && categoryList.get(model) != null) {
                        modeType = categoryList.get(model).getId();
                        modeIcon = categoryList.get(model).getIcon();
                    }
                    getsearchSmallPlate();
                    break;
            }
        }
    };

    /**
     * Maps tab value 8 to index 0 and 16 to 2; any other value gives 1. The parameter shadows the
     * field, so the field is left unchanged.
     */
    private int getModerator(int modeType) {
        int moderator = 1;
        switch (modeType) {
            case 8:
                moderator = 0;
                break;
            case 16:
                moderator = 2;
                break;
        }
        return moderator;
    }

    /**
     * 获取版块.
     */
    private void getsearchSmallPlate() {

        // Sends the current modeType, the user token and the helper's page number; the remaining
        // arguments are null.
        HttpMethods.getInstance().searchSmallPlate(new Subscriber<QueryResponse<Section>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A detached fragment has no activity, so it returns before the MainActivity cast.
                if (getActivity() == null) return;
                ((MainActivity) getActivity()).setOnlineError(true);
                ToastUtils.error(getActivity(), "网络故障，请检查是否联网！");
                onRequestFail();
            }

            @Override
            public void onNext(QueryResponse<Section> queryResponse) {
                // On success the helper receives the items together with the response, and binding
                // happens later in mHandle case 0.
                if (queryResponse.getCode() == 200) {
                    dialogLoading.setVisibility(View.GONE);
                    List<Section> list = queryResponse.getItems();
                    commonFragment.setMessageList(list, queryResponse);
                    mHandle.sendEmptyMessage(0);
                } else {
                    onRequestFail();
                    ((MainActivity) getActivity()).setOnlineError(true);
                    ToastUtils.error(getActivity(), queryResponse.getResult());
                }
            }
        }, modeType, ToolUtil.getToken(), null, commonFragment.page, null);
    }

    // 获取数据失败状态
    private void onRequestFail() {
        // Lets the helper leave its loading state, then swaps the loading layout for the empty
        // layout with a warning and a blank action text.
        commonFragment.onRequestFail();
        layoutLoading.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
        textWarnning.setText("这里是一片荒土，啥都没有……");
        textToDo.setText("");
    }

    @Override
    public void onDestroyView() {
        // Both lists are emptied and the adapter is dropped, so a recreated view starts with no
        // rows.
        commonFragment.listData.clear();
        plateList.clear();
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        commonFragment.onRefresh();
    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPullEnable(boolean enable) {
        commonFragment.onPullEnable(enable);
    }

    @Override
    public void onLoadMore() {
        commonFragment.onLoadMore();
    }

    @Override
    public void onPushDistance(int distance) {
    }

    @Override
    public void onPushEnable(boolean enable) {
        commonFragment.onPushEnable(enable);
    }

    // 版块列表数据适配器
    public class MainForumAdapter extends BaseAdapter {
        /**
         * Rows come from the list passed in, which is plateList, so removals made by the fragment
         * change what this adapter shows.
         */
        private LayoutInflater mInflater;
        private Context ctx;
        private List<Section> list;

        public MainForumAdapter(Context context, List<Section> sectionList) {
            ctx = context;
            list = sectionList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Section section = list.get(position);
            ViewHolder viewHolder;
            // A new row is inflated and its child views are cached in the tag only when no
            // recycled view is offered.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_main_forum, parent, false);
                viewHolder.forumImage = (ImageView) convertView.findViewById(R.id.main_forum_show_iv);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.main_forum_show_tv);
                viewHolder.subscribeView = (TextView) convertView.findViewById(R.id.main_forum_subscribe_count_tv);
                viewHolder.themeView = (TextView) convertView.findViewById(R.id.main_forum_theme_tv);
                viewHolder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.super_discuss_show_rl);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // id为14的版块不显示
            if (14 == section.getId()) {
                // A row with id 14 that reaches this point is removed from plateList and the list
                // is refreshed; it returns without content or a click listener.
                plateList.remove(section);
                notifyDataSetChanged();
            } else {
                if ("1".equals(modeIcon))
                    viewHolder.forumImage.setBackgroundResource(R.mipmap.icon_dm);
                else if ("2".equals(modeIcon))
                    viewHolder.forumImage.setBackgroundResource(R.mipmap.icon_lun);
                else if ("3".equals(modeIcon))
                    viewHolder.forumImage.setBackgroundResource(R.mipmap.icon_xun);
                StringBuilder builder = new StringBuilder();
                viewHolder.themeView.setText(section.getTitle());
                builder.append(section.getTitle());
                // A topic section replaces the mode icon chosen above.
                if (section.isGambit())// 话题版块
                    viewHolder.forumImage.setBackgroundResource(R.mipmap.icon_hua);
                // A count of zero hides the count view and leaves the count out of the spoken
                // description.
                if (section.getSubscriberCount() == 0)
                    viewHolder.subscribeView.setVisibility(View.GONE);
                else {
                    viewHolder.subscribeView.setVisibility(View.VISIBLE);
                    viewHolder.subscribeView.setText(String.valueOf(section.getSubscriberCount()));
                    // Parts are joined with commas: title "A", 5 subscribers and description "B"
                    // give "A,共5人订阅该版,B".
                    if (builder.length() > 0)
                        builder.append(",");
                    builder.append("共" + section.getSubscriberCount() + "人订阅该版");
                }
                viewHolder.contentView.setText(section.getDescription());
                if (builder.length() > 0)
                    builder.append(",");
                builder.append(section.getDescription());
                // 整行的朗读内容：标题、订阅人数和描述
                viewHolder.mainLayout.setContentDescription(builder.toString());
                // A new listener is set on each bind, so it captures this row's position and
                // section, not those of the row the recycled view last showed.
                viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // In mode "1", the last row acts as the market entry whatever section it
                        // holds.
                        if (position == list.size() - 1 && "1".equals(modeIcon)) {
                            // The platform returns null when the package has no launch intent, for
                            // example when the app is not installed, so the download dialog is
                            // shown.
                            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.elvator.market");
                            if (intent == null) {
                                DMAlertDialog dmAlertDialog = new DMAlertDialog(MainForumDMFragment.this.getActivity()) {
                                    @Override
                                    public void onLeftButtonClick() {
                                        ToastUtils.info_delayed(MainForumDMFragment.this.getActivity(), "正在下载，请稍后…");
                                        // getDownLoadUrl makes a blocking network call, so it runs
                                        // on its own thread.
                                        new Thread(new Runnable() {
                                            public void run() {
                                                getDownLoadUrl();
                                            }
                                        }).start();
                                        // The dialog closes as soon as the download thread starts.
                                        this.onBackPressed();
                                    }

                                    @Override
                                    public void onRightButtonClick() {
                                        this.onBackPressed();
                                    }
                                };
                                dmAlertDialog.showMessage("立即下载", "取消", "检测到您还未安装“点明市场”，是否下载安装？");
                                dmAlertDialog.show();
                            } else {
                                getActivity().startActivity(intent);
                            }
                        } else if (section.getType() != null) {
                            // Routes by the type's name: NEW opens BestPostThemeActivity with a
                            // title extra, ESSENCE opens it without one, HOT and DISPARK open
                            // their own screens, and any other type does nothing.
                            String sectionType = section.getType().name();
                            if (sectionType == SectionType.NEW.name()) {
                                Intent intent = new Intent(getActivity(), BestPostThemeActivity.class);
                                intent.putExtra(INTENT_TITLE_PARAMETER, "今日新帖");
                                startActivity(intent);
                            } else if (sectionType == SectionType.HOT.name()) {
                                Intent intent = new Intent(getActivity(), HotPostThemeActivity.class);
                                startActivity(intent);
                            } else if (sectionType == SectionType.DISPARK.name()) {
                                Intent intent = new Intent(getActivity(), OpenPlateActivity.class);
                                startActivity(intent);
                            } else if (sectionType == SectionType.ESSENCE.name()) {
                                Intent intent = new Intent(getActivity(), BestPostThemeActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            // Sections without a type open PlatePostActivity with their title, id
                            // and posting-forbidden flag.
                            String smallPlateTitle = section.getTitle();
                            int smallPlateId = section.getId();
                            boolean is_newPostting = section.isPostForbidden();
                            Intent intent = new Intent(getActivity(), PlatePostActivity.class);
                            intent.putExtra("smallPlateTitle", smallPlateTitle);
                            intent.putExtra("smallPlateId", smallPlateId);
                            intent.putExtra(NO_NEWPOSTTING, is_newPostting);
                            startActivity(intent);
                        }
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            public ImageView forumImage;
            public TextView contentView;
            public RelativeLayout mainLayout;
            public TextView subscribeView;
            public TextView themeView;
        }
    }

    /**
     * Used both in the download request and to check the downloaded APK before installing it.
     */
    private static final String DMMARKET_PACKAGE = "com.elvator.market";

    /**
     * Blocking: posts a form for the market package and reads mirror, filePath, name and
     * versionname from the JSON reply. The download URL is mirror followed by filePath, and the
     * file goes to a folder under external storage named name plus version plus ".apk"; for
     * example, name "X" and version "1.0" give "X1.0.apk".
     */
    private void getDownLoadUrl() {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("from", "desktop")
                .add("package", DMMARKET_PACKAGE)
                .build();
        Request request = new Request.Builder()
                .url("http://www.market-site.example:8080/DMMarketSite/getfullurl.do")
                .post(body)
                .build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String strResult = response.body().string();
                UtilLog.d("----------strResult-------" + strResult);
                org.json.JSONObject jsonBean = new org.json.JSONObject(strResult);
                final String filePath = jsonBean.getString("filePath");
                final String mirror = jsonBean.getString("mirror");
                final String name = jsonBean.getString("name");
                final String version = jsonBean.getString("versionname");
                final String mDownloadUrl = mirror + filePath;
                File sdcard = Environment.getExternalStorageDirectory();
                final String targetPath = sdcard.getAbsolutePath() + "/下载/";
                final String fileName = name + version + ".apk";
                // Stored in the field so downLoadHandle can locate the file once the download
                // ends.
                apkPathName = targetPath + fileName;
                // UrlDownloader.run is called directly on yet another thread and is given
                // downLoadHandle, which acts on messages with what equal to 1.
                new Thread(new Runnable() {
                    public void run() {
                        UrlDownloader downloader = new UrlDownloader(mDownloadUrl, targetPath, fileName, downLoadHandle);
                        downloader.run();
                    }
                }).start();
            } else {
                // A non-successful response only closes the body and shows the user nothing.
                response.body().close();
            }
        } catch (IOException e) {
            // A network failure, or a reply that is not valid JSON or lacks a key, since getString
            // throws, ends with the error toast.
            e.printStackTrace();
            showDownloadError();
        } catch (JSONException e) {
            e.printStackTrace();
            showDownloadError();
        }
    }

    private void showDownloadError() {
        // Posting to downLoadHandle moves the toast off the worker thread, and the activity check
        // skips it once the fragment is detached.
        downLoadHandle.post(new Runnable() {
            public void run() {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "未知错误，请稍后再试或检查网络！", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private String apkPathName;
    // 下载完成后校验包名并安装
    private Handler downLoadHandle = new Handler() {
        // For message 1, the APK is installed only if its package name equals DMMARKET_PACKAGE; a
        // null name or any other name deletes the file and shows the error toast.
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A detached fragment has no activity to parse or install with, so the message
                    // is ignored.
                    if (getActivity() == null) break;
                    ApkPackageParser packageParser = ApkPackageParser.getInstance(getActivity(), apkPathName);
                    String packageName = packageParser.getPackageName();
                    if (null != packageName && packageName.equals(DMMARKET_PACKAGE)) {
                        AppUtils.installApk(getActivity(), apkPathName);
                    } else {
                        File file = new File(apkPathName);
                        if (file.exists()) {
                            file.delete();
                        }
                        Toast.makeText(getActivity(), "未知错误，请稍后再试或检查网络！", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}

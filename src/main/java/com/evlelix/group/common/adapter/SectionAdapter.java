/*
 * Lists forum sections and reacts to taps on them. In pick mode a tap posts the chosen section on
 * the event bus and closes the activity; otherwise the section's type picks a screen. Two types
 * launch an installed app or offer to download it. For a download, requestDownload asks the server
 * for the file's URL and name, downloadFile reuses or fetches the APK, and downloadHandler checks
 * the downloaded package name before installing. downloadFile and the handler share the
 * downloadPath field.
 */
package com.evlelix.group.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.forum.entity.Category;
import com.elvator.forum.entity.MarketDownloadItem;
import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.SectionType;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.common.utils.DownloadManage;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.SectionEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.plate.BestPostThemeActivity;
import com.evlelix.group.modules.Forum.plate.OpenPlateActivity;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
import com.evlelix.group.modules.personalcenter.ApkInfoReader;
import com.mm.response.DataResponse;

import java.io.File;

public class SectionAdapter extends BaseQuickAdapter<Section, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private Activity activity;
    /**
     * When true, a tap hands the section back through the event bus instead of opening it.
     */
    private boolean pickMode;

    public SectionAdapter(Activity activity, boolean pickMode) {
        super(R.layout.item_section_pickup);
        this.activity = activity;
        this.pickMode = pickMode;
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final Section section = (Section)adapter.getItem(position);
        if (section == null) {
            return;
        }

        if (pickMode) {
            // The event is posted with SectionEvent's class as its key, then the picking activity
            // is closed.
            RxBus.getInstance().postWithKey(SectionEvent.class, new SectionEvent(section));
            activity.finish();
            return;
        }

        // Sections with no type, or with a type not listed below, skip the switch and open as an
        // ordinary topic list.
        if (section.getType() != null) {
            switch (section.getType()) {
                case NEW:
                    BestPostThemeActivity.start(activity, SectionType.NEW);
                    return;
                case HOT:
                    BestPostThemeActivity.start(activity, SectionType.HOT);
                    return;
                case DISPARK:
                    GroupUtils.startActivity(activity, OpenPlateActivity.class);
                    return;
                case ESSENCE:
                    BestPostThemeActivity.start(activity, SectionType.ESSENCE);
                    return;
                case DMMARKET:{
                    // 已安装则直接打开，否则提示下载
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.elvator.market");
                    if (null != intent) {
                        activity.startActivity(intent);
                        return;
                    }
                    DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(activity);
                    builder.setLeftButton("立即下载", () -> {
                        requestDownload("com.elvator.market");
                    });
                    builder.setContent("检测到您还未安装“蓝鲸商店”，是否下载安装？");
                    builder.build().show();
                    return;
                }
                case MJSG:{
                    Intent intent1 = activity.getPackageManager().getLaunchIntentForPackage("com.evlelix.sanguo");
                    if (null != intent1) {
                        activity.startActivity(intent1);
                        return;
                    }
                    DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(activity);
                    builder.setLeftButton("立即下载", () -> {
                        requestDownload("com.evlelix.sanguo");
                    });
                    builder.setContent("检测到您还未安装“名将三国”，是否下载安装？");
                    builder.build().show();
                    return;
                }
            }
        }

        String title = section.getTitle();
        int categoryId = section.getId();
        // The flag holds isPostForbidden, and TopicActivity gets its negation. A section that
        // forbids posting passes false, and one that allows posting passes true.
        boolean canCreateInSection = section.isPostForbidden();
        TopicActivity.start(activity, title, null, null, categoryId,
                !canCreateInSection, false, false);
    }

    @Override
    protected void convert(BaseViewHolder helper, Section item) {
        helper.setImageResource(R.id.item_icon, getIconRes(item))
                .setText(R.id.item_desc, item.getDescription())
                .setText(R.id.item_count, String.valueOf(item.getSubscriberCount()))
                .setGone(R.id.item_count, item.getSubscriberCount() > 0)
                .setText(R.id.item_section_title, item.getTitle());

        // Builds the content description used by accessibility services. Title "A", 5 subscribers
        // and description "B" give "A，共5人订阅该版，B"; with no subscribers the result is "A，B".
        StringBuilder sb = new StringBuilder();
        sb.append(item.getTitle());
        sb.append("，");
        if (item.getSubscriberCount() > 0) {
            sb.append("共");
            sb.append(item.getSubscriberCount());
            sb.append("人订阅该版");
            sb.append("，");
        }
        sb.append(item.getDescription());

        helper.getView(R.id.item_layout).setContentDescription(sb.toString());
    }

    private int getIconRes(Section item) {
        // Sections flagged as gambit get the hot icon before the category is looked at.
        if (item.isGambit()) {
            return R.mipmap.section_hot;
        }

        Category category = item.getCategory();
        if (category == null || Fusion.isEmpty(category.getIcon())) {
            return R.mipmap.section_default;
        }

        // The icon field is a code string. Only "1", "3" and "4" have their own icons; any other
        // value, such as "2", falls back to the default.
        switch (category.getIcon()) {
            case "1":
                return R.mipmap.section_ability;
            case "3":
                return R.mipmap.section_under_development;
            case "4":
                return R.mipmap.section_card;
            default:
                return R.mipmap.section_default;
        }
    }

    /**
     * 请求下载
     */
    private void requestDownload(String packageName) {
        HttpMethods.getInstance().getMarketDownloadUrl(new ResponseSubscriber<DataResponse<MarketDownloadItem>>(activity) {
            @Override
            public void onNext(DataResponse<MarketDownloadItem> marketDownloadItemDataResponse) {
                // A response without an object is dropped here, so nothing is downloaded and this
                // method shows no message.
                MarketDownloadItem item = marketDownloadItemDataResponse.getObject();
                if (item == null) {
                    return;
                }

                // The package name is carried along so the finished file can be checked against it
                // before installing.
                downloadFile(item.getDownloadUrl(), item.getFileName(),packageName);
            }
        }, packageName);
    }


    /**
     * 下载文件
     */
    private void downloadFile(String url, String fileName, String packageName) {
        // The app's own external downloads folder is preferred. When shared storage is unavailable
        // it is null, and the public Download folder on external storage is used instead.
        File parentFile = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (parentFile == null) {
            parentFile = new File(Environment.getExternalStorageDirectory(),
                    "Download");
        }
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // The path goes into the field rather than a local variable because downloadHandler reads
        // it when the download completes.
        downloadPath = parentFile.getAbsolutePath() + "/" + fileName;

        File downloadFile = new File(downloadPath);
        // A file already at this path is installed without downloading if its APK package name
        // matches the requested one. Any other file with that name is deleted so the download can
        // write afresh.
        if (downloadFile.exists()) {
            String installPkb = ApkInfoReader.create(DMGroupApp.getContext(), SectionAdapter.this.downloadPath).getPackageName();
            if (null != installPkb && installPkb.equals(packageName)) {
                AppUtils.installApk(activity, SectionAdapter.this.downloadPath);
                return;
            }
            downloadFile.delete();
        }

        ToastUtils.showWarningDelayed("正在下载，请稍后…");
        // downloadHandler treats message code 200 as completion and reads the package name from
        // the message's obj.
        DownloadManage.getInstance().startDownload(activity, url, downloadFile, fileName, this.downloadHandler, packageName);
    }

    /**
     * Path of the most recently started download, read by downloadHandler when a download
     * finishes.
     */
    private String downloadPath;

    /**
     * Bound to the looper of the thread that creates the adapter, so completion messages are
     * handled on that thread.
     */
    private Handler downloadHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200: // 下载完成
                    String packageName = (String) msg.obj;
                    DownloadManage.getInstance().unregisterReceiver(SectionAdapter.this.activity);
                    String installedPackage = ApkInfoReader.create(DMGroupApp.getContext(), SectionAdapter.this.downloadPath).getPackageName();
                    // The APK is installed only when its package name matches the requested one.
                    // Otherwise the file is deleted and the user is told to try again.
                    if (null != installedPackage && installedPackage.equals(packageName)) {
                        AppUtils.installApk(SectionAdapter.this.activity, downloadPath);
                    } else {
                        File downloadFile = new File(SectionAdapter.this.downloadPath);
                        if (downloadFile.exists()) {
                            downloadFile.delete();
                        }
                        Toast.makeText(SectionAdapter.this.activity,  "未知错误，请稍后再试或检查网络！", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };
}

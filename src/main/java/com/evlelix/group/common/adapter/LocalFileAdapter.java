/*
 * Lists the files and folders of a local directory, and a null entry stands for a row that goes up
 * one level. Folders show their entry count. Files show their size, last-modified date and
 * uppercase type, and they get a spoken description. The adapter starts empty with a fade-in load
 * animation, so the list has to be supplied later.
 */
package com.evlelix.group.common.adapter;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.utils.recording.FileSizeFormatter;

import java.io.File;

/**
 * 本地文件适配器
 */
public class LocalFileAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    public LocalFileAdapter() {
        super(R.layout.item_local_file);
        openLoadAnimation(ALPHAIN);
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {

        // A null entry is the "返回上一层" row, and both detail areas are hidden for it.
        if (item == null) {
            helper.setText(R.id.contentName, "返回上一层")
                    .setGone(R.id.fileBody, false)
                    .setGone(R.id.subFileCount, false);
            return;
        }

        if (item.isDirectory()) {
            // 无读取权限的目录返回 null
            String[] children = item.list();
            // Folders hide the file details and show the number of entries; an unreadable folder
            // counts as 0 项.
            helper.setText(R.id.contentName, item.getName())
                    .setGone(R.id.fileBody, false)
                    .setGone(R.id.subFileCount, true)
                    .setText(R.id.subFileCount, (children == null ? 0 : children.length)+" 项");
        } else {
            String typeString = FileSizeFormatter.getFileExtension(item);
            // A file with no extension is labelled "TXT"; otherwise the extension is uppercased,
            // so "pdf" becomes "PDF".
            if (Fusion.isEmpty(typeString)) {
                typeString = "TXT";
            } else {
                typeString = typeString.toUpperCase();
            }
            // 最后更改日期
            String modifyDate = GroupUtils.formatTimestamp(item.lastModified(), "yyyy-MM-dd");
            // 文件格式化大小
            String formatSize = FileSizeFormatter.formatSize(item.length());
            helper.setText(R.id.contentName, item.getName())
                    .setGone(R.id.fileBody, true)
                    .setGone(R.id.subFileCount, false)
                    .setText(R.id.fileSize, formatSize)
                    .setText(R.id.modifyDate, modifyDate)
                    .setText(R.id.fileType, typeString);
            RelativeLayout body = helper.getView(R.id.fileItem);
            // Only file rows set this description, which reads the name, type, size and date aloud
            // as one phrase.
            body.setContentDescription(item.getName() + "," + typeString + "文件," + formatSize + ",最后修改日期:" + modifyDate);
        }
    }
}

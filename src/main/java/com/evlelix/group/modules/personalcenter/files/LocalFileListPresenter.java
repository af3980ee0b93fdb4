/*
 * Lists external storage one directory level at a time, with directories sorted ahead of files.
 * The filter skips hidden, empty or oversized entries and files outside an extension list. Binding
 * loads the storage root, and later calls to loadFiles show a subdirectory whose list begins with
 * a null entry.
 */
package com.evlelix.group.modules.personalcenter.files;

import android.os.Environment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.common.adapter.LocalFileAdapter;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RefreshView;

import com.annimon.stream.Stream;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalFileListPresenter extends BaseListPresenter {

    /**
     * A comma-separated extension list such as "MP3,WAV"; null means no list is given, and files of
     * every extension are listed.
     */
    private String extensions;
    /**
     * Size ceiling in bytes; zero or less turns off the size check in the filter.
     */
    private long maxSize;

    public LocalFileListPresenter(BaseActivity activity, RefreshView refreshView, String extensions, long maxSize) {
        super(refreshView);
        this.extensions = extensions;
        this.maxSize = maxSize;
    }

    @Override
    public void bindAdapter() {
        super.bindAdapter();
        loadRootDirectory();
    }

    public void loadRootDirectory() {
        loadFiles(Environment.getExternalStorageDirectory(), true);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new LocalFileAdapter();
        }
        return adapter;
    }

    /**
     * Replaces the adapter's data with the filtered, sorted children of directory; initial marks
     * the root listing, which gets no leading null.
     */
    public void loadFiles(File directory, boolean initial) {
        List<File> listFiles = Arrays.asList(directory.listFiles(new LocalFileFilter()));
        Collections.sort(listFiles, new FileComparator());
        List<File> data = new ArrayList<>();
        // listings below the root start with a null entry
        if (!initial)
            data.add(0, null);
        data.addAll(listFiles);
        adapter.setNewData(data);
    }

    public class FileComparator implements Comparator<File> {

        @Override
        public int compare(File f1, File f2) {
            // Directories sort before files; otherwise names compare ignoring case, so folder
            // "music" comes before file "a.mp3", and "a.mp3" comes before "B.wav".
            if (f1.isDirectory() && f2.isFile())
                return -1;
            else if (f2.isDirectory() && f1.isFile())
                return 1;
            else
                return f1.getName().compareToIgnoreCase(f2.getName());
        }
    }

    public class LocalFileFilter implements FileFilter {

        @Override
        public boolean accept(File fileToTest) {
            if (fileToTest.getName().startsWith("."))
                return false;
            // A directory passes when list() returns at least one name, even if none of those
            // children would pass this filter; null from list() counts as empty.
            if (fileToTest.isDirectory()) {
                String[] children = fileToTest.list();
                if (children == null || children.length == 0) {
                    return false;
                }
                return true;
            }
            String[] filterExts = extensions == null ? null : extensions.split(",");
            List<String> filters = filterExts == null ? new ArrayList<>() : Arrays.asList(filterExts);

            if (maxSize > 0 && fileToTest.length() > maxSize) {
                return false;
            }
            // Zero-length files are dropped even when no size ceiling is set.
            if (fileToTest.length() == 0) {
                return false;
            }
            // Passes any file when extensions is null; otherwise the lowercased name must end with
            // some lowercased entry, so "Song.Mp3" matches "MP3".
            return extensions == null || !Stream.of(filters).noneMatch(x -> fileToTest.getName().toLowerCase().endsWith(x.toLowerCase()));
        }

    }
}

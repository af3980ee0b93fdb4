/*
 * Runs a file query through the activity's support LoaderManager and passes the matching files to
 * a callback. startQuery restarts loader id 1 with a FileQueryCallbacks object that holds the
 * extension array, the start time and the listener. LoaderManager then calls onCreateLoader, which
 * delegates to LoaderFactory with those extensions. When loading finishes it calls onLoadFinished,
 * which casts the loader to FileCursorLoader and has it turn the cursor into files for the
 * listener.
 */
package com.evlelix.group.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.evlelix.group.common.base.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class FileQueryHelper {

    /**
     * File list callback interface
     */
    public interface FileListCallback {
        void onFiles(final List<File> fileList);
    }


    public static void startQuery(final BaseActivity activity, final FileListCallback listener, final String[] extArray, final long time) {
        // Using restartLoader with the fixed id 1 discards any earlier loader with that id, so
        // only the newest query's callbacks receive results.
        activity.getSupportLoaderManager().restartLoader(1, null, new FileQueryCallbacks(activity, extArray, time, listener));
    }

    static class FileQueryCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

        /**
         * A weak reference, so these callbacks do not keep the activity alive; get() may return
         * null once the activity has been collected.
         */
        protected WeakReference<Context> contextRef;
        protected FileListCallback listener;
        protected long startTime;
        protected String[] args;

        public FileQueryCallbacks(Context context, String[] args, long startTime, FileListCallback listener) {
            this.contextRef = new WeakReference<>(context);
            this.listener = listener;
            this.startTime = startTime;
            this.args = args;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return LoaderFactory.createLoader(contextRef.get(), id, args, this.args);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            ((FileCursorLoader) (loader)).extractFiles(cursor, listener, startTime);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }

}

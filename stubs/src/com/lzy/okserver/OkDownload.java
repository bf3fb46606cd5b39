// Stand-in for OkDownload of OkServer (com.lzy.okserver), written from its callers: the download tasks by
// tag, filled from the saved table on first use.
package com.lzy.okserver;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OkDownload {
    private static OkDownload sInstance;
    private final Map<String, DownloadTask> mTasks = new HashMap<>();
    private DownloadManager mLoadedFrom;

    public static synchronized OkDownload getInstance() {
        if (sInstance == null) {
            sInstance = new OkDownload();
        }
        DownloadManager db = DownloadManager.getInstance();
        if (sInstance.mLoadedFrom != db) { // first use in this application: the saved tasks
            sInstance.mLoadedFrom = db;
            sInstance.mTasks.clear();
            restore(db.getAll());
        }
        return sInstance;
    }

    /** The task of this tag, made for the request's URL when there is none yet. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        Map<String, DownloadTask> known = getInstance().mTasks;
        DownloadTask task = known.get(tag);
        if (task == null) {
            Progress progress = new Progress();
            progress.tag = tag;
            progress.url = request.getUrl();
            task = new DownloadTask(progress);
            known.put(tag, task);
        }
        return task;
    }

    /** The tasks of these saved states, in their order (a task already known is reused). */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        Map<String, DownloadTask> known = getInstance().mTasks;
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress progress : progressList) {
            DownloadTask task = known.get(progress.tag);
            if (task == null) {
                task = new DownloadTask(progress);
                known.put(progress.tag, task);
            }
            tasks.add(task);
        }
        return tasks;
    }

    public DownloadTask getTask(String tag) {
        return mTasks.get(tag);
    }

    /** Drops the task and its saved state; its file stays. */
    public void removeTask(String tag) {
        // Through DownloadTask.remove this also deletes the saved row and tells the listeners.
        // OkServer's removeTask only drops the task from its map.
        DownloadTask task = mTasks.get(tag);
        if (task != null) {
            task.remove(false);
        }
    }

    /** Called by DownloadTask.remove. */
    public void forget(String tag) {
        mTasks.remove(tag);
    }
}

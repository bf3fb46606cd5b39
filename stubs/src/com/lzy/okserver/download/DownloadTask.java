// Stand-in for DownloadTask of OkServer (com.lzy.okserver), written from its callers: downloads one URL to
// a file through OkHttp (a paused or failed download goes on with a Range request), keeps its state in
// progress and in the saved table, and tells its listeners on the main thread.
package com.lzy.okserver.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "DownloadTask");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final long NOTIFY_MS = 300;

    public final Progress progress;
    private final Map<Object, DownloadListener> mListeners = new LinkedHashMap<>();
    /** Changes on each start, pause and remove; a download whose run no longer matches stops. */
    private int mRun;

    /** A task in this state; one that was running when the process ended comes back paused. */
    public DownloadTask(Progress progress) {
        this.progress = progress;
        // The path is fixed here from the app's downloads folder and the URL's last segment.
        // OkServer instead saves under OkDownload's folder and, when no name was given, takes the
        // file name from the response.
        if (progress.filePath == null) {
            Context context = OkGo.getInstance().getContext();
            File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            String name = Uri.parse(progress.url).getLastPathSegment();
            progress.filePath = new File(folder != null ? folder : context.getFilesDir(),
                    name == null || name.isEmpty() ? progress.tag : name).getPath();
        }
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
        }
    }

    /**
     * The priority is only stored and saved. This stub's fixed pool runs tasks in the order they
     * were started, where OkServer hands out waiting tasks by priority.
     */
    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        mListeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(String tag) {
        mListeners.remove(tag);
    }

    public void start() {
        final int run;
        synchronized (progress) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                return;
            }
            run = ++mRun;
        }
        for (DownloadListener listener : new ArrayList<>(mListeners.values())) {
            listener.onStart(progress);
        }
        setStatus(run, Progress.WAITING, null);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download(run);
            }
        });
    }

    public void pause() {
        synchronized (progress) {
            if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) {
                return;
            }
            setStatus(++mRun, Progress.PAUSE, null);
        }
    }

    /** Stops the task and forgets it, with its saved state and, if asked, its file. */
    public DownloadTask remove(boolean deleteFile) {
        synchronized (progress) {
            mRun++;
        }
        OkDownload.getInstance().forget(progress.tag);
        DownloadManager.getInstance().delete(progress.tag);
        if (deleteFile) {
            new File(progress.filePath).delete();
        }
        for (DownloadListener listener : new ArrayList<>(mListeners.values())) {
            listener.onRemove(progress);
        }
        mListeners.clear();
        return this;
    }

    /** One download at a time per task: a new run waits for the stopped one to end. */
    private synchronized void download(int run) {
        if (!setStatus(run, Progress.LOADING, null)) {
            return;
        }
        File file = new File(progress.filePath);
        long done = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(progress.url);
        if (done > 0) {
            request.header("Range", "bytes=" + done + "-");
        }
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + progress.url);
            }
            if (response.code() != 206) { // the whole file again
                done = 0;
            }
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : done + length;
            file.getParentFile().mkdirs();
            byte[] buffer = new byte[8192];
            long mark = System.currentTimeMillis();
            long markDone = done;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
                int n;
                while (run == mRun && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    progress.currentSize = done;
                    progress.fraction = progress.totalSize > 0 ? (float) done / progress.totalSize : 0;
                    long now = System.currentTimeMillis();
                    if (now - mark >= NOTIFY_MS) {
                        progress.speed = (done - markDone) * 1000 / (now - mark);
                        mark = now;
                        markDone = done;
                        setStatus(run, Progress.LOADING, null);
                    }
                }
            }
            synchronized (progress) {
                if (run != mRun) { // paused or removed
                    return;
                }
                progress.totalSize = done;
                progress.fraction = 1;
                progress.speed = 0;
            }
            setStatus(run, Progress.FINISH, null);
        } catch (IOException e) {
            setStatus(run, Progress.ERROR, e);
        }
    }

    /** Sets the state if this run is still current, saves it and tells the listeners; false otherwise. */
    private boolean setStatus(int run, final int status, Throwable error) {
        synchronized (progress) {
            if (run != mRun) {
                return false;
            }
            progress.status = status;
            progress.exception = error;
            DownloadManager.getInstance().replace(progress);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : new ArrayList<>(mListeners.values())) {
                    listener.onProgress(progress);
                    if (status == Progress.ERROR) {
                        listener.onError(progress);
                    } else if (status == Progress.FINISH) {
                        listener.onFinish(new File(progress.filePath), progress);
                    }
                }
            }
        });
        return true;
    }
}

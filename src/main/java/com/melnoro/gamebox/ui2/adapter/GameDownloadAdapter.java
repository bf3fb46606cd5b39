/*
 * Shows a list of download tasks, each row drawing an app's icon, name, byte progress, status text
 * and action button from the task's Progress. On every bind, convert gives the row a fresh tag,
 * unregisters listeners keyed by the row's previous tag from all tasks, and registers a new
 * listener carrying the new tag. Listener callbacks redraw the row only while its tag still
 * matches, so a recycled row is not painted with another task's progress. When a download finishes
 * on a row that still shows it, the APK install is started.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ApkModel;
import com.melnoro.gamebox.util.APPUtil;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class GameDownloadAdapter extends BaseQuickAdapter<DownloadTask, GameDownloadAdapter.GDViewHolder> {
    /**
     * When true, every row's button gets the delete label, overriding the status-based label. The
     * change takes effect at the row's next updateUI.
     */
    private boolean mShowDelete = false;

    public GameDownloadAdapter(int layoutResId, List<DownloadTask> data) {
        super(layoutResId, data);
    }

    /**
     * A recycled holder may still be the target of a listener registered in an earlier bind. That
     * listener is unregistered, and the fresh tag set here makes any other stop updating this row.
     */
    @Override
    protected void convert(GDViewHolder holder, DownloadTask data) {
        // The task's extra1 is expected to hold an ApkModel; any other type there throws at this
        // cast.
        ApkModel item = (ApkModel) data.progress.extra1;
        Glide.with(mContext).load(item.iconUrl).error(R.mipmap.no_png).into(holder.imageViewLogo);
        holder.textViewName.setText(item.name);
        holder.addOnClickListener(R.id.text_button);
        holder.updateUI(data.progress);
        String tag = genTag(data.progress.tag);
        for (DownloadTask task : getData()) {
            task.unRegister(holder.getTag());
        }
        // The listener gets the same String object that is stored on the holder next. The identity
        // checks in ListDownloadListener depend on that shared reference.
        data.register(new ListDownloadListener(tag, holder));
        holder.setTag(tag);
    }

    public void setShowDelete(boolean showDelete) {
        this.mShowDelete = showDelete;
    }

    class GDViewHolder extends BaseViewHolder {
        @BindView(R.id.image_logo)
        ImageView imageViewLogo;
        @BindView(R.id.text_name)
        TextView textViewName;
        @BindView(R.id.text_size)
        TextView textViewSize;
        @BindView(R.id.text_status)
        TextView textViewStatus;
        @BindView(R.id.text_button)
        TextView textViewButton;
        @BindView(R.id.progressbar)
        ProgressBar progressBar;

        private String tag;

        public GDViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public void updateUI(Progress progress) {
            ApkModel item = (ApkModel) progress.extra1;
            String currentSize = Formatter.formatFileSize(mContext, progress.currentSize);
            String totalSize = Formatter.formatFileSize(mContext, progress.totalSize);
            textViewSize.setText(currentSize + "/" + totalSize);
            // Each status sets a status text and a button label. A status outside the six cases
            // leaves both as they were.
            switch (progress.status) {
                case Progress.NONE:
                    textViewStatus.setText("停止");
                    textViewButton.setText("下载");
                    break;
                case Progress.WAITING:
                    textViewStatus.setText("等待中");
                    textViewButton.setText("等待");
                    break;
                case Progress.LOADING:
                    String speed = Formatter.formatFileSize(mContext, progress.speed);
                    textViewStatus.setText(String.format("%s/s", speed));
                    textViewButton.setText("暂停");
                    break;
                case Progress.PAUSE:
                    textViewStatus.setText("暂停中");
                    textViewButton.setText("继续");
                    break;
                case Progress.ERROR:
                    textViewStatus.setText("下载出错");
                    textViewButton.setText("下载");
                    break;
                // A finished download is checked against the file on disk and the installed apps.
                // If the file is present, the button offers install or open. If the file is gone,
                // the status says deleted and the button offers download again, unless the app is
                // already installed.
                case Progress.FINISH:
                    if (APPUtil.isApkFileExit(progress.filePath)) {
                        textViewStatus.setText("下载完成");
                        if (APPUtil.isAPPInstalled(mContext, item.packagename)) {
                            textViewButton.setText("打开");
                        } else {
                            textViewButton.setText("安装");
                        }
                    } else {//文件被删除
                        textViewStatus.setText("文件已删除");
                        if (APPUtil.isAPPInstalled(mContext, item.packagename)) {
                            textViewButton.setText("打开");
                        } else {
                            textViewButton.setText("下载");
                        }
                    }
                    break;
            }
            // The bar runs from 0 to 10000 so fractions keep four digits, e.g. a fraction of
            // 0.4567 gives 4567.
            progressBar.setMax(10000);
            progressBar.setProgress((int) (progress.fraction * 10000));
            // Checked after the switch so the delete label replaces whatever the status chose.
            if (mShowDelete) {
                textViewButton.setText("删除");
            }
        }
    }

    private class ListDownloadListener extends DownloadListener {
        private GDViewHolder holder;

        ListDownloadListener(Object tag, GDViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Compares this listener's tag with the holder's current tag by reference. Once the
            // holder is rebound to another task its tag is a new object, and the update is
            // dropped.
            if (this.tag == holder.getTag()) {
                holder.updateUI(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            // Errors are only printed; the row is not redrawn here.
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            if (this.tag == holder.getTag()) {
                holder.updateUI(progress);
                // The install starts only for the row still bound to this task, so a stale
                // listener on a recycled row starts no install.
                APPUtil.installApk(mContext, new File(progress.filePath));
            }
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    // Unique per bind, so listeners of a recycled holder no longer match its tag
    private String genTag(String tag) {
        return UUID.randomUUID() + "_" + tag;
    }
}

/*
 * Lists download tasks and lets the user act on each one. onCreate restores every task the
 * download manager holds into mListTask, shows it in a RecyclerView through GameDownloadAdapter
 * and handles taps on each row's button. The action is chosen by the button's current label:
 * delete, start, pause, install or open the app. The manage toggle switches the adapter into
 * delete mode. updateUI shows the empty-state text whenever mListTask has no items.
 */
package com.melnoro.gamebox.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ApkModel;
import com.melnoro.gamebox.ui2.adapter.GameDownloadAdapter;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

public class GameDownloadActivity extends Activity {

    /**
     * Its label alternates between 管理 and 取消, and that label is what decides delete mode.
     */
    @BindView(R.id.text_manger) TextView mTextViewManger;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.text_no_data) TextView mTextViewNodata;

    /**
     * Task list passed to the adapter and indexed by row position in the click handlers. Deletions
     * remove entries from it directly.
     */
    private List<DownloadTask> mListTask;

    private GameDownloadAdapter mAdapter;

    /**
     * 启动自己
     *
     * @param context
     */
    public static void startself(Context context) {
        context.startActivity(new Intent(context, GameDownloadActivity.class));
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_game_download);
        ButterKnife.bind(this);

        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);

        // Restores a task object for every record the download manager keeps, so the list reflects
        // downloads from earlier sessions.
        mListTask = OkDownload.restore(DownloadManager.getInstance().getAll());
        mAdapter = new GameDownloadAdapter(R.layout.i_game_download, mListTask);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the row's text_button child is handled. The action comes from its label
                // text, so these strings must match the labels the adapter sets exactly.
                if (view.getId() == R.id.text_button) {
                    String string = ((TextView) view).getText().toString();
                    if (string.equals("删除")) {
                        // Deleting needs confirmation. Nothing changes unless the positive button
                        // is pressed.
                        new AlertDialog.Builder(GameDownloadActivity.this).setMessage("是否删除游戏？")
                            .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The task is fetched and removed before its slot is dropped
                                    // from the list. Otherwise the index would already point at
                                    // the next task.
                                    mListTask.get(position).remove(true);
                                    mListTask.remove(position);
                                    mAdapter.notifyDataSetChanged();
                                    dialog.dismiss();
                                    // Re-checks emptiness, so removing the last task swaps the
                                    // list for the no-data text.
                                    updateUI();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    } else if (string.equals("下载") || string.equals("继续")) {
                        // Both the not-started label and the resume label start the task.
                        mListTask.get(position).start();
                    } else if (string.equals("暂停") || string.equals("等待")) {
                        mListTask.get(position).pause();
                    } else if (string.equals("安装")) {
                        // Installs from the file path the task's progress records.
                        APPUtil.installApk(GameDownloadActivity.this, new File(mListTask.get(position).progress.filePath));
                    } else if (string.equals("打开")) {
                        try {
                            // extra1 is cast to ApkModel. Any failure here, such as a failed cast,
                            // is caught and only printed, so the tap does nothing.
                            DownloadTask task = mListTask.get(position);
                            ApkModel model = (ApkModel) task.progress.extra1;
                            APPUtil.openOtherApp(GameDownloadActivity.this, model.packagename);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        updateUI();
    }

    @OnClick({R.id.image_back, R.id.text_manger }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_manger:
                // Flips the label. Example: 管理 becomes 取消, then the next line reads 取消 and enables
                // delete mode. A second tap restores 管理 and disables it.
                mTextViewManger.setText(mTextViewManger.getText().toString().equals("管理") ? "取消" : "管理");
                mAdapter.setShowDelete(mTextViewManger.getText().toString().equals("取消"));
                // Redraws every row so the delete mode takes effect.
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void updateUI() {
        // The list is shown only when it has at least one task. With zero tasks only the no-data
        // text is visible.
        if (mListTask.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTextViewNodata.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTextViewNodata.setVisibility(View.VISIBLE);
        }
    }
}

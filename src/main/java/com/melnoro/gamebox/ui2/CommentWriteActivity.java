/*
 * Screen for writing a comment on the item whose id comes in the intent extra "gid". Sending trims
 * the input and refuses empty text with a toast; otherwise it posts in an AsyncTask, then toasts
 * the server's message and closes the screen.
 */
package com.melnoro.gamebox.ui2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.WriteCommentResult;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.Util;

public class CommentWriteActivity extends BaseActivity implements View.OnClickListener{

    private Button btnSend;
    private EditText etContent;
    private ImageView imageBack;

    private String gid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_comment_write);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);

        initView();
    }

    private void initView() {
        etContent = (EditText) findViewById(R.id.writecomments_content);
        btnSend = (Button) findViewById(R.id.writecomments_send);
        btnSend.setOnClickListener(this);
        imageBack = (ImageView) findViewById(R.id.image_back);
        imageBack.setOnClickListener(this);

        // Read once at setup and used by every send from this screen.
        gid = getIntent().getStringExtra("gid");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.writecomments_send:
                sendComments();
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }

    private void sendComments() {

        // Whitespace-only input trims to "" and is refused before any request is made.
        final String text = etContent.getText().toString().trim();
        if ("".equals(text)) {
            Util.toast(CommentWriteActivity.this,"文章内容不能为空");
        } else {
            AsyncTask<Void, Void, WriteCommentResult> sendCommentsAsync = new AsyncTask<Void, Void, WriteCommentResult>() {
                @Override
                protected WriteCommentResult doInBackground(Void... voids) {
                    // "0" goes where CommentDetailActivity passes the id of the comment being
                    // answered, so this posts a comment that answers no other comment.
                    return GetDataImpl.getInstance(CommentWriteActivity.this).sendCommentUrl(gid,"0",text);
                }

                @Override
                protected void onPostExecute(WriteCommentResult writeCommentResult) {
                    super.onPostExecute(writeCommentResult);
                    Util.toast(CommentWriteActivity.this,writeCommentResult.getB());
                    // The screen closes after the toast, whatever the server's message says.
                    finish();
                }
            };
            sendCommentsAsync.execute();
        }
    }
}

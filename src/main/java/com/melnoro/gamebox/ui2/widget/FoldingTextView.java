/*
 * Shows a block of text that is cut to four lines when it runs longer, with a strip below it that
 * switches between folded and expanded. setContent sets the text and calls updateUI. A tap on the
 * text or on the strip flips mFolding and calls updateUI again. updateUI posts its check to the
 * TextView so that the line count it reads belongs to the text just laid out, then sets the strip,
 * the arrow containers and maxLines to match.
 */
package com.melnoro.gamebox.ui2.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnoro.gamebox.R;

public class FoldingTextView extends LinearLayout {

    private String mContent ;
    /**
     * Starts folded, so long content first appears cut to four lines; each click flips it.
     */
    private boolean mFolding = true ;

    @BindView(R.id.text_content) TextView mTextViewContent ;
    @BindView(R.id.layout_folding) RelativeLayout mLayoutFolding ;
    @BindView(R.id.layout_folding_down) LinearLayout mLayoutFoldingDown ;
    @BindView(R.id.layout_folding_up) LinearLayout mLayoutFoldingUp ;

    public FoldingTextView(Context context) {
        this(context, null);
    }

    public FoldingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout's children are attached straight to this LinearLayout, and this must happen
        // before binding so that the bound ids can be found.
        LayoutInflater.from(context).inflate(R.layout.textview_folding, this) ;
        ButterKnife.bind(this) ;
    }

    public void setContent(String content) {
        // A null content is ignored, so the previous text and fold state stay as they were.
        if (content != null) {
            mContent = content ;
            mTextViewContent.setText(mContent);
            updateUI();
        }
    }

    @OnClick({R.id.text_content, R.id.layout_folding})
    public void onClick() {
        mFolding = !mFolding ;
        updateUI();
    }

    private void updateUI() {
        // getLineCount is only meaningful once the new text has been laid out, so the check runs
        // later on the TextView's message queue. Example: six lines while folded show the strip
        // with the down arrow and cap the text at four lines; a tap shows the up arrow and raises
        // the cap to 100.
        mTextViewContent.post(new Runnable(){
            @Override
            public void run() {
                if (mTextViewContent.getLineCount() > 4) {
                    mLayoutFolding.setVisibility(VISIBLE);
                    if (mFolding) {
                        mLayoutFoldingDown.setVisibility(VISIBLE);
                        mLayoutFoldingUp.setVisibility(GONE);
                        mTextViewContent.setMaxLines(4);
                    } else {
                        mLayoutFoldingDown.setVisibility(GONE);
                        mLayoutFoldingUp.setVisibility(VISIBLE);
                        mTextViewContent.setMaxLines(100);
                    }
                } else {
                    // At four lines or fewer there is nothing to fold, so the strip is hidden and
                    // maxLines is left as it was.
                    mLayoutFolding.setVisibility(GONE);
                }
            }
        });
    }

}

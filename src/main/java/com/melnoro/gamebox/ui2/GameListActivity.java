/*
 * Hosts a GameListFragment configured from the launching intent and titles the screen to match.
 * The toolbar buttons finish the screen, open the download list or open search.
 */
package com.melnoro.gamebox.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui2.fragment.GameListFragment;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;

public class GameListActivity extends BaseActivity {

    @BindView(R.id.text_title) TextView mTextViewTitle;

    private GameListFragment mGameListFragment;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_game_list);
        ButterKnife.bind(this);

        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);

        // MODEL defaults to 0 and TYPE to null when the intent lacks them. Both are handed to the
        // fragment through newBundle.
        int model = getIntent().getIntExtra("MODEL", 0);
        String type = getIntent().getStringExtra("TYPE");
        mGameListFragment = new GameListFragment();
        mGameListFragment.setArguments(GameListFragment.newBundle(model, type));

        // Adds the fragment into frame_main. The arguments are set before the transaction, so the
        // fragment sees them when it is created.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_main, mGameListFragment).commit();

        // MODEL_ALL gets a fixed title. Any other model indexes MODEL_NAME, so it must be a valid
        // index into that array.
        if (model == GameListFragment.MODEL_ALL) {
            mTextViewTitle.setText("所有游戏");
        } else {
            mTextViewTitle.setText(GameListFragment.MODEL_NAME[model]);
        }
    }

    @OnClick(R.id.image_back) public void onClickBack() {
        finish();
    }

    @OnClick(R.id.image_download) public void onClickDownload() {
        // Opens the download list screen directly, without its startself helper.
        startActivity(new Intent(this, GameDownloadActivity.class));
    }

    @OnClick(R.id.image_search) public void onClickSearch() {
        startActivity(new Intent(this, GameSearchActivity.class));
    }
}

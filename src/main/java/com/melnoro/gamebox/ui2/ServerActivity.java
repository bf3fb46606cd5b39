/*
 * Shows MainServerFragment inside the framelayout container and closes when the back image is
 * tapped.
 */
package com.melnoro.gamebox.ui2;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui2.fragment.MainServerFragment;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;

public class ServerActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_server);
        // Binding hooks the back image's click to onClickBack; this activity has no bound view
        // fields.
        ButterKnife.bind(this);

        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);

        MainServerFragment fragment = new MainServerFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.framelayout, fragment).commit();
    }

    @OnClick(R.id.image_back)
    public void onClickBack(){
        finish();
    }
}

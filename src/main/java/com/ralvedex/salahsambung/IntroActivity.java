/*
 * Shows the intro layout and, when start is pressed, replaces itself with the main screen.
 */
package com.ralvedex.salahsambung;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvedex.salahsambung.base.BaseActivity;

public class IntroActivity extends BaseActivity {
    @BindView(R.id.btn_start)
    Button btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_start)
    protected void onStartClick() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing after starting MainActivity keeps the intro off the back stack, so pressing
        // back from the main screen does not return here.
        finish();
    }
}

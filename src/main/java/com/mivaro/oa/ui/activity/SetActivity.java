/*
 * Opens the sound settings or the feedback screen, depending on which row was clicked.
 */
package com.mivaro.oa.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * @title: 设置界面
 * @description : 设置界面的声音显示和意见反馈的界面
 */
public class SetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

    }

    public void onClick(View v) {
        // Each row starts a new activity and this screen stays on the back stack.
        if (v.getId() == R.id.sound_set) {
            Intent intent = new Intent();
            intent.setClass(SetActivity.this, SoundSetActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.feedback_set) {
            Intent intent = new Intent();
            intent.setClass(SetActivity.this, FeedBackActivity.class);
            startActivity(intent);
        }
    }
}

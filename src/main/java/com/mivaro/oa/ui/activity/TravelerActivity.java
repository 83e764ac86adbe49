package com.mivaro.oa.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * @title: 邮件与日程提示界面
 * @description : 无法启动Lotus Traveler邮件、日程客户端时，提示安装方法
 */
public class TravelerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traveler);

    }

    public void onClick(View v) {
        finish();
    }
}

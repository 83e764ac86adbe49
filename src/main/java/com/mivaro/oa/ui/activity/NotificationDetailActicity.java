/*
 * Reads the stored to-do, news and notice counters and shows one sentence for each counter that is
 * not zero. For example, to-do 3 and notices 1 give two lines, and all zeros give empty text. The
 * close button only finishes the activity.
 */
package com.mivaro.oa.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * @title 消息提醒
 * @description 轮询请求的数量提示，实现点击查询
 */
public class NotificationDetailActicity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        // The lines are built in a fixed order: to-do, then news, then notices.
        StringBuffer sb = new StringBuffer();
        int mNewsNum = MobileOAApplication.getInstance().readInt("newsNum", 0);
        int mNoticeNum = MobileOAApplication.getInstance().readInt("noticeNum", 0);
        int mExamineNum = MobileOAApplication.getInstance().readInt("toDoListNum", 0);
        if (mExamineNum != 0) {//待办的数量
            sb.append("您有 ").append(mExamineNum).append(" 条代办流程信息").append("\n");
        }
        if (mNewsNum != 0) {//新闻的数量
            sb.append("您有 ").append(mNewsNum).append(" 条新增新闻消息").append("\n");
        }
        if (mNoticeNum != 0) {//通知的数量
            // The notice line is always last, so it needs no trailing newline.
            sb.append("您有 ").append(mNoticeNum).append(" 条通知公告消息");
        }
        ((TextView) findViewById(R.id.notification_text)).setText(sb.toString());
    }

    /**
     * 按钮事件处理
     */
    public void onClick(View view) {
        // Other views that route here are ignored.
        if (view.getId() == R.id.notification_imagebutton) {
            finish();
        }
    }

}

/*
 * Collects free-text feedback and submits it to the server through Handle as a single parameter
 * map. The reply comes back through mHandler, which shows a success toast and closes the screen
 * unless the reply is -1.
 */
package com.mivaro.oa.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mivaro.oa.handle.Handle;
import com.mivaro.oa.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName FeedBackActivity
 * @Description 反馈页面
 */
public class FeedBackActivity extends Activity {

    /**
     * 日志类对象
     */
    private LogUtil log = LogUtil.getLog(FeedBackActivity.class);

    /**
     * Created on the thread that builds the activity, so Handle's replies are handled on the main
     * thread and may touch the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what -1 is a refusal or a failure, which the handle's own toast tells; any other reply is a success
            if (msg.what != -1) {
                Toast.makeText(FeedBackActivity.this, "提交反馈信息成功", Toast.LENGTH_LONG).show();
                finish();
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_feedback);
    }

    /**
     * 监听控件点击事件处理
     *
     * @param view View
     */
    public void onClick(View view) {
        // 获取监听控件ID标识
        log.outLog("view.getId()-->" + view.getId());
        if (view.getId() == R.id.cancel) {
            finish();
        } else if (view.getId() == R.id.comfirm) {
            // 获取文本编辑对象
            EditText editText = (EditText) findViewById(R.id.editfeedback);
            // 获取文本
            String feedbackString = editText.getText().toString();

            // Text made only of spaces counts as empty, but the untrimmed text is what gets sent.
            if (feedbackString.trim().length() == 0) {
                Toast.makeText(this, "无反馈内容", Toast.LENGTH_LONG).show();
            } else {
                // A new Handle is made on each submission, so tapping confirm twice before the
                // reply sends the feedback twice.
                Handle handle = new Handle(this, mHandler);
                handle.sendRequeset(MobileOAApplication.getInstance().getmServerAddress() + "UserEvaluate!saveUserEvaluate.action"
                        , 1, initParam(feedbackString), "0010");
            }
        }
    }

    /**
     * 封装请求参数
     *
     * @param text 反馈信息
     * @return Map<String,Object> 参数
     */
    private Map<String, Object> initParam(String text) {
        // The feedback travels as the single content entry of the body map.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("content", text);
        return result;
    }
}

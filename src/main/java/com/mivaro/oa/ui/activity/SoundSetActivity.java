/*
 * Keeps three booleans, "sound", "vibrate" and "LED", each defaulting to true, and mirrors them in
 * checkboxes. Clicking a row or its checkbox flips the stored value and then sets the box from
 * storage again. A ringtone picker started with request code 3 stores the chosen tone's URI under
 * "sounduri".
 */
package com.mivaro.oa.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.mivaro.oa.util.LogUtil;

/**
 * @title 声音设置
 * @description  声音设置，包括声音、震动、通知灯；
 */
public class SoundSetActivity extends Activity {
    private static LogUtil log = LogUtil.getLog(SoundSetActivity.class);
    private CheckBox mSoundSet;
    private CheckBox mVibrate;
    private CheckBox mLED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_set);
        mSoundSet = (CheckBox) findViewById(R.id.sound_box);
        mVibrate = (CheckBox) findViewById(R.id.vibrate_box);
        mLED = (CheckBox) findViewById(R.id.led_box);
        // true is the default, so all three boxes are checked until the user turns a setting off.
        mSoundSet.setChecked(MobileOAApplication.getInstance().readBoolean("sound", true));
        mVibrate.setChecked(MobileOAApplication.getInstance().readBoolean("vibrate", true));
        mLED.setChecked(MobileOAApplication.getInstance().readBoolean("LED", true));
    }

    public void onClick(View v) {
        log.outLog("v.getId-->" + v.getId());
        if (v.getId() == R.id.sound_set || v.getId() == R.id.sound_box) {
            // Reads, inverts and saves the value, then sets the box from storage; the box may
            // already have toggled itself on click, and this keeps it equal to the stored value.
            MobileOAApplication.getInstance().saveBoolean("sound", MobileOAApplication.getInstance().readBoolean("sound", true) ? false : true);
            mSoundSet.setChecked(MobileOAApplication.getInstance().readBoolean("sound", true));

        } else if (v.getId() == R.id.sound_check) {
            Intent intent = new Intent();
            intent.setAction(RingtoneManager.ACTION_RINGTONE_PICKER);
            // Request code 3 is the value onActivityResult checks to recognise the picker's
            // answer.
            startActivityForResult(intent, 3);

        } else if (v.getId() == R.id.vibrate_set || v.getId() == R.id.vibrate_box) {
            MobileOAApplication.getInstance().saveBoolean("vibrate", MobileOAApplication.getInstance().readBoolean("vibrate", true) ? false : true);
            mVibrate.setChecked(MobileOAApplication.getInstance().readBoolean("vibrate", true));

        } else if (v.getId() == R.id.led_set || v.getId() == R.id.led_box) {
            MobileOAApplication.getInstance().saveBoolean("LED", MobileOAApplication.getInstance().readBoolean("LED", true) ? false : true);
            mLED.setChecked(MobileOAApplication.getInstance().readBoolean("LED", true));

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns a result other than RESULT_OK, so the stored URI stays as it
        // was.
        if (resultCode == RESULT_OK && requestCode == 3) {
            Uri pickedUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // the picker returns no uri when "silent" is chosen
            if (pickedUri != null) {
                MobileOAApplication.getInstance().saveString("sounduri", pickedUri.toString());
            }
        }
    }

}

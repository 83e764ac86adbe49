/*
 * Reuses SecondBIListActivity's screen unchanged, setting the same flag before delegating creation
 * to it.
 */
package com.mivaro.oa.ui.activity.mobileBi;

import android.os.Bundle;

public class ThirdBIListAcitivity extends SecondBIListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        mIsCureentActivity = true;
        super.onCreate(savedInstanceState);

    }
}

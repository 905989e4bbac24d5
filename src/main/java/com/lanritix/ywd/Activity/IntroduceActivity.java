/*
 * Static screen that only shows the introduce_layout content, with no logic or data loading.
 */
package com.lanritix.ywd.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.lanritix.work.R;

/**
 * 照片要求的说明 (CertifyedInfoActivity 的“查看”)
 */
public class IntroduceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduce_layout);
    }
}

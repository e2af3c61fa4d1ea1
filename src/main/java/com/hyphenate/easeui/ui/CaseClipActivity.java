/*
 * Displays the ease_row_case_clip layout as a full screen, with no views wired up and no other
 * behavior.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;

import com.hyphenate.easeui.R;

public class CaseClipActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_row_case_clip);
    }
}

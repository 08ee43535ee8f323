/*
 * Shows the how_to_use string as the whole screen: one text view built in code, with 32 pixels of
 * padding on each side and no layout file.
 */
package com.fenbevio.mirror.pocketmirror.ui.use;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fenbevio.mirror.pocketmirror.R;

public class HowToUseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.how_to_use);
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }
}

package com.sdk.commplatform.dynamic.android.ui;

import android.os.Bundle;
import android.view.View;

import com.sdk.commplatform.R;

/**
 * Tells the player that the game is the latest version; OK closes it.
 */
public class NoUpdateActivity extends ProxyScreen {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        that.setContentView(R.layout.sdk_no_update);
        that.findViewById(R.id.sdk_no_update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.finish();
            }
        });
    }
}

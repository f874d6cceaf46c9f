/*
 * Shows the privacy policy screen. onCreate inflates the layout, fills the shared title bar and
 * the body from string resources, and wires the back icon to close the activity.
 */
package com.zenvivel.dtcommon.privacy;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvivel.dtcommon.R;

/**
 * The app's privacy policy: a title bar with a back button over the policy text.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    public ImageView backButton;
    public TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the findViewById calls, because they find nothing until a layout is
        // set.
        setContentView(R.layout.activity_privacy);
        backButton = findViewById(R.id.ivBack);
        contentView = findViewById(R.id.content);
        ((TextView) findViewById(R.id.tvNormalTitle)).setText(R.string.activity_about_privacy_policy_title);
        contentView.setText(R.string.dialog_about_privacy_policy);
        // finish() only closes this screen and sets no result for the caller.
        backButton.setOnClickListener(view -> finish());
    }
}

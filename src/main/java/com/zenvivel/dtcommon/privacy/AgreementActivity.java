/*
 * Shows the user agreement: onCreate sets the layout, puts the title and body text from string
 * resources, and makes the back button finish the activity.
 */
package com.zenvivel.dtcommon.privacy;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvivel.dtcommon.R;

/**
 * The app's user agreement: a title bar with a back button over the agreement text.
 */
public class AgreementActivity extends AppCompatActivity {
    public ImageView backButton;
    public TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);
        backButton = findViewById(R.id.ivBack);
        contentView = findViewById(R.id.content);
        ((TextView) findViewById(R.id.tvNormalTitle)).setText(R.string.activity_user_agreement_title);
        // The text comes from a string resource, not from a web page.
        contentView.setText(R.string.dialog_user_agreement);
        // Back just closes the screen.
        backButton.setOnClickListener(view -> finish());
    }
}

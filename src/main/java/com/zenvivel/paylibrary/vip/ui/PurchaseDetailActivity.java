/*
 * Screen that shows one of two explanation panels, chosen by the boolean intent extra
 * "isServiceDesc". onCreate binds the five views into fields, tints the app bar with PayConfig's
 * title colour, makes exactly one panel visible and then wires the clicks. Back goes through
 * onBackPressed, and the service-jump text opens VIPSubManagerActivity. Any field read before
 * onCreate has bound it is null and throws.
 */
package com.zenvivel.paylibrary.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnolin.mediakit.dialog.PayConfig;
import kotlin.jvm.internal.Intrinsics;
import com.zenvivel.paylibrary.R;

/**
 * 产品说明界面
 */
public final class PurchaseDetailActivity extends AppCompatActivity {
    /**
     * All five view fields are null until onCreate assigns them, and the click handlers read them
     * only after that.
     */
    public ImageView mBack;
    public LinearLayout mDescriptionLayout;
    public LinearLayout mServiceLayout;
    public TextView mTitle;
    public TextView mServiceJump;

    /**
     * Static helper with an explicit receiver, called from the anonymous listener;
     * checkNotNullParameter throws if the activity reference is null.
     */
    public static final void onBackClick(PurchaseDetailActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
    }

    /**
     * Opens the subscription manager as a new screen on top of this one, so pressing back there
     * returns here.
     */
    public static final void onServiceJumpClick(PurchaseDetailActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.startActivity(new Intent(this$0, VIPSubManagerActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_purchase_details);
        View view = this.findViewById(R.id.purchase_vip_app_bar);
        // The app bar result is used without a null check, unlike the other lookups, so a layout
        // lacking this id fails here with a plain NullPointerException.
        view.setBackgroundColor(PayConfig.INSTANCE.getTitleColor());
        view = this.findViewById(R.id.vip_purchase_back);
        // Throws with a "findViewById(...)" message if the id is missing from the layout, before
        // the cast runs.
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.mBack = (ImageView) view;
        view = this.findViewById(R.id.purchase_description_layout);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.mDescriptionLayout = (LinearLayout) view;
        view = this.findViewById(R.id.service_description_layout);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.mServiceLayout = (LinearLayout) view;
        view = this.findViewById(R.id.details_title);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.mTitle = (TextView) view;
        view = this.findViewById(R.id.service_jump_text);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.mServiceJump = (TextView) view;
        // Defaults to false, so a launch without the extra shows the purchase description panel.
        boolean isServiceDesc = this.getIntent().getBooleanExtra("isServiceDesc", false);
        if (isServiceDesc) {
            TextView title = this.mTitle;
            if (title == null) {
                // throwUninitializedPropertyAccessException always throws, so the null assignment
                // after it is never reached and a null title ends onCreate here.
                Intrinsics.throwUninitializedPropertyAccessException("mTitle");
                title = null;
            }
            title.setText(this.getResources().getString(R.string.subscribed_manage_service_title));
            LinearLayout serviceLayout = this.mServiceLayout;
            if (serviceLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mServiceLayout");
                serviceLayout = null;
            }

            // Service mode shows the service panel with the service title and hides the
            // description panel; the else branch does the reverse, so only one panel is ever
            // visible.
            serviceLayout.setVisibility(View.VISIBLE);
            LinearLayout descriptionLayout = this.mDescriptionLayout;
            if (descriptionLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDescriptionLayout");
                descriptionLayout = null;
            }

            descriptionLayout.setVisibility(View.GONE);
        } else {
            LinearLayout descriptionLayout = this.mDescriptionLayout;
            if (descriptionLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDescriptionLayout");
                descriptionLayout = null;
            }

            descriptionLayout.setVisibility(View.VISIBLE);
            LinearLayout serviceLayout = this.mServiceLayout;
            if (serviceLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mServiceLayout");
                serviceLayout = null;
            }

            serviceLayout.setVisibility(View.GONE);
        }

        ImageView back = this.mBack;
        if (back == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBack");
            back = null;
        }

        // Listeners are set last, after every view field has been checked.
        back.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PurchaseDetailActivity.onBackClick(PurchaseDetailActivity.this, view);
            }
        });
        TextView serviceJump = this.mServiceJump;
        if (serviceJump == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mServiceJump");
            serviceJump = null;
        }

        serviceJump.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PurchaseDetailActivity.onServiceJumpClick(PurchaseDetailActivity.this, it);
            }
        });
    }
}

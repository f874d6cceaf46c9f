/*
 * A full-screen, non-focusable popup that inflates a permission alert layout, shows a message and
 * offers one confirm button. Tapping the body area dismisses the popup. Tapping the button calls
 * Callback.onConfirm and then dismisses the popup if dismissOnClick is set. Each view lookup is
 * null-checked, so a layout lacking an id still builds a popup, just without that view's
 * behaviour. An empty msg or btnName leaves the layout's own text in place.
 */
package com.dalnolin.mediakit.rom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.dtcommon.R;

public final class PermissionAlertPopup extends PopupWindow {

    public Callback callback;

    public TextView messageView;
    public TextView agreeButton;
    public final String message;

    public View contentView;

    /**
     * dismissOnClick controls only the confirm button; a tap on the body always dismisses.
     */
    public PermissionAlertPopup(final Context cxt, final String msg, final String btnName, final Callback callback, final boolean dismissOnClick) {
        super();
        message = msg;
        this.callback = callback;

        contentView = LayoutInflater.from(cxt).inflate(R.layout.popwin_permission_alert, null);
        if(contentView!=null) {
            agreeButton = contentView.findViewById(R.id.btn_agree);
        }
        if(contentView!=null) {
            messageView = contentView.findViewById(R.id.txt_msg);
        }

        if (contentView != null) {
            RelativeLayout permission_body = contentView.findViewById(R.id.permission_body);
            if(permission_body!=null) {
                // A body tap closes the popup without calling the callback.
                permission_body.setOnClickListener((view) -> {
                    PermissionAlertPopup.this.dismiss();
                });
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            if(messageView!=null) {
                messageView.setText(msg);
            }
        }
        if (!TextUtils.isEmpty(btnName)) {
            if(agreeButton!=null) {
                agreeButton.setText(btnName);
            }
        }
        if(agreeButton!=null) {
            agreeButton.setOnClickListener((view) -> {
                // The lambda captures the constructor parameter, which shadows the field.
                // Reassigning the callback field later does not change what the button calls.
                if (callback != null) callback.onConfirm();
                // onConfirm runs before dismiss, so any dismiss listener fires after the confirm
                // handling.
                if (dismissOnClick) PermissionAlertPopup.this.dismiss();
            });
        }
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Without focus, the popup does not take key input, so keys such as back go to the
        // activity's window.
        setFocusable(false);
        setAnimationStyle(R.style.popwin_anim);
    }

    public interface Callback {
        void onConfirm();
    }
}

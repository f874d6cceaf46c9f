/*
 * Lazily created singleton that keeps at most one PermissionAlertPopup. Each show call dismisses
 * any popup that is currently showing, builds a new one and anchors it at the top of the
 * activity's root view. Both show methods catch and log any exception raised while building or
 * showing.
 */
package com.dalnolin.mediakit.rom;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PermissionPopupManager {
    public static PermissionPopupManager instance;
    public PermissionAlertPopup popup;

    /**
     * Creates the manager on the first call; later calls return the same object.
     */
    public static PermissionPopupManager getInstance() {
        if (instance == null) {
            instance = new PermissionPopupManager();
        }
        return instance;
    }

    /**
     * Dismisses only a showing popup and keeps the reference, so a later show call replaces it.
     */
    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void showPopup(Activity activity, String message, PermissionAlertPopup.Callback callback) {
        try {
            // Close existing popup if it's showing
            if (popup != null && popup.isShowing()) {
                dismissPopup();
            }

            // Create and show the new popup
            popup = new PermissionAlertPopup(activity, message, "", callback, true);
            View rootView = activity.getWindow().getDecorView().getRootView();
            popup.showAtLocation(rootView, Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPopupWithListener(Activity activity, String message, PermissionAlertPopup.Callback callback, PopupWindow.OnDismissListener dismissListener) {
        try {
            if (popup != null && popup.isShowing()) {
                dismissPopup();
            }

            popup = new PermissionAlertPopup(activity, message, "", callback, true);
            View rootView = activity.getWindow().getDecorView().getRootView();
            popup.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // The listener is attached after showing. It fires on any later dismissal, including
            // the replacement done by the next show call.
            popup.setOnDismissListener(dismissListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

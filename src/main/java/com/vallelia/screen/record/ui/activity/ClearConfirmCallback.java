/*
 * Handles the two buttons of the recycle-bin "clear" confirmation dialog. Confirm logs an event
 * and deletes the file at every path in the list. It then shows a toast, closes the dialog,
 * empties the list and asks RecoveryActivity to redraw. Cancel only closes the dialog.
 */
package com.vallelia.screen.record.ui.activity;

import com.dalnolin.mediakit.prefs.DialogHelper;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.prefs.ToastHelper;
import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.bean.VideoInfo;

import java.util.ArrayList;

public final class ClearConfirmCallback implements DialogHelper.ConfirmListener {
    public final RecoveryActivity activity;
    public final ArrayList<VideoInfo> list;

    public ClearConfirmCallback(RecoveryActivity activity, ArrayList<VideoInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onConfirm() {
        UMPostUtils.INSTANCE.onEvent(activity.getApplicationContext(), "recycle_clear");
        for (VideoInfo vi : list) {
            MediaFileUtils.INSTANCE.deleteFileAndNotify(activity.getApplicationContext(), vi.getPath());
        }
        ToastHelper.INSTANCE.showToast(activity.getApplicationContext(), "已清空");
        DialogHelper.INSTANCE.dismissDialog();
        // Emptying the list after the deletions and before refreshList makes updateList see an
        // empty list, so it shows the empty layout and hides the clear button.
        list.clear();
        RecoveryActivity.refreshList(activity, list);
    }

    @Override
    public void onCancel() {
        DialogHelper.INSTANCE.dismissDialog();
    }
}

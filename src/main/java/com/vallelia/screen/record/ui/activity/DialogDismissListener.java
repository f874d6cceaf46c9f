/*
 * Confirm listener whose two buttons both just close the dialog shown by DialogHelper, so neither
 * choice starts any other action.
 */
package com.vallelia.screen.record.ui.activity;

import com.dalnolin.mediakit.prefs.DialogHelper;

public final class DialogDismissListener implements DialogHelper.ConfirmListener {
  public DialogDismissListener() {
  }

  @Override
  public void onConfirm() {
    DialogHelper.INSTANCE.dismissDialog();
  }

  @Override
  public void onCancel() {
    DialogHelper.INSTANCE.dismissDialog();
  }
}

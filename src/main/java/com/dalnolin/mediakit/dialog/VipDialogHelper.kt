/*
 * Builds and shows one of several centered VIP dialogs from inflated layouts, all using the
 * VIPDialogStyle theme and the single dialog field held by this object. Each show method inflates
 * its layout, wires controls to private click handlers, stores the created AlertDialog in dialog,
 * turns off outside-touch cancellation and calls showDialog to size and display it. Every
 * confirming handler calls dismissDialog first and only then runs the caller's OnConfirmListener.
 * Because only one reference is kept, opening a second dialog replaces dialog, and dismissDialog
 * then reaches only the most recent one.
 */
package com.dalnolin.mediakit.dialog

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zenvivel.paylibrary.R
import java.lang.ref.WeakReference

object VipDialogHelper {

    /**
     * The only dialog this object can later resize or dismiss; each show method overwrites it, and
     * dismissDialog sets it to null after closing it.
     */
    var dialog: AlertDialog? = null

    /**
     * Reassigned on every show call; the builder and inflater read the context through it, while
     * handlers that need a context use the one captured as a parameter instead.
     */
    var contextRef: WeakReference<Context>? = null

    /**
     * Shows the binding prompt, whose message comes from a string resource rather than from the
     * caller; with a null listener, tapping OK only closes the dialog.
     */
    fun showBindDialog(context: Context, listener: OnConfirmListener?) {
        contextRef = WeakReference(context)
        val shadowDialogTheme: Int = R.style.VIPDialogStyle
        val builder: AlertDialog.Builder = AlertDialog.Builder(contextRef!!.get(), shadowDialogTheme)
        val view: View = LayoutInflater.from(contextRef!!.get()).inflate(R.layout.vip_dialog_binding, null, false)
        val okButton: Button = view.findViewById(R.id.vip_wx_login_ok)
        val noImageView: ImageView = view.findViewById(R.id.vip_wx_login_no)
        val msgText: TextView = view.findViewById(R.id.vip_dialog_msg)
        msgText.text = context.resources.getText(R.string.dialog_vip_bind)
        okButton.setOnClickListener { onBindOkClick(listener, it) }
        noImageView.setOnClickListener { onBindCancelClick(it) }
        dialog = builder.setView(view).create()
        // Taps outside the window do not close it, so one of the layout's own controls or the back
        // key must end it; unlike the progress dialog, back still works here.
        dialog!!.setCanceledOnTouchOutside(false)
        showDialog()
    }

    private fun onBindCancelClick(view: View?) {
        dismissDialog()
    }

    /**
     * Dismisses before notifying, so a listener that opens another dialog from onConfirm stores
     * its new reference after the old one is cleared; in the reverse order, dismissDialog would
     * close the new dialog instead.
     */
    private fun onBindOkClick(listener: OnConfirmListener?, view: View?) {
        dismissDialog()
        listener?.onConfirm()
    }

    /**
     * 隐藏对话框
     */
    fun dismissDialog() {
        // Any exception thrown while checking or dismissing is only printed, and in that case the
        // reference stays set.
        try {
            dialog?.let {
                // A dialog that exists but is no longer showing, such as one already closed with
                // the back key, is left alone and its reference is kept.
                if (it.isShowing) {
                    it.dismiss()
                    dialog = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Callers must assign dialog before calling this, since every access here is non-null
     * asserted; the window is set to wrap its content and sit centered before show is called.
     */
    fun showDialog() {
        val window = dialog!!.window
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog!!.window!!.attributes = lp
        dialog!!.show()
    }

    /**
     * Shows the contact dialog; its OK control copies a fixed feedback address to the clipboard
     * instead of calling back to the caller.
     */
    fun showContactUsDialog(context: Context) {
        contextRef = WeakReference(context)
        val shadowDialogTheme: Int = R.style.VIPDialogStyle
        val builder: AlertDialog.Builder = AlertDialog.Builder(contextRef!!.get(), shadowDialogTheme)
        val view: View = LayoutInflater.from(contextRef!!.get()).inflate(R.layout.vip_dialog_contact_us, null, false)
        val okButton: Button = view.findViewById(R.id.vip_dialog_contact_us_ok)
        val noImageView: ImageView = view.findViewById(R.id.vip_dialog_contact_us_no)
        noImageView.setOnClickListener { onContactCancelClick(it) }
        okButton.setOnClickListener { onCopyEmailClick(context, it) }
        dialog = builder.setView(view).create()
        dialog!!.setCanceledOnTouchOutside(false)
        showDialog()
    }

    private fun onContactCancelClick(view: View?) {
        dismissDialog()
    }

    /**
     * Uses the context passed when the dialog was opened, not contextRef, and shows the toast
     * through the application context; the dialog closes only after the copy and the toast.
     */
    private fun onCopyEmailClick(context: Context, view: View?) {
        val clipManager: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData: ClipData = ClipData.newPlainText("联系我们", "feedback@company.example")
        clipManager.setPrimaryClip(clipData)
        Toast.makeText(context.applicationContext, "已复制", Toast.LENGTH_SHORT).show()
        dismissDialog()
    }

    /**
     * The close icon only dismisses, while the OK text view dismisses and then calls the required
     * listener.
     */
    fun showSubCancelDialog(context: Context, listener: OnConfirmListener) {
        contextRef = WeakReference(context)
        val shadowDialogTheme: Int = R.style.VIPDialogStyle
        val builder: AlertDialog.Builder = AlertDialog.Builder(contextRef!!.get(), shadowDialogTheme)
        val view: View = LayoutInflater.from(contextRef!!.get()).inflate(R.layout.vip_dialog_sub_cancel, null, false)
        val noImageView: ImageView = view.findViewById(R.id.vip_dialog_sub_no)
        val okTextView: TextView = view.findViewById(R.id.vip_dialog_service_ok)
        noImageView.setOnClickListener { onSubCancelNoClick(it) }
        okTextView.setOnClickListener { onSubCancelOkClick(listener, it) }
        dialog = builder.setView(view).create()
        dialog!!.setCanceledOnTouchOutside(false)
        showDialog()
    }

    private fun onSubCancelNoClick(view: View?) {
        dismissDialog()
    }

    private fun onSubCancelOkClick(listener: OnConfirmListener, view: View?) {
        dismissDialog()
        listener.onConfirm()
    }

    /**
     * Has a single OK control and no close icon, so apart from the back key the only way out runs
     * through the listener.
     */
    fun showSubCancelSuccessDialog(context: Context, listener: OnConfirmListener) {
        contextRef = WeakReference(context)
        val shadowDialogTheme: Int = R.style.VIPDialogStyle
        val builder: AlertDialog.Builder = AlertDialog.Builder(contextRef!!.get(), shadowDialogTheme)
        val view: View = LayoutInflater.from(contextRef!!.get()).inflate(R.layout.vip_dialog_sub_cancel_success, null, false)
        val okButton: TextView = view.findViewById(R.id.vip_dialog_ok)
        okButton.setOnClickListener { onSuccessOkClick(listener, it) }
        dialog = builder.setView(view).create()
        dialog!!.setCanceledOnTouchOutside(false)
        showDialog()
    }

    private fun onSuccessOkClick(listener: OnConfirmListener, view: View?) {
        dismissDialog()
        listener.onConfirm()
    }

    /**
     * Puts caller-supplied text in the message view; the listener is optional, as in
     * showBindDialog.
     */
    fun showBuyDialog(context: Context, msg: String, listener: OnConfirmListener?) {
        contextRef = WeakReference(context)
        val shadowDialogTheme: Int = R.style.VIPDialogStyle
        val builder: AlertDialog.Builder = AlertDialog.Builder(contextRef!!.get(), shadowDialogTheme)
        val view: View = LayoutInflater.from(contextRef!!.get()).inflate(R.layout.vip_dialog_buy, null, false)
        val msgText: TextView = view.findViewById(R.id.vip_dialog_msg)
        msgText.text = msg
        val okButton: Button = view.findViewById(R.id.vip_dialog_ok)
        okButton.setOnClickListener { onBuyOkClick(listener, it) }
        dialog = builder.setView(view).create()
        dialog!!.setCanceledOnTouchOutside(false)
        showDialog()
    }

    private fun onBuyOkClick(listener: OnConfirmListener?, view: View?) {
        dismissDialog()
        listener?.onConfirm()
    }

    /**
     * Both title and message come from the caller; cancel only dismisses, while OK dismisses and
     * then calls the listener.
     */
    fun showMsgDialog(context: Context, titleText: String, msgText: String, listener: OnConfirmListener) {
        contextRef = WeakReference(context)
        val shadowDialogTheme: Int = R.style.VIPDialogStyle
        val builder: AlertDialog.Builder = AlertDialog.Builder(contextRef!!.get(), shadowDialogTheme)
        val view: View = LayoutInflater.from(contextRef!!.get()).inflate(R.layout.vip_dialog_msg, null, false)
        val tvTitle: TextView = view.findViewById(R.id.vip_dialog_title)
        val tvMsg: TextView = view.findViewById(R.id.vip_dialog_msg)
        val btnCancel: Button = view.findViewById(R.id.vip_dialog_msg_cancel)
        val btnNext: Button = view.findViewById(R.id.vip_dialog_msg_ok)

        tvMsg.text = msgText
        tvTitle.text = titleText
        btnCancel.setOnClickListener { onMsgCancelClick(it) }
        btnNext.setOnClickListener { onMsgOkClick(listener, it) }
        dialog = builder.setView(view).create()
        dialog!!.setCanceledOnTouchOutside(false)
        showDialog()
    }

    private fun onMsgCancelClick(view: View?) {
        dismissDialog()
    }

    private fun onMsgOkClick(listener: OnConfirmListener, view: View?) {
        dismissDialog()
        listener.onConfirm()
    }

    /**
     * Shows a blocking indicator with no controls: outside touches and the back key are both
     * disabled, so it stays open until dismissDialog is called from somewhere else.
     */
    fun showProgressDialog(context: Context) {
        contextRef = WeakReference(context)
        val shadowDialogTheme: Int = R.style.VIPDialogStyle
        val builder: AlertDialog.Builder = AlertDialog.Builder(contextRef!!.get(), shadowDialogTheme)
        val view: View = LayoutInflater.from(contextRef!!.get()).inflate(R.layout.vip_dialog_progress, null, false)
        dialog = builder.setView(view).create()
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        showDialog()
    }

    /**
     * Callback that runs after a dialog's confirming control has already dismissed that dialog.
     */
    interface OnConfirmListener {
        /**
         * 确定
         */
        fun onConfirm()
    }

}

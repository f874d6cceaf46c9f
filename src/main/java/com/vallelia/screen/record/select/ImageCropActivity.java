/*
 * Shows the image named by the "imgUri" extra in a crop view and hands the result to the callback
 * held by the ImageSelector singleton. initView looks up the toolbar, the crop view and the
 * confirm text, then sets the image path and the aspect ratio. Confirming passes the cropped
 * bitmap to onBitmapLoaded, and the toolbar's navigation button reports onCancel; both finish the
 * activity before calling the callback.
 */
package com.vallelia.screen.record.select;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.media.BitmapCallback;
import com.dalnolin.mediakit.prefs.ToastHelper;
import com.vallelia.screen.record.R;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.bratalia.base.BaseActivity;

public final class ImageCropActivity extends BaseActivity {
    public ImageCropView imageCropView;
    public TextView cropOkText;

    @Override
    public void initView() {
        ((androidx.appcompat.widget.Toolbar) findViewById(R.id.crop_img_toolbar)).setNavigationOnClickListener(view -> onCancelClick(ImageCropActivity.this, view));

        View findViewById = findViewById(R.id.imageCropView);
        // Each Intrinsics check throws at once if the lookup returns null, so a layout without
        // these ids fails here rather than at first use.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.imageCropView = (ImageCropView) findViewById;
        View findViewById2 = findViewById(R.id.crop_ok);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.cropOkText = (TextView) findViewById2;
        String stringExtra = getIntent().getStringExtra("imgUri");
        // Returning here skips both the confirm listener and the image load, which leaves the
        // toolbar's navigation button as the only way out.
        if (stringExtra == null) {
            ToastHelper toastHelper = ToastHelper.INSTANCE;
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            toastHelper.showToast(applicationContext, "加载图片失败 请重试");
            return;
        }
        TextView textView = this.cropOkText;
        ImageCropView imageCropView = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cropOkText");
            textView = null;
        }
        textView.setOnClickListener(view -> onOkClick(ImageCropActivity.this, view));
        ImageCropView imageCropView2 = this.imageCropView;
        if (imageCropView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageCropView");
            imageCropView2 = null;
        }
        imageCropView2.setImageFilePath(Uri.parse(stringExtra));
        ImageCropView imageCropView3 = this.imageCropView;
        if (imageCropView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageCropView");
        } else {
            imageCropView = imageCropView3;
        }
        // Missing "x" or "y" extras default to 9 and 16, so the crop box is 9:16 unless startCrop
        // passed other values.
        imageCropView.setAspectRatio(getIntent().getIntExtra("x", 9), getIntent().getIntExtra("y", 16));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_img_crop;
    }

    public static final void onCancelClick(ImageCropActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
        // The callback comes from singleton state set by startCrop; if none was set, cancelling
        // only closes the screen.
        BitmapCallback callback = ImageSelector.companion.getInstance().getCallback();
        if (callback != null) {
            callback.onCancel();
        }
    }

    public static final void onOkClick(ImageCropActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ImageCropView imageCropView = this$0.imageCropView;
        if (imageCropView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageCropView");
            imageCropView = null;
        }
        Bitmap croppedImage = imageCropView.getCroppedImage();
        // A null crop result shows a toast and closes the screen without calling the callback, so
        // the caller gets neither onBitmapLoaded nor onCancel.
        if (croppedImage != null) {
            this$0.finish();
            BitmapCallback callback = ImageSelector.companion.getInstance().getCallback();
            if (callback != null) {
                callback.onBitmapLoaded(croppedImage);
                return;
            }
            return;
        }
        ToastHelper toastHelper = ToastHelper.INSTANCE;
        Context applicationContext = this$0.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        toastHelper.showToast(applicationContext, "裁剪图片失败 请重试");
        this$0.finish();
    }
}

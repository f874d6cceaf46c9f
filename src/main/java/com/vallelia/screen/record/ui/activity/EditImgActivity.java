/*
 * Full-screen image editor that loads one bitmap from a content Uri or a file path, lets the user
 * draw strokes, paint mosaic or blur, crop, and flip or turn the image, then writes the result as
 * a PNG to the media store and opens ShareActivity. The bottom bar switches among four numbered
 * modes through setEditMode, which shows one tool panel and flags one overlay view for touch
 * input. Saving is a chain of callbacks: MosaicTask bakes the mosaic layer, PaintTask merges
 * strokes, CropTask cuts the frame, and saveToGallery stores the image. The steps share the bitmap
 * field, which each step that succeeds replaces.
 */
package com.vallelia.screen.record.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.imaging.BitmapUtils;
import com.dalnolin.mediakit.imaging.MatrixValues;
import com.dalnolin.mediakit.imaging.SaveImageTask;
import com.dalnolin.mediakit.prefs.DialogHelper;
import com.dalnolin.mediakit.prefs.GlideUtils;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.prefs.ToastHelper;
import com.dalnolin.mediakit.recorder.RecordConfig;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvivel.umlibrary.UMPostUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.weight.edit.img.ColorGroup;
import com.vallelia.screen.record.weight.edit.img.crop.CropImageView;
import com.vallelia.screen.record.weight.edit.img.imageview.ImageViewTouch;
import com.vallelia.screen.record.weight.edit.img.imageview.ImageViewTouchBase;
import com.vallelia.screen.record.weight.edit.img.mosaic.MosaicHelper;
import com.vallelia.screen.record.weight.edit.img.mosaic.MosaicView;
import com.vallelia.screen.record.weight.edit.img.paint.PaintView;
import com.bratalia.base.BaseActivity;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Fields are public and are read and written from lambdas, Glide targets and the inner task
 * classes. Views are looked up once in initView and are expected to be set from then on; every
 * later access repeats the uninitialized-property guard.
 */
public final class EditImgActivity extends BaseActivity {
    public ImageViewTouch imageViewTouch;
    public BottomNavigationView navigationView;
    public TextView saveText;
    /**
     * Current working image. It is set by the Glide load callback, replaced by each flip or turn
     * and by each save step, and read by every tool mode and by the save chain. It stays null
     * until the load callback runs.
     */
    public Bitmap bitmap;
    public ColorGroup colorGroup;
    public PaintView paintView;
    public MosaicView mosaicView;
    /**
     * Latest save-step tasks. A new instance is built for every save because an AsyncTask can be
     * executed only once.
     */
    public MosaicTask mosaicTask;
    public PaintTask paintTask;
    public CropTask cropTask;
    public CropImageView cropView;
    /**
     * -1 means no tool panel is shown; 0 is paint, 1 mosaic, 2 crop and 3 rotate, as set by
     * setEditMode. The save chain reads it to decide whether a crop step runs.
     */
    public int mode = -1;
    /**
     * Set true by every flip or turn and cleared as soon as a save starts. While true, entering
     * mosaic mode rebuilds the effect sources, entering paint mode may resize the paint layer, and
     * leaving asks before closing.
     */
    public boolean modified;
    public View paintTabView;
    public ImageView paintRevokeImg;
    public View mosaicTabView;
    public LinearLayout actionBase;
    public ImageView actionBaseImg;
    public LinearLayout groundGlassLayout;
    public ImageView groundGlassImg;
    public LinearLayout mosaicRevoke;
    public View rotateTabView;
    public LinearLayout leftRightLayout;
    public ImageView leftRightImg;
    public LinearLayout topBottomLayout;
    public ImageView topBottomImg;
    public LinearLayout turnLeftLayout;
    public ImageView turnLeftImg;
    public LinearLayout turnRightLayout;
    public ImageView turnRightImg;
    /**
     * Cache of the mosaic and blur versions of the bitmap, keyed by effect and handed to the
     * mosaic view. It is filled on the first visit to mosaic mode and rebuilt only after the image
     * was modified.
     */
    public final HashMap<MosaicHelper.Effect, Bitmap>
            mosaicResources = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_img;
    }

    @Override
    public void initView() {
        // Each lookup goes through checkNotNullExpressionValue, which throws a
        // NullPointerException when the id is missing from the layout, so a wrong id fails at
        // startup rather than at first use.
        View findViewById = findViewById(R.id.edit_img_toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        Toolbar toolbar = (Toolbar) findViewById;
        // Empty title, so the bar shows only its navigation button, which leads to the same exit
        // prompt as the back key.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> showExitDialog());
        View findViewById2 = findViewById(R.id.edit_nav_view);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.navigationView = (BottomNavigationView) findViewById2;
        View findViewById3 = findViewById(R.id.edit_save);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.saveText = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.itemImageView);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.imageViewTouch = (ImageViewTouch) findViewById4;
        View findViewById5 = findViewById(R.id.paintView);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.paintView = (PaintView) findViewById5;
        View findViewById6 = findViewById(R.id.mosaicView);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.mosaicView = (MosaicView) findViewById6;
        View findViewById7 = findViewById(R.id.cropView);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.cropView = (CropImageView) findViewById7;
        View findViewById8 = findViewById(R.id.paintListView);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.paintTabView = findViewById8;
        View view = null;
        if (findViewById8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintTabView");
            findViewById8 = null;
        }
        // The color group is cast without a null check; showPaintMode checks it before attaching
        // its listener.
        this.colorGroup = (ColorGroup)findViewById8.findViewById(R.id.cg_colors);
        View view2 = this.paintTabView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintTabView");
            view2 = null;
        }
        // Controls of each tool are looked up inside that tool's own panel, so the search covers
        // only that panel's subtree.
        View findViewById9 = view2.findViewById(R.id.paint_revoke_img);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.paintRevokeImg = (ImageView) findViewById9;
        View findViewById10 = findViewById(R.id.mosaicListView);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        this.mosaicTabView = findViewById10;
        if (findViewById10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicTabView");
            findViewById10 = null;
        }
        View findViewById11 = findViewById10.findViewById(R.id.action_base);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        this.actionBase = (LinearLayout) findViewById11;
        View view3 = this.mosaicTabView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicTabView");
            view3 = null;
        }
        View findViewById12 = view3.findViewById(R.id.action_base_img);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        this.actionBaseImg = (ImageView) findViewById12;
        View view4 = this.mosaicTabView;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicTabView");
            view4 = null;
        }
        View findViewById13 = view4.findViewById(R.id.action_ground_glass);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
        this.groundGlassLayout = (LinearLayout) findViewById13;
        View view5 = this.mosaicTabView;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicTabView");
            view5 = null;
        }
        View findViewById14 = view5.findViewById(R.id.action_ground_glass_img);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(...)");
        this.groundGlassImg = (ImageView) findViewById14;
        View view6 = this.mosaicTabView;
        if (view6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicTabView");
            view6 = null;
        }
        View findViewById15 = view6.findViewById(R.id.mosaic_revoke);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(...)");
        this.mosaicRevoke = (LinearLayout) findViewById15;
        View findViewById16 = findViewById(R.id.rotateListView);
        Intrinsics.checkNotNullExpressionValue(findViewById16, "findViewById(...)");
        this.rotateTabView = findViewById16;
        if (findViewById16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRotateTabView");
            findViewById16 = null;
        }
        View findViewById17 = findViewById16.findViewById(R.id.left_right_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById17, "findViewById(...)");
        this.leftRightLayout = (LinearLayout) findViewById17;
        View view7 = this.rotateTabView;
        if (view7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRotateTabView");
            view7 = null;
        }
        View findViewById18 = view7.findViewById(R.id.top_bottom_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById18, "findViewById(...)");
        this.topBottomLayout = (LinearLayout)findViewById18;
        View view8 = this.rotateTabView;
        if (view8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRotateTabView");
            view8 = null;
        }
        View findViewById19 = view8.findViewById(R.id.turn_left_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById19, "findViewById(...)");
        this.turnLeftLayout = (LinearLayout)findViewById19;
        View view9 = this.rotateTabView;
        if (view9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRotateTabView");
            view9 = null;
        }
        View findViewById20 = view9.findViewById(R.id.turn_right_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById20, "findViewById(...)");
        this.turnRightLayout = (LinearLayout)findViewById20;
        View view10 = this.rotateTabView;
        if (view10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRotateTabView");
            view10 = null;
        }
        View findViewById21 = view10.findViewById(R.id.left_right_img);
        Intrinsics.checkNotNullExpressionValue(findViewById21, "findViewById(...)");
        this.leftRightImg = (ImageView) findViewById21;
        View view11 = this.rotateTabView;
        if (view11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRotateTabView");
            view11 = null;
        }
        View findViewById22 = view11.findViewById(R.id.top_bottom_img);
        Intrinsics.checkNotNullExpressionValue(findViewById22, "findViewById(...)");
        this.topBottomImg = (ImageView)findViewById22;
        View view12 = this.rotateTabView;
        if (view12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRotateTabView");
            view12 = null;
        }
        View findViewById23 = view12.findViewById(R.id.turn_left_img);
        Intrinsics.checkNotNullExpressionValue(findViewById23, "findViewById(...)");
        this.turnLeftImg = (ImageView)findViewById23;
        View view13 = this.rotateTabView;
        if (view13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRotateTabView");
        } else {
            view = view13;
        }
        View findViewById24 = view.findViewById(R.id.turn_right_img);
        Intrinsics.checkNotNullExpressionValue(findViewById24, "findViewById(...)");
        this.turnRightImg = (ImageView)findViewById24;
        // Called last because bindEvents starts the image load, and the load callback uses the
        // views found above.
        bindEvents();
    }

    private void bindEvents() {
        View view = this.saveText;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSaveText");
            view = null;
        }
        // applyEdits only starts the asynchronous save chain, so modified is cleared as soon as
        // the save begins, not when the file has been written.
        view.setOnClickListener(view1 -> {
                applyEdits();
                modified = false;
        });
        BottomNavigationView bottomNavigationView = this.navigationView;
        if (bottomNavigationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditNavigationView");
            bottomNavigationView = null;
        }
        // Returning true lets the bottom bar show the item as selected; returning false keeps the
        // previous item selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.navigation_tag) {
                setEditMode(0);
                return true;
            } else if (itemId == R.id.navigation_mosaic) {
                setEditMode(1);
                return true;
            } else if (itemId == R.id.navigation_cut) {
                setEditMode(2);
                return true;
            } else {
                // Any other item opens rotate mode. This is allowed only when neither the mosaic
                // nor the paint view has undoable strokes; otherwise a toast explains the refusal
                // and the selection is rejected.
                MosaicView mosaicView = this.mosaicView;
                if (mosaicView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
                    mosaicView = null;
                }
                if (!mosaicView.canUndo()) {
                    PaintView paintView = this.paintView;
                    if (paintView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                        paintView = null;
                    }
                    if (!paintView.canUndo()) {
                        setEditMode(3);
                        return true;
                    }
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_rotate), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        // The caller passes a path under video_path and may pass a content Uri under file_uri.
        // When a Uri is present it is the one loaded and the path is not used by loadImage.
        String stringExtra = getIntent().getStringExtra("video_path");
        String stringExtra2 = getIntent().getStringExtra("file_uri");
        if (stringExtra2 != null) {
            loadImage(stringExtra, Uri.parse(stringExtra2));
        } else {
            loadImage(stringExtra, null);
        }
    }


    /**
     * Each case returns at once when that mode is already active, so tapping the current tab again
     * keeps its listeners and strokes as they are. Modes 0 to 2 need the loaded bitmap:
     * checkNotNull throws a NullPointerException while it is null. Mode 3 reads the bitmap only
     * later, inside its button listeners.
     */
    public final void setEditMode(int editMode) {
        switch (editMode) {
            case 0:
                if (this.mode != 0) {
                    this.mode = 0;
                    Bitmap bitmap = this.bitmap;
                    Intrinsics.checkNotNull(bitmap);
                    showPaintMode(bitmap);
                    return;
                }
                return;
            case 1:
                if (this.mode != 1) {
                    this.mode = 1;
                    Bitmap bitmap = this.bitmap;
                    Intrinsics.checkNotNull(bitmap);
                    showMosaicMode(bitmap);
                    return;
                }
                return;
            case 2:
                if (this.mode != 2) {
                    this.mode = 2;
                    Bitmap bitmap = this.bitmap;
                    Intrinsics.checkNotNull(bitmap);
                    showCropMode(bitmap);
                    return;
                }
                return;
            case 3:
                if (this.mode != 3) {
                    this.mode = 3;
                    showRotateMode();
                    return;
                }
                return;
            // Any other value, such as -1, hides all three tool panels but leaves the overlay
            // views and their operation flags unchanged.
            default:
                this.mode = -1;
                View view = this.paintTabView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPaintTabView");
                    view = null;
                }
                view.setVisibility(View.INVISIBLE);
                View view2 = this.mosaicTabView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMosaicTabView");
                    view2 = null;
                }
                view2.setVisibility(View.INVISIBLE);
                View view3 = this.rotateTabView;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mRotateTabView");
                    view3 = null;
                }
                view3.setVisibility(View.INVISIBLE);
                return;
        }
    }

    /**
     * Decides whether leaving could lose work. The checks run in order: paint strokes, then mosaic
     * strokes, then a visible crop frame in crop mode, then the modified flag. The first one that
     * holds shows the save-or-discard dialog. If none holds, the activity finishes at once.
     * Example: after a single turn only modified is true, so the dialog appears; confirming saves
     * through applyEdits and cancelling closes without saving.
     */
    private void showExitDialog() {
        PaintView paintView = this.paintView;
        View view = null;
        if (paintView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
            paintView = null;
        }
        if (paintView.canUndo()) {
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            String string = getResources().getString(R.string.save);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String string2 = getResources().getString(R.string.dialog_issave);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            String string3 = getResources().getString(R.string.ok);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            String string4 = getResources().getString(R.string.cancel);
            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");

            dialogHelper.showConfirmDialog(this, true, string, string2, string3, string4, new Confirm());
            return;
        }
        MosaicView mosaicView = this.mosaicView;
        if (mosaicView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
            mosaicView = null;
        }
        if (mosaicView.canUndo()) {
            DialogHelper dialogHelper2 = DialogHelper.INSTANCE;
            String string5 = getResources().getString(R.string.save);
            Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
            String string6 = getResources().getString(R.string.dialog_issave);
            Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
            String string7 = getResources().getString(R.string.ok);
            Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
            String string8 = getResources().getString(R.string.cancel);
            Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");

            dialogHelper2.showConfirmDialog(this, true,
                    string5, string6, string7, string8, new Confirm());
            return;
        }
        // In crop mode a visible crop frame counts as a pending edit, even if the user never moved
        // it.
        if (this.mode == 2) {
            View view2 = this.cropView;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCropView");
            } else {
                view = view2;
            }
             if (view.getVisibility() == View.VISIBLE) {
                     DialogHelper dialogHelper3 = DialogHelper.INSTANCE;
                 String string9 = getResources().getString(R.string.save);
                 Intrinsics.checkNotNullExpressionValue(string9, "getString(...)");
                 String string10 = getResources().getString(R.string.dialog_issave);
                 Intrinsics.checkNotNullExpressionValue(string10, "getString(...)");
                 String string11 = getResources().getString(R.string.ok);
                 Intrinsics.checkNotNullExpressionValue(string11, "getString(...)");
                 String string12 = getResources().getString(R.string.cancel);
                 Intrinsics.checkNotNullExpressionValue(string12, "getString(...)");

                 dialogHelper3.showConfirmDialog(this, true, string9,string10, string11
                         , string12, new Confirm());
                     return;
             }
         }
             // Reached only when no overlay has strokes and no crop frame is showing, so modified
             // is the last reason to ask.
             if (!this.modified) {
                 finish();
                 return;
             }
             DialogHelper dialogHelper4 = DialogHelper.INSTANCE;
         String string13 = getResources().getString(R.string.save);
         Intrinsics.checkNotNullExpressionValue(string13, "getString(...)");
         String string14 = getResources().getString(R.string.dialog_issave);
         Intrinsics.checkNotNullExpressionValue(string14, "getString(...)");
         String string15 = getResources().getString(R.string.ok);
         Intrinsics.checkNotNullExpressionValue(string15, "getString(...)");
         String string16 = getResources().getString(R.string.cancel);
         Intrinsics.checkNotNullExpressionValue(string16, "getString(...)");

         dialogHelper4.showConfirmDialog(this,true,
                    string13, string14,
                    string15, string16, new Confirm());
    }

    /**
     * Shows the mosaic panel, keeps both overlays visible and hides the crop frame. It then routes
     * touch input to the mosaic view alone through the setIsOperation flags.
     */
    public final void showMosaicMode(Bitmap bitmap) {
        View view = this.paintTabView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintTabView");
            view = null;
        }
        view.setVisibility(View.INVISIBLE);
        View view2 = this.rotateTabView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRotateTabView");
            view2 = null;
        }
        view2.setVisibility(View.INVISIBLE);
        CropImageView cropImageView = this.cropView;
        if (cropImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCropView");
            cropImageView = null;
        }
        cropImageView.setVisibility(View.INVISIBLE);
        View view3 = this.mosaicTabView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicTabView");
            view3 = null;
        }
        view3.setVisibility(View.VISIBLE);
        View view4 = this.paintView;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
            view4 = null;
        }
        view4.setVisibility(View.VISIBLE);
        View view5 = this.mosaicView;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
            view5 = null;
        }
        view5.setVisibility(View.VISIBLE);
        PaintView paintView2 = this.paintView;
        if (paintView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
            paintView2 = null;
        }
        // Only the mosaic view is flagged for operation. The paint view stays visible, so earlier
        // strokes remain on screen while mosaic is applied.
        paintView2.setIsOperation(false);
        CropImageView cropImageView2 = this.cropView;
        if (cropImageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCropView");
            cropImageView2 = null;
        }
        cropImageView2.setIsOperation(false);
        MosaicView mosaicView2 = this.mosaicView;
        if (mosaicView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
            mosaicView2 = null;
        }
        mosaicView2.setIsOperation(true);
        // Regenerates both effect sources when the cache is empty (the first visit) or after a
        // flip or turn, so they are made from the current bitmap; otherwise the earlier sources
        // are reused. Clearing first drops the stale entries before the map is refilled, and the
        // same map object is handed to the view again.
        if (this.mosaicResources.size() == 0 || this.modified) {
            this.mosaicResources.clear();
            HashMap<MosaicHelper.Effect, Bitmap> hashMap = this.mosaicResources;
            MosaicHelper.Effect mosaicEffect = MosaicHelper.Effect.MOSAIC;
            Bitmap mosaic = MosaicHelper.getMosaic(bitmap);
            Intrinsics.checkNotNullExpressionValue(mosaic, "getMosaic(...)");
            hashMap.put(mosaicEffect, mosaic);
            HashMap<MosaicHelper.Effect, Bitmap> hashMap2 = this.mosaicResources;
            MosaicHelper.Effect blurEffect = MosaicHelper.Effect.BLUR;
            Bitmap blurBitmap = MosaicHelper.blurBitmap(this, bitmap);
            Intrinsics.checkNotNullExpressionValue(blurBitmap, "blurBitmap(...)");
            hashMap2.put(blurEffect, blurBitmap);
            MosaicView mosaicView3 = this.mosaicView;
            if (mosaicView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
                mosaicView3 = null;
            }
            mosaicView3.setMosaicResource(this.mosaicResources);
            MosaicView mosaicView4 = this.mosaicView;
            if (mosaicView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
                mosaicView4 = null;
            }
            // The brush width is set only together with the sources, so it is reapplied only when
            // they are rebuilt.
            mosaicView4.setMosaicBrushWidth(80);
        }
        MosaicView mosaicView5 = this.mosaicView;
        if (mosaicView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
            mosaicView5 = null;
        }
        // The background is set on every entry, including when the cached sources are reused.
        mosaicView5.setMosaicBackgroundResource(bitmap);
        View view6 = this.actionBase;
        if (view6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActionBase");
            view6 = null;
        }
        // Each effect button selects its effect, tints its own icon yellow and the other icon
        // white, so the highlight follows the last effect chosen. The listeners are set again on
        // every entry into the mode, replacing the earlier ones.
        view6.setOnClickListener(v -> {
            MosaicView mosaicView6 = this.mosaicView;
            if (mosaicView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
                mosaicView6 = null;
            }
            mosaicView6.setMosaicEffect(MosaicHelper.Effect.MOSAIC);
            ImageView imageView = this.actionBaseImg;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mActionImg");
                imageView = null;
            }
            updateIconTint(imageView, true);
            ImageView imageView2 = this.groundGlassImg;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGroundGlassImg");
                imageView2 = null;
            }
            updateIconTint(imageView2, false);
        });
        View view7 = this.groundGlassLayout;
        if (view7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGroundGlass");
            view7 = null;
        }
        view7.setOnClickListener(v -> {
            MosaicView mosaicView6 = this.mosaicView;
            if (mosaicView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
                mosaicView6 = null;
            }
            mosaicView6.setMosaicEffect(MosaicHelper.Effect.BLUR);
            ImageView imageView = this.actionBaseImg;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mActionImg");
                imageView = null;
            }
            updateIconTint(imageView, false);
            ImageView imageView2 = this.groundGlassImg;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGroundGlassImg");
                imageView2 = null;
            }
            updateIconTint(imageView2, true);
        });
        View view8 = this.mosaicRevoke;
        if (view8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicRevoke");
            view8 = null;
        }
        // Removes mosaic strokes only; paint strokes have their own undo control in the paint
        // panel.
        view8.setOnClickListener(v -> {
            MosaicView mosaicView6 = this.mosaicView;
            if (mosaicView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
                mosaicView6 = null;
            }
            mosaicView6.undo();
        });
    }

    /**
     * Shows the current bitmap in the image view and shows the crop frame above both overlays.
     * Touch input goes only to the crop view, and the other tool panels are hidden.
     */
    public final void showCropMode(Bitmap bitmap) {
        ImageViewTouch imageViewTouch = this.imageViewTouch;
        if (imageViewTouch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
            imageViewTouch = null;
        }
        imageViewTouch.setImageBitmap(bitmap);
        View view = this.paintTabView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintTabView");
            view = null;
        }
        view.setVisibility(View.INVISIBLE);
        View view2 = this.rotateTabView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRotateTabView");
            view2 = null;
        }
        view2.setVisibility(View.INVISIBLE);
        View view3 = this.mosaicTabView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicTabView");
            view3 = null;
        }
        view3.setVisibility(View.INVISIBLE);
        View view4 = this.paintView;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
            view4 = null;
        }
        // Paint and mosaic overlays stay visible while cropping, so existing strokes show inside
        // the frame.
        view4.setVisibility(View.VISIBLE);
        View view5 = this.mosaicView;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
            view5 = null;
        }
        view5.setVisibility(View.VISIBLE);
        View view6 = this.cropView;
        if (view6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCropView");
            view6 = null;
        }
        view6.setVisibility(View.VISIBLE);
        PaintView paintView = this.paintView;
        if (paintView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
            paintView = null;
        }
        paintView.setIsOperation(false);
        MosaicView mosaicView = this.mosaicView;
        if (mosaicView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
            mosaicView = null;
        }
        mosaicView.setIsOperation(false);
        CropImageView cropImageView = this.cropView;
        if (cropImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCropView");
            cropImageView = null;
        }
        cropImageView.setIsOperation(true);
        ImageViewTouch imageViewTouch2 = this.imageViewTouch;
        if (imageViewTouch2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
            imageViewTouch2 = null;
        }
        // The view is fitted to the screen and scaling is turned off before getBitmapRect is read,
        // so the starting crop rectangle comes from the fitted layout. CropTask later maps the
        // frame back through the view matrix of that same layout.
        imageViewTouch2.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        ImageViewTouch imageViewTouch3 = this.imageViewTouch;
        if (imageViewTouch3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
            imageViewTouch3 = null;
        }
        imageViewTouch3.setScaleEnabled(false);
        ImageViewTouch imageViewTouch4 = this.imageViewTouch;
        if (imageViewTouch4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
            imageViewTouch4 = null;
        }
        RectF bitmapRect = imageViewTouch4.getBitmapRect();
        CropImageView cropImageView2 = this.cropView;
        if (cropImageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCropView");
            cropImageView2 = null;
        }
        // checkNotNull throws a NullPointerException if the image view reports no bitmap
        // rectangle.
        Intrinsics.checkNotNull(bitmapRect);
        cropImageView2.setCropRect(bitmapRect);
    }

    /**
     * Shows the rotate panel and hides the crop frame. It clears the paint and mosaic operation
     * flags but leaves the crop flag, and the visibility of both overlays, as the previous mode
     * left them.
     */
    public final void showRotateMode() {
        View view = this.mosaicTabView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicTabView");
            view = null;
        }
        view.setVisibility(View.INVISIBLE);
        View view2 = this.paintTabView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintTabView");
            view2 = null;
        }
        view2.setVisibility(View.INVISIBLE);
        View view3 = this.rotateTabView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRotateTabView");
            view3 = null;
        }
        view3.setVisibility(View.VISIBLE);
        CropImageView cropImageView = this.cropView;
        if (cropImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCropView");
            cropImageView = null;
        }
        cropImageView.setVisibility(View.INVISIBLE);
        PaintView paintView2 = this.paintView;
        if (paintView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
            paintView2 = null;
        }
        paintView2.setIsOperation(false);
        MosaicView mosaicView = this.mosaicView;
        if (mosaicView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
            mosaicView = null;
        }
        mosaicView.setIsOperation(false);
        View view4 = this.leftRightLayout;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLeftOrRight");
            view4 = null;
        }
        // Each of the four transform buttons sets modified, highlights its own icon, replaces the
        // bitmap with the helper's result and shows it. Each press works on the result of the
        // previous one. Because the field is replaced, later modes and the save chain all use the
        // transformed image.
        view4.setOnClickListener(v -> {
            modified = true;
            ImageView imageView = this.leftRightImg;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLeftOrRightImg");
                imageView = null;
            }
            updateIconTint(imageView, true);
            ImageView imageView2 = this.topBottomImg;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTopOrBottomImg");
                imageView2 = null;
            }
            updateIconTint(imageView2, false);
            ImageView imageView3 = this.turnLeftImg;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTurnLeftImg");
                imageView3 = null;
            }
            updateIconTint(imageView3, false);
            ImageView imageView4 = this.turnRightImg;
            if (imageView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTurnRightImg");
                imageView4 = null;
            }
            updateIconTint(imageView4, false);
            // The boolean chooses the flip axis: true for this button and false for the top-bottom
            // button.
            BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
            Bitmap bitmap = this.bitmap;
            Intrinsics.checkNotNull(bitmap);
            this.bitmap = bitmapUtils.flip(bitmap, true); // 左右翻转
            ImageViewTouch imageViewTouch = this.imageViewTouch;
            if (imageViewTouch == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
                imageViewTouch = null;
            }
            imageViewTouch.setImageBitmap(this.bitmap);
        });

        View view5 = this.topBottomLayout;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTopOrBottom");
            view5 = null;
        }
        view5.setOnClickListener(v -> {
            modified = true;
            ImageView imageView = this.leftRightImg;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLeftOrRightImg");
                imageView = null;
            }
            updateIconTint(imageView, false);
            ImageView imageView2 = this.topBottomImg;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTopOrBottomImg");
                imageView2 = null;
            }
            updateIconTint(imageView2, true);
            ImageView imageView3 = this.turnLeftImg;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTurnLeftImg");
                imageView3 = null;
            }
            updateIconTint(imageView3, false);
            ImageView imageView4 = this.turnRightImg;
            if (imageView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTurnRightImg");
                imageView4 = null;
            }
            updateIconTint(imageView4, false);
            BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
            Bitmap bitmap = this.bitmap;
            Intrinsics.checkNotNull(bitmap);
            this.bitmap = bitmapUtils.flip(bitmap, false);
            ImageViewTouch imageViewTouch = this.imageViewTouch;
            if (imageViewTouch == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
                imageViewTouch = null;
            }
            imageViewTouch.setImageBitmap(this.bitmap);

        });


        View view6 = this.turnLeftLayout;
        if (view6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTurnLeft");
            view6 = null;
        }
        view6.setOnClickListener(v -> {
            modified = true;
            ImageView imageView = this.leftRightImg;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLeftOrRightImg");
                imageView = null;
            }
            updateIconTint(imageView, false);
            ImageView imageView2 = this.topBottomImg;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTopOrBottomImg");
                imageView2 = null;
            }
            updateIconTint(imageView2, false);
            ImageView imageView3 = this.turnLeftImg;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTurnLeftImg");
                imageView3 = null;
            }
            updateIconTint(imageView3, true);
            ImageView imageView4 = this.turnRightImg;
            if (imageView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTurnRightImg");
                imageView4 = null;
            }
            updateIconTint(imageView4, false);
            BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
            Bitmap bitmap = this.bitmap;
            Intrinsics.checkNotNull(bitmap);
            // Turn-left passes -90 and turn-right passes 90 to the same rotate helper.
            this.bitmap = bitmapUtils.rotate(bitmap, -90);
            ImageViewTouch imageViewTouch = this.imageViewTouch;
            if (imageViewTouch == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
                imageViewTouch = null;
            }
            imageViewTouch.setImageBitmap(this.bitmap);
        });

        View view7 = this.turnRightLayout;
        if (view7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTurnRight");
            view7 = null;
        }
        view7.setOnClickListener(v -> {
            modified = true;
            ImageView imageView = this.leftRightImg;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLeftOrRightImg");
                imageView = null;
            }
            updateIconTint(imageView, false);
            ImageView imageView2 = this.topBottomImg;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTopOrBottomImg");
                imageView2 = null;
            }
            updateIconTint(imageView2, false);
            ImageView imageView3 = this.turnLeftImg;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTurnLeftImg");
                imageView3 = null;
            }
            updateIconTint(imageView3, false);
            ImageView imageView4 = this.turnRightImg;
            if (imageView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTurnRightImg");
                imageView4 = null;
            }
            updateIconTint(imageView4, true);
            BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
            Bitmap bitmap = this.bitmap;
            Intrinsics.checkNotNull(bitmap);
            this.bitmap = bitmapUtils.rotate(bitmap, 90);
            ImageViewTouch imageViewTouch = this.imageViewTouch;
            if (imageViewTouch == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
                imageViewTouch = null;
            }
            imageViewTouch.setImageBitmap(this.bitmap);
        });
    }

    /**
     * Yellow marks the chosen option and white the others. The color state list is read from
     * resources and applied as the icon's image tint.
     */
    public final void updateIconTint(ImageView imageView, boolean isColored) {
        if (isColored) {
            imageView.setImageTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.yellow));
        } else {
            imageView.setImageTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.white));
        }
    }

    /**
     * Shows the paint panel with both overlays visible, hides the crop frame and gives touch input
     * to the paint view alone. It also sizes the brush to the bitmap and attaches the color and
     * undo listeners.
     */
    public final void showPaintMode(Bitmap bitmap) {
        ImageViewTouch imageViewTouch = this.imageViewTouch;
        if (imageViewTouch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
            imageViewTouch = null;
        }
        imageViewTouch.setImageBitmap(bitmap);
        View view = this.rotateTabView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRotateTabView");
            view = null;
        }
        view.setVisibility(View.INVISIBLE);
        View view2 = this.mosaicTabView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicTabView");
            view2 = null;
        }
        view2.setVisibility(View.INVISIBLE);
        CropImageView cropImageView = this.cropView;
        if (cropImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCropView");
            cropImageView = null;
        }
        cropImageView.setVisibility(View.INVISIBLE);
        View view3 = this.paintView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
            view3 = null;
        }
        view3.setVisibility(View.VISIBLE);
        View view4 = this.mosaicView;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
            view4 = null;
        }
        view4.setVisibility(View.VISIBLE);
        View view5 = this.paintTabView;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintTabView");
            view5 = null;
        }
        view5.setVisibility(View.VISIBLE);
        MosaicView mosaicView = this.mosaicView;
        if (mosaicView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
            mosaicView = null;
        }
        mosaicView.setIsOperation(false);
        CropImageView cropImageView2 = this.cropView;
        if (cropImageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCropView");
            cropImageView2 = null;
        }
        cropImageView2.setIsOperation(false);
        // The brush width steps with bitmap width, and the first match wins: up to 400 gives 4,
        // 401 to 700 gives 8, 701 to 1300 gives 16, 1301 to 1500 gives 18, and anything wider gets
        // 2. The lower bounds 400, 700 and 1300 overlap the previous range, but those widths are
        // taken by the earlier branch. Example: a 1080-wide bitmap fails the first two tests and
        // lands in 701 to 1300, so the width is 16.
        if (bitmap.getWidth() <= 400) {
            PaintView paintView = this.paintView;
            if (paintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                paintView = null;
            }
            paintView.setWidth(4.0f);
        } else {
            int width = bitmap.getWidth();
            if (400 <= width && width < 701) {
                PaintView paintView2 = this.paintView;
                if (paintView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                    paintView2 = null;
                }
                paintView2.setWidth(8.0f);
            } else {
                int width2 = bitmap.getWidth();
                if (700 <= width2 && width2 < 1301) {
                    PaintView paintView3 = this.paintView;
                    if (paintView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                        paintView3 = null;
                    }
                    paintView3.setWidth(16.0f);
                } else {
                    int width3 = bitmap.getWidth();
                    if (1300 <= width3 && width3 < 1501) {
                        PaintView paintView4 = this.paintView;
                        if (paintView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                            paintView4 = null;
                        }
                        paintView4.setWidth(18.0f);
                    } else {
                        PaintView paintView5 = this.paintView;
                        if (paintView5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                            paintView5 = null;
                        }
                        paintView5.setWidth(2.0f);
                    }
                }
            }
        }
        // The layer is resized only after a flip or turn, and only when both sides differ from the
        // paint layer's recorded size. Example: recorded 1200x800 and current 800x1200 gives two
        // mismatches, so setBitmapSize runs. A mismatch in one side alone, or none, keeps the
        // recorded size.
        if (this.modified) {
            PaintView paintView6 = this.paintView;
            if (paintView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                paintView6 = null;
            }
            if (paintView6.getBitmapWidthSize() != bitmap.getWidth()) {
                PaintView paintView7 = this.paintView;
                if (paintView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                    paintView7 = null;
                }
                if (paintView7.getBitmapHeightSize() != bitmap.getHeight()) {
                    PaintView paintView8 = this.paintView;
                    if (paintView8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                        paintView8 = null;
                    }
                    paintView8.setBitmapSize(bitmap.getWidth(), bitmap.getHeight());
                }
            }
        }
        PaintView paintView9 = this.paintView;
        if (paintView9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
            paintView9 = null;
        }
        paintView9.setIsOperation(true);
        ColorGroup colorGroup = this.colorGroup;
        Intrinsics.checkNotNull(colorGroup);
        // The checked button is read through getBtnId rather than the checkedId argument. A null
        // group, a null id or any unlisted id falls through to the final branch.
        colorGroup.setOnCheckedChangeListener((group, checkedId) -> {
            PaintView paintView10;
            ColorGroup colorGroup2 = this.colorGroup;
            Integer num = null;
            if (colorGroup2 != null) {
                num = colorGroup2.getBtnId();
            }
            // The color values are opaque ARGB ints: -1 is 0xFFFFFFFF, -16777216 is 0xFF000000,
            // -256 is 0xFFFFFF00, -16711936 is 0xFF00FF00, and the fallback -65536 is 0xFFFF0000.
            if (num != null && num.intValue() == R.id.rad_white) {
                PaintView paintView11 = this.paintView;
                if (paintView11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                    paintView10 = null;
                } else {
                    paintView10 = paintView11;
                }
                paintView10.setColor(-1);
                return;
            }
            if (num != null && num.intValue() == R.id.rad_black) {
                PaintView paintView12 = this.paintView;
                if (paintView12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                    paintView10 = null;
                } else {
                    paintView10 = paintView12;
                }
                paintView10.setColor(-16777216);
            } else if (num != null && num.intValue() == R.id.rad_yellow) {
                PaintView paintView13 = this.paintView;
                if (paintView13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                    paintView10 = null;
                } else {
                    paintView10 = paintView13;
                }
                paintView10.setColor(-256);
            } else if (num != null && num.intValue() == R.id.rad_green) {
                PaintView paintView14 = this.paintView;
                if (paintView14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                    paintView10 = null;
                } else {
                    paintView10 = paintView14;
                }
                paintView10.setColor(-16711936);
            } else {
                PaintView paintView15 = this.paintView;
                if (paintView15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                    paintView10 = null;
                } else {
                    paintView10 = paintView15;
                }
                paintView10.setColor(-65536);
            }
        });
        // Paint undo is bound to the icon itself, while mosaic undo is bound to a surrounding
        // layout.
        View view6 = this.paintRevokeImg;
        if (view6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintRevokeImg");
            view6 = null;
        }
        view6.setOnClickListener(v -> {
            PaintView paintView10 = this.paintView;
            if (paintView10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                paintView10 = null;
            }
            paintView10.undo();
        });
    }


    /**
     * Loads the source through Glide as a bitmap, from the Uri when one is given and otherwise
     * from the path string. Both branches install targets with the same handling. On success the
     * image goes through limitSize with 1500, the paint layer takes its size, the image view shows
     * it fitted with zoom off, and paint mode opens. A cleared or failed load shows an error toast
     * and closes the activity.
     */
    public final void loadImage(String str, Uri uri) {
        if (uri != null) {
            GlideUtils.requestManager(getApplicationContext()).asBitmap().load(uri).into(new CustomTarget() {
                // Typed handler called by onResourceReady, which receives an Object because the
                // target is a raw CustomTarget.
                public void onBitmapReady(Bitmap resource, Transition transition) {
                    Intrinsics.checkNotNullParameter(resource, "resource");
                    bitmap = BitmapUtils.INSTANCE.limitSize(resource, 1500);
                    PaintView paintView = EditImgActivity.this.paintView;
                    ImageViewTouchBase viewTouchBitmap = null;
                    if (paintView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                        paintView = null;
                    }
                    // The paint layer is sized here, before paint mode opens, so the resize check
                    // in showPaintMode compares against this size.
                    paintView.setBitmapSize(
                            bitmap.getWidth(), bitmap.getHeight());
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_load_img), Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    ImageViewTouch imageViewTouch = EditImgActivity.this.imageViewTouch;
                    if (imageViewTouch == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
                        imageViewTouch = null;
                    }
                    // Zoom off and fit-to-screen give the same fixed layout that showCropMode sets
                    // before it reads the bitmap rectangle.
                    imageViewTouch.setScaleEnabled(false);
                    ImageViewTouchBase viewTouchBitmap2 = EditImgActivity.this.imageViewTouch;
                    if (viewTouchBitmap2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
                        viewTouchBitmap2 = null;
                    }
                    viewTouchBitmap2.setImageBitmap(bitmap);
                    ImageViewTouchBase viewTouchBitmap3 = EditImgActivity.this.imageViewTouch;
                    if (viewTouchBitmap3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
                    } else {
                        viewTouchBitmap = viewTouchBitmap3;
                    }
                    viewTouchBitmap.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    // Makes paint the starting tool. The mode field still holds -1 at this point,
                    // so the call is not skipped.
                    setEditMode(0);
                }

                @Override
                public void onLoadCleared(Drawable drawable) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_load_img), Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // A failed load ends the editor as a cleared one does.
                    onLoadCleared(errorDrawable);
                }

                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    onBitmapReady((Bitmap) resource, transition);
                }
            });
            return;
        }
        // Path branch, used when no Uri was given; its target handles results the same way as the
        // Uri target above.
        GlideUtils.requestManager(getApplicationContext()).asBitmap().load(str).into(new CustomTarget() {
            public void onBitmapReady(Bitmap resource, Transition transition) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                bitmap = BitmapUtils.INSTANCE.limitSize(resource, 1500);
                PaintView paintView = EditImgActivity.this.paintView;
                ImageViewTouchBase viewTouchBitmap = null;
                if (paintView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                    paintView = null;
                }
                paintView.setBitmapSize(
                        bitmap.getWidth(), bitmap.getHeight());
                if (bitmap == null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_load_img), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                ImageViewTouch imageViewTouch = EditImgActivity.this.imageViewTouch;
                if (imageViewTouch == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
                    imageViewTouch = null;
                }
                imageViewTouch.setScaleEnabled(false);
                ImageViewTouchBase viewTouchBitmap2 = EditImgActivity.this.imageViewTouch;
                if (viewTouchBitmap2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
                    viewTouchBitmap2 = null;
                }
                viewTouchBitmap2.setImageBitmap(bitmap);
                ImageViewTouchBase viewTouchBitmap3 = EditImgActivity.this.imageViewTouch;
                if (viewTouchBitmap3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
                } else {
                    viewTouchBitmap = viewTouchBitmap3;
                }
                viewTouchBitmap.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                setEditMode(0);
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_load_img), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed load ends the editor as a cleared one does.
                onLoadCleared(errorDrawable);
            }

            @Override
            public void onResourceReady(Object resource, Transition transition) {
                onBitmapReady((Bitmap) resource, transition);
            }
        });
    }

    /**
     * Starts the save chain on the current bitmap, using the image view's matrix, after showing a
     * progress dialog and recording a click event through UMPostUtils. It returns right away; the
     * next step starts in MosaicTask.onResult.
     */
    public final void applyEdits() {
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        String string = getResources().getString(R.string.saveing);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The progress dialog stays up across all the async steps and is dismissed in
        // saveToGallery, or when a save step fails.
        dialogHelper.showProgressDialog(this, string);
        UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        uMPostUtils.onEvent(applicationContext, "tool_page_picedit_save_click");
        ImageViewTouch imageViewTouch = this.imageViewTouch;
        if (imageViewTouch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
            imageViewTouch = null;
        }
        Matrix imageMatrix = imageViewTouch.getImageMatrix();
        Intrinsics.checkNotNullExpressionValue(imageMatrix, "getImageMatrix(...)");
        // The matrix and the mosaic view's canUndo value are read while the task is built and
        // passed to SaveImageTask. The task is kept in mosaicTask and run with the current bitmap
        // as its only parameter.
        MosaicTask task = new MosaicTask(imageMatrix);
        this.mosaicTask = task;
        Intrinsics.checkNotNull(task);
        task.execute(new Bitmap[]{this.bitmap});
    }

    /**
     * First save step, built on SaveImageTask. It overrides drawOverlay, which paints the mosaic
     * layer onto a canvas, and onResult, which stores the baked image and chooses the next step.
     */
    public final class MosaicTask extends SaveImageTask {
        public MosaicTask(Matrix matrix) {
            super(matrix, EditImgActivity.this.mosaicView.canUndo());
        }

        /**
         * Draws the mosaic view's layer unscaled at the canvas origin. The save and restore pair
         * keeps canvas state from carrying past this call. Nothing is drawn when the view has no
         * layer.
         */
        @Override
        public void drawOverlay(Canvas canvas, Matrix matrix) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            Intrinsics.checkNotNullParameter(matrix, "m");
            canvas.save();
            MosaicView mosaicView = EditImgActivity.this.mosaicView;
            if (mosaicView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
                mosaicView = null;
            }
            if (mosaicView.getMosaicBit() != null) {
                MosaicView mosaicView2 = EditImgActivity.this.mosaicView;
                if (mosaicView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
                    mosaicView2 = null;
                }
                Bitmap mosaicBit = mosaicView2.getMosaicBit();
                Intrinsics.checkNotNull(mosaicBit);
                canvas.drawBitmap(mosaicBit, 0.0f, 0.0f, null);
            }
            canvas.restore();
        }

        /**
         * Takes the mosaic-baked bitmap, shows it, then picks the next step: PaintTask if the
         * paint view has strokes, otherwise CropTask in crop mode, otherwise a direct save.
         * Example: strokes plus crop mode runs all three steps, because PaintTask moves on to
         * CropTask in mode 2; with neither, the file is saved at once.
         */
        @Override
        public void onResult(Bitmap bitmap) {
            Intrinsics.checkNotNullParameter(bitmap, "result");
            EditImgActivity.this.bitmap = bitmap;
            ImageViewTouch imageViewTouch = EditImgActivity.this.imageViewTouch;
            PaintView paintView = null;
            if (imageViewTouch == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
                imageViewTouch = null;
            }
            imageViewTouch.setImageBitmap(EditImgActivity.this.bitmap);
            PaintView paintView2 = EditImgActivity.this.paintView;
            if (paintView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
            } else {
                paintView = paintView2;
            }
            if (paintView.canUndo()) {
                EditImgActivity.this.paintTask = new PaintTask();
                AsyncTask asyncTask = EditImgActivity.this.paintTask;
                Intrinsics.checkNotNull(asyncTask);
                asyncTask.execute(new Bitmap[]{EditImgActivity.this.bitmap});
            } else if (EditImgActivity.this.mode == 2) {
                EditImgActivity.this.cropTask = new CropTask();
                AsyncTask asyncTask2 = EditImgActivity.this.cropTask;
                Intrinsics.checkNotNull(asyncTask2);
                asyncTask2.execute(new Bitmap[]{EditImgActivity.this.bitmap});
            } else {
                EditImgActivity.this.saveToGallery();
            }
        }
    }

    /**
     * Second save step: merges the paint view's layer onto the bitmap in the background. Any
     * exception yields null, and onPostExecute reports null as a save error after closing the
     * progress dialog.
     */
    public final class PaintTask extends AsyncTask<Bitmap, Void, Bitmap> {
        public PaintTask() {
        }

        @Override
        public Bitmap doInBackground(Bitmap... bitmapArr) {
            Bitmap bitmap2;
            Intrinsics.checkNotNullParameter(bitmapArr, "params");
            try {
                BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
                // The merge reads the activity's bitmap field, which onResult set just before
                // execute, rather than the params array.
                Bitmap bitmap3 = EditImgActivity.this.bitmap;
                PaintView paintView = EditImgActivity.this.paintView;
                if (paintView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
                    paintView = null;
                }
                Bitmap paintBit = paintView.getPaintBit();
                // checkNotNull throws a NullPointerException when there is no paint layer; the
                // catch below turns that into a null result.
                Intrinsics.checkNotNull(paintBit);
                bitmap2 = bitmapUtils.merge(bitmap3, paintBit);
            } catch (Exception e) {
                e.printStackTrace();
                bitmap2 = null;
            }
            return bitmap2;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                EditImgActivity.this.bitmap = bitmap;
                ImageViewTouch imageViewTouch = null;
                // In crop mode the merged image is shown and then cropped; otherwise it is shown
                // and saved.
                if (EditImgActivity.this.mode == 2) {
                    ImageViewTouch imageViewTouch2 = EditImgActivity.this.imageViewTouch;
                    if (imageViewTouch2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
                    } else {
                        imageViewTouch = imageViewTouch2;
                    }
                    imageViewTouch.setImageBitmap(EditImgActivity.this.bitmap);
                    EditImgActivity.this.cropTask = new CropTask();
                    AsyncTask asyncTask = EditImgActivity.this.cropTask;
                    Intrinsics.checkNotNull(asyncTask);
                    asyncTask.execute(new Bitmap[]{EditImgActivity.this.bitmap});
                    return;
                }
                ImageViewTouch imageViewTouch3 = EditImgActivity.this.imageViewTouch;
                if (imageViewTouch3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
                } else {
                    imageViewTouch = imageViewTouch3;
                }
                imageViewTouch.setImageBitmap(EditImgActivity.this.bitmap);
                EditImgActivity.this.saveToGallery();
                return;
            }
            DialogHelper.INSTANCE.dismissDialog();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Crop step: cuts the area inside the crop frame out of the bitmap passed to execute,
     * converting the frame from screen coordinates to bitmap pixels first.
     */
    public final class CropTask extends AsyncTask<Bitmap, Void, Bitmap> {
        public CropTask() {
        }

        @Override
        public Bitmap doInBackground(Bitmap... bitmapArr) {
            Bitmap bitmap;
            Intrinsics.checkNotNullParameter(bitmapArr, "params");
            CropImageView cropImageView = EditImgActivity.this.cropView;
            ImageViewTouchBase imageViewTouchBase = null;
            if (cropImageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCropView");
                cropImageView = null;
            }
            RectF cropRect = cropImageView.getCropRect();
            ImageViewTouchBase imageViewTouchBase2 = EditImgActivity.this.imageViewTouch;
            if (imageViewTouchBase2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mImageViewTouch");
            } else {
                imageViewTouchBase = imageViewTouchBase2;
            }
            // A copy is made so that inverting it below leaves the image view's own matrix
            // unchanged.
            Matrix matrix = new Matrix(imageViewTouchBase.getImageViewMatrix());
            float[] mValues = new float[9];
            matrix.getValues(mValues);
            // Map the crop rectangle from view space back into bitmap space
            MatrixValues inverted = new MatrixValues(mValues).invert();
            matrix.setValues(inverted.values());
            // Example: with a fitted scale of 0.5 and a 100-pixel left offset, a frame edge at
            // view x=300 maps to bitmap x=(300-100)/0.5=400.
            matrix.mapRect(cropRect);
            try {
                // Float edges are truncated to ints. createBitmap throws IllegalArgumentException
                // when the rectangle reaches outside the bitmap or has zero width or height, and
                // that becomes a null result.
                bitmap = Bitmap.createBitmap(bitmapArr[0], (int) cropRect.left, (int) cropRect.top, (int) cropRect.width(), (int) cropRect.height());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                bitmap = null;
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // On success the crop frame is hidden, so showExitDialog no longer counts it as a
            // pending edit, and the cropped image is saved.
            if (bitmap != null) {
                CropImageView cropImageView = EditImgActivity.this.cropView;
                if (cropImageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCropView");
                    cropImageView = null;
                }
                cropImageView.setVisibility(View.INVISIBLE);
                EditImgActivity.this.bitmap = bitmap;
                EditImgActivity.this.saveToGallery();
                return;
            }
            DialogHelper.INSTANCE.dismissDialog();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the bitmap as a PNG into a new media store entry named from the current time, and
     * requests a media scan of the matching screenshot-directory path. It then opens ShareActivity
     * with that path, the entry's Uri and an image flag, and closes the editor. A null entry Uri
     * or a null output stream closes the progress dialog and shows an error toast instead.
     */
    public final void saveToGallery() {
        try {
            if (bitmap != null) {
                // The name follows the pattern yyyy.MM.dd.HH.mm.ss with .png added, using the
                // device's default time zone and locale.
                String format = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(Calendar.getInstance().getTime());
                String fileName = format + ".png";
                RecordConfig recordConfig = RecordConfig.INSTANCE;
                Context applicationContext = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                Uri insertMediaUri = recordConfig.insertMediaUri(applicationContext, false, fileName);
                if (insertMediaUri != null) {
                    OutputStream openOutputStream = getContentResolver().openOutputStream(insertMediaUri);
                    if (openOutputStream != null) {
                        Bitmap bitmap = this.bitmap;
                        Intrinsics.checkNotNull(bitmap);
                        try {
                            // PNG is lossless, so Bitmap.compress ignores the quality value 90.
                            // The finally block closes the stream even when compress or flush
                            // throws.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, openOutputStream);
                            openOutputStream.flush();
                        } finally {
                            openOutputStream.close();
                        }
                        MediaFileUtils mediaFileUtils = MediaFileUtils.INSTANCE;
                        Context applicationContext2 = getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                        // The same screenshot-directory path is handed to ShareActivity under
                        // video_path, the key this activity itself reads for its source path.
                        mediaFileUtils.scanMedia(applicationContext2, mediaFileUtils.getScreenshotDir() + fileName);
                        DialogHelper.INSTANCE.dismissDialog();

                        Intent intent = new Intent(this, ShareActivity.class);
                        intent.putExtra("video_path", mediaFileUtils.getScreenshotDir() + fileName);
                        intent.putExtra("file_uri", insertMediaUri.toString());
                        intent.putExtra("is_img", true);
                        // finish right after startActivity removes the editor, so going back from
                        // the share screen does not return here.
                        startActivity(intent);
                        finish();
                        return;
                    }
                    DialogHelper.INSTANCE.dismissDialog();
                    ToastHelper toastHelper = ToastHelper.INSTANCE;
                    Context applicationContext3 = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext3, "getApplicationContext(...)");
                    toastHelper.showToast(applicationContext3, "保存出错 请重试");
                } else {
                    DialogHelper.INSTANCE.dismissDialog();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_error), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, including the checked IOException that opening, flushing or closing
            // the stream can raise, is rethrown unchecked through sneakyThrow. It reaches the
            // caller, a task's onPostExecute or MosaicTask.onResult, without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * After the superclass teardown, frees the overlays through clearAll on the paint view and
     * release on the mosaic view. System.gc only asks the runtime for a collection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PaintView paintView = this.paintView;
        MosaicView mosaicView = null;
        if (paintView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaintView");
            paintView = null;
        }

        paintView.clearAll();
        MosaicView mosaicView2 = this.mosaicView;
        if (mosaicView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMosaicView");
        } else {
            mosaicView = mosaicView2;
        }
        mosaicView.release();
        System.gc();
    }

    /**
     * Back opens the same exit prompt as the toolbar button instead of the default back handling;
     * all other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and the original throwable is
        // thrown unchanged. The RuntimeException return type exists only so callers can write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Listener for every save-or-discard prompt shown by showExitDialog: confirm saves, and cancel
     * closes the editor without saving.
     */
    private final class Confirm implements DialogHelper.ConfirmListener {
        @Override
        public void onConfirm() {
            DialogHelper.INSTANCE.dismissDialog();
            // The confirm dialog is dismissed before applyEdits opens its progress dialog through
            // the same helper.
            applyEdits();
        }

        @Override
        public void onCancel() {
            DialogHelper.INSTANCE.dismissDialog();
            finish();
        }
    }
}

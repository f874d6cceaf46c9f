/*
 * Toggles a floating paint board made of two EasyFloat windows, found again by their tags. Whether
 * the drawing tag is showing decides if a call opens or closes the board. The PaintView is
 * captured when the drawing layout is built and is then shared by undo, close and resize. The
 * optional callback hears each open and each close.
 */
package com.vallelia.screen.record.weight.paint;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;

import com.dalnolin.mediakit.prefs.ScreenUtils;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.weight.easyfloat.EasyFloat;
import com.vallelia.screen.record.weight.edit.img.paint.PaintView;

import kotlin.Unit;

/**
 * The floating paint board: a full-screen drawing window (float_paint_drawing_layout) with a tool
 * bar above it (float_paint_fun_layout: undo, close). Closing clears the drawing. Each
 * showPaintFloat call opens the board, or closes it when it is open.
 */
public class PaintFloatManager {
    private static final String DRAWING_TAG = "paint_drawing";
    private static final String FUN_TAG = "paint_fun";
    private static PaintFloatManager instance;
    private PaintCallback callback;
    private PaintView paintView;

    public interface PaintCallback {
        void show();

        void dismiss();
    }

    /**
     * Created on the first call; every later call returns that same object, so the callback and
     * PaintView survive between showings.
     */
    public static PaintFloatManager getInstance() {
        if (instance == null) {
            instance = new PaintFloatManager();
        }
        return instance;
    }

    public void setCallback(PaintCallback callback) {
        this.callback = callback;
    }

    public void showPaintFloat(Context context) {
        // Already open, so this call closes the board instead.
        if (EasyFloat.isShow(DRAWING_TAG)) {
            dismissPaintFloat();
            return;
        }
        // The drawing window opens first, so paintView is set before the tool bar's buttons can
        // use it.
        EasyFloat.with(context)
                .setTag(DRAWING_TAG)
                .setMatchParent(true, true)
                .setLayout(R.layout.float_paint_drawing_layout, view -> {
                    paintView = view.findViewById(R.id.paintView);
                    // Stroke width of 4 dp, turned into pixels for this screen.
                    paintView.setWidth(ScreenUtils.INSTANCE.dp2px(context, 4f));
                    paintView.setIsOperation(true);
                    // The bitmap gets the screen size as soon as the view exists.
                    resizeBoard(context);
                    return Unit.INSTANCE;
                })
                .show();
        // The tool bar sits centred at the top, 60 dp down.
        EasyFloat.with(context)
                .setTag(FUN_TAG)
                .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.INSTANCE.dp2px(context, 60f))
                .setLayout(R.layout.float_paint_fun_layout, view -> {
                    // Undo acts on the PaintView of the drawing window shown alongside.
                    view.findViewById(R.id.paint_fun_revoke).setOnClickListener(v -> paintView.undo());
                    view.findViewById(R.id.paint_fun_close).setOnClickListener(v -> dismissPaintFloat());
                    return Unit.INSTANCE;
                })
                .show();
        if (callback != null) {
            callback.show();
        }
    }

    public void dismissPaintFloat() {
        // The drawing is wiped before the windows go, so the next opening starts blank.
        paintView.clearAll();
        EasyFloat.dismiss(FUN_TAG);
        EasyFloat.dismiss(DRAWING_TAG);
        if (callback != null) {
            callback.dismiss();
        }
    }

    /** After a rotation the board takes the new screen size; what was drawn is dropped. */
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        // Skipped while the board is hidden, so paintView is only resized while in use.
        if (EasyFloat.isShow(DRAWING_TAG)) {
            resizeBoard(context);
        }
    }

    private void resizeBoard(Context context) {
        // Uses the display width and the real height, so the bitmap covers the whole screen.
        paintView.setBitmapSize(ScreenUtils.INSTANCE.getDisplayWidth(context), ScreenUtils.INSTANCE.getRealHeight(context));
    }
}

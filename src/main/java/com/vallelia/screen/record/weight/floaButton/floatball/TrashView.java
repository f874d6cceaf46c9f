package com.vallelia.screen.record.weight.floaButton.floatball;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.dalnolin.mediakit.prefs.ScreenUtils;

/**
 * The drop target at the bottom centre of the screen, shown while the ball is dragged: a fixed
 * trash icon, and an action icon that grows while the ball is over it. Its window passes all
 * touches through.
 */
public class TrashView extends FrameLayout {
    private final ImageView mFixedTrashIcon;
    private final ImageView mActionTrashIcon;
    private final int mIconSize;
    private final int mMarginBottom;
    private TrashViewListener mTrashViewListener;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

    public TrashView(Context context) {
        super(context);
        mIconSize = ScreenUtils.INSTANCE.dp2px(context, 56f);
        mMarginBottom = ScreenUtils.INSTANCE.dp2px(context, 40f);
        mFixedTrashIcon = new ImageView(context);
        mActionTrashIcon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(mIconSize, mIconSize, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        iconParams.bottomMargin = mMarginBottom;
        addView(mFixedTrashIcon, iconParams);
        addView(mActionTrashIcon, new LayoutParams(iconParams));
        setScaleTrashIcon(false);
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mParams.gravity = Gravity.START | Gravity.BOTTOM;
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return mParams;
    }

    public void setTrashViewListener(TrashViewListener listener) {
        mTrashViewListener = listener;
    }

    public void setFixedTrashIconImage(@DrawableRes int resId) {
        mFixedTrashIcon.setImageResource(resId);
    }

    public void setActionTrashIconImage(@DrawableRes int resId) {
        mActionTrashIcon.setImageResource(resId);
    }

    /** The action icon takes the ball's size times scale; it shows only while the ball is over it. */
    public void updateActionTrashIcon(float width, float height, float scale) {
        ViewGroup.LayoutParams params = mActionTrashIcon.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        mActionTrashIcon.setLayoutParams(params);
    }

    public void setScaleTrashIcon(boolean isEnter) {
        mActionTrashIcon.setVisibility(isEnter ? VISIBLE : INVISIBLE);
        mFixedTrashIcon.setVisibility(isEnter ? INVISIBLE : VISIBLE);
    }

    /** A down event starts a drag, so the action icon is sized to the ball again. */
    public void onTouchFloatingView(MotionEvent event, int x, int y) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mTrashViewListener != null) {
            mTrashViewListener.onUpdateActionTrashIcon();
            setScaleTrashIcon(false);
        }
    }

    public boolean isTrashEnabled() {
        return getVisibility() == VISIBLE;
    }

    /** The fixed icon's square on screen, worked out from the window's place at the bottom. */
    public void getWindowDrawingRect(Rect outRect) {
        Point size = screenSize();
        int left = (size.x - mIconSize) / 2;
        int top = size.y - mMarginBottom - mIconSize;
        outRect.set(left, top, left + mIconSize, top + mIconSize);
    }

    public float getTrashIconCenterX() {
        return screenSize().x / 2f;
    }

    public float getTrashIconCenterY() {
        return screenSize().y - mMarginBottom - mIconSize / 2f;
    }

    private Point screenSize() {
        Point size = new Point();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }
}

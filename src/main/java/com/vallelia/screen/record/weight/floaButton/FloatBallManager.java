/*
 * Coordinates a floating-ball overlay: the ball, its popup menu, a status-bar helper view and a
 * trash drop target, all placed through the WindowManager. show attaches the status-bar view and
 * the ball and adds the trash view once. hide hides the ball at once and detaches the windows 300
 * ms later, unless show has run in the meantime. Touch events from the ball drive the trash
 * interaction: during a drag the trash view appears, overlap is tracked, entering it gives haptic
 * feedback, and releasing over it records an analytics event and hides everything. The ball fades
 * when the menu closes and returns to full opacity when the menu opens.
 */
package com.vallelia.screen.record.weight.floaButton;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;

import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.weight.floaButton.floatball.FloatBall;
import com.vallelia.screen.record.weight.floaButton.floatball.FloatBallCfg;
import com.vallelia.screen.record.weight.floaButton.floatball.StatusBarView;
import com.vallelia.screen.record.weight.floaButton.floatball.TrashView;
import com.vallelia.screen.record.weight.floaButton.floatball.TrashViewListener;
import com.vallelia.screen.record.weight.floaButton.menu.FloatMenu;
import com.vallelia.screen.record.weight.floaButton.menu.FloatMenuCfg;
import com.vallelia.screen.record.weight.floaButton.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class FloatBallManager
implements TrashViewListener,
FloatBall.OnTouchEventListener {
    private Context mContext;
    private WindowManager mWindowManager;

    private FloatBall floatBall;
    private FloatMenu floatMenu;
    private StatusBarView statusBarView;
    /**
     * setMenu replaces this list with the caller's list. buildMenu must run after any change for
     * the menu to show it.
     */
    private List<MenuItem> menuItems = new ArrayList<MenuItem>();

    private TrashView mTrashView;
    /**
     * Filled in by computeScreenSize at construction and again on every configuration change.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    public int floatballX;
    public int floatballY;

    /**
     * Guards show and hide against repeated calls, and is checked again by the delayed removal in
     * hide.
     */
    private boolean isShowing = false;

    /**
     * Makes sure addView and removeView for the trash view each run once per show/hide cycle.
     */
    private boolean isAddTrashView = false;

    /**
     * Reused by isIntersectWithTrash to avoid allocating on every move. The ball rect's left and
     * top are also sent to the trash view on every touch, so they hold the position from the last
     * overlap check.
     */
    private Rect mFloatBallRect;
    private Rect mTrashViewRect;

    private OnFloatBallClickListener mFloatballClickListener;

    /**
     * sanim restores full opacity and tanim fades the ball. Each is created on first use and then
     * reused.
     */
    private ObjectAnimator sanim = null;
    private ObjectAnimator tanim = null;


    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    public FloatBallManager(Context context, FloatBallCfg ballCfg){
        this(context, ballCfg, null);
    }

    public FloatBallManager(Context context, FloatBallCfg ballCfg, FloatMenuCfg menuCfg) {
        mContext = context;

        // "window" is the value of Context.WINDOW_SERVICE.
        mWindowManager = (WindowManager)mContext.getSystemService("window");

        computeScreenSize();

        floatBall = new FloatBall(mContext, this, ballCfg);
        floatBall.setOnTouchEventListener(this);

        // Closing the menu starts the fade-out of the ball.
        floatMenu = new FloatMenu(mContext, this, menuCfg, new FloatMenu.OnMenuCloseListener() {
            @Override
            public void onClose() {
                //菜单消失设置悬浮球透明
                floatBtnTransparent();
            }
        });

        statusBarView = new StatusBarView(mContext, this);

        mTrashView = new TrashView(mContext);
        mTrashView.setTrashViewListener(this);

        mFloatBallRect = new Rect();
        mTrashViewRect = new Rect();
    }

    private void computeScreenSize(){
        Point size = new Point();
        mWindowManager.getDefaultDisplay().getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    /**
     * Swaps in the given context and its window manager, so every later attach and remove uses
     * them. The menu is detached so the overlay always starts closed. The trash view is added once
     * and then hidden right away, so it only shows during a drag.
     */
    public void show(Context context) {
        if(isShowing){
            return;
        }
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        isShowing = true;
        floatBall.setVisibility(View.VISIBLE);

        statusBarView.attachToWindow(mWindowManager);
        floatBall.attachToWindow(mWindowManager);
        floatMenu.detachFromWindow(mWindowManager);

        if (!isAddTrashView) {
            mWindowManager.addView(mTrashView, mTrashView.getWindowLayoutParams());
            isAddTrashView = true;
        }

        goneTrashView();
    }

    /**
     * The ball is hidden at once, and the windows are removed 300 ms later on the trash view's
     * handler. The runnable checks isShowing again, so a show inside that delay keeps everything
     * attached. For example, with hide at 0 ms and show at 100 ms, the runnable at 300 ms finds
     * isShowing true and does nothing, and show does not re-add the trash view because
     * isAddTrashView is still true.
     */
    public void hide() {
        if(!isShowing){
            return;
        }
        isShowing = false;
        floatBall.setVisibility(View.GONE);
        floatMenu.detachFromWindow(mWindowManager);
        mTrashView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing) {
                    return;
                }
                floatBall.detachFromWindow(mWindowManager);
                if (isAddTrashView) {
                    mWindowManager.removeView(mTrashView);
                    isAddTrashView = false;
                }
                goneTrashView();
            }
        }, 300);
    }

    public boolean isShow() {
        return isShowing;
    }

    /**
     * Measures the screen again for the new orientation, then reset makes the ball visible,
     * restarts its sleep runnable and closes the menu.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        computeScreenSize();
        reset();
    }

    public void onStatusBarHeightChange() {
        floatBall.onLayoutChange();
    }

    public void reset() {
        floatBall.setVisibility(View.VISIBLE);
        floatBall.postSleepRunnable();
        floatMenu.detachFromWindow(mWindowManager);
    }

    public void onFloatBallClick() {
        if(mFloatballClickListener != null){
            mFloatballClickListener.onFloatBallClick();
        }
    }

    public void setFloatBallText(String text) {
        floatBall.setText(text);
    }

    public void setFloatBallIcon(Drawable foreground){
        floatBall.setFloatBallIcon(foreground);
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener l) {
        mFloatballClickListener = l;
    }

    //构建菜单
    public void buildMenu() {
        inflateMenuItem();
    }

    public FloatBallManager addMenuItem(MenuItem menuItem) {
        menuItems.add(menuItem);
        return this;
    }

    public MenuItem getMenu(int index) {
        return menuItems.get(index);
    }

    public FloatBallManager setMenu(List<MenuItem> menu) {
        this.menuItems = menu;
        return this;
    }

    public int getMenuItemSize(){
        // Returns 0 if setMenu was given null.
        return menuItems != null ? menuItems.size() : 0;
    }

    /**
     * Brings the ball back to full opacity before opening the menu.
     */
    public void showMenu() {
        floatBtnCancelTransparent();
        floatMenu.attachToWindow(mWindowManager);
    }

    public void closeMenu() {
        floatBtnTransparent();
        floatMenu.closeMenu();
    }

    public void setKeepScreenOn(){
        statusBarView.setKeepScreenOn(true);
    }

    public void setKeepScreenOff(){
        statusBarView.setKeepScreenOn(false);
    }

    //悬浮球透明
    public void floatBtnTransparent(){
        // The opposite animation is ended first so that two animators never drive alpha at once.
        // tanim has five keyframes spread over 5000 ms, so alpha falls from 1.0 to 0.5 in four
        // steps of 1250 ms each, and every restart begins again at 1.0.
        if (sanim != null) {
            sanim.end();
        }
        if(tanim == null) {
            tanim = ObjectAnimator.ofFloat(floatBall, "alpha", 1.0f, 0.8f, 0.7f, 0.6f, 0.5f);
            tanim.setDuration(5000);
        }
        tanim.start();
    }

    //悬浮球取消透明
    public void floatBtnCancelTransparent(){
        // Ends any fade in progress, then animates alpha to 1.0 over 500 ms.
        if(tanim != null){
            tanim.end();
        }
        if(sanim == null) {
            sanim = ObjectAnimator.ofFloat(floatBall, "alpha", 1.0f);
            sanim.setDuration(500);
        }
        sanim.start();
    }

    /**
     * Clears the existing item views before adding the items in list order, so rebuilding does not
     * duplicate entries.
     */
    private void inflateMenuItem() {
        floatMenu.removeAllItemViews();
        for (MenuItem menuItem : menuItems) {
            floatMenu.addItem(menuItem);
        }
    }

    /***************************************TrashViewListener********************************/

    public int getStatusBarHeight() {
        return statusBarView.getStatusBarHeight();
    }

    @Override
    public void onUpdateActionTrashIcon() {
        // Sizes the trash target from the ball's current size, scaled by 1.5.
        mTrashView.updateActionTrashIcon(floatBall.getWidth(), floatBall.getHeight(), 1.5F);
    }

    @Override
    public void onTrashAnimationStarted(int animationType) {

    }

    @Override
    public void onTrashAnimationEnd(int animationType) {

    }

    /***************************************OnTouchEventListener********************************/

    @Override
    public void onFloatBallTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int state = floatBall.getState();
        // Any move shows the trash view. state is read before setIntersecting or setNormal runs,
        // so a state of 1 means the ball was overlapping the trash on the previous event.
        if (action == MotionEvent.ACTION_MOVE) {
            this.showTrashView();
            boolean intersectWithTrash = isIntersectWithTrash();
            boolean wasIntersecting = (state == 1);
            if (intersectWithTrash) {
                // While overlapping, the ball is told the trash icon's centre on every move, not
                // only when it enters.
                this.floatBall.setIntersecting((int) mTrashView.getTrashIconCenterX(), (int) mTrashView.getTrashIconCenterY());
            }

            // Haptic feedback and icon scaling happen only on the move that enters the trash.
            // Leaving the trash hands the ball the raw pointer position and shrinks the icon
            // again.
            if (intersectWithTrash && !wasIntersecting) {
                floatBall.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                mTrashView.setScaleTrashIcon(true);
            } else {
                if (!intersectWithTrash && wasIntersecting) {
                    floatBall.setNormal((int) event.getRawX(), (int) event.getRawY());
                    mTrashView.setScaleTrashIcon(false);
                }
            }
        } else {
            // On release or cancel, a ball that was overlapping the trash ends the session: the
            // event is recorded, the ball finishes, and hide removes the windows after its delay.
            // Otherwise only the trash view is hidden.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (state == 1) {
                    // 发送友盟埋点事件 [悬浮球关闭操作埋点]
                    UMPostUtils.INSTANCE.onEvent(mContext.getApplicationContext(), "float_hidden");
                    floatBall.setFinishing();
                    mTrashView.setScaleTrashIcon(false);
                    hide();
                } else {
                    goneTrashView();
                }
            }
        }

        // Every touch event is forwarded to the trash view, with the ball position from the last
        // overlap check.
        mTrashView.onTouchFloatingView(event, mFloatBallRect.left, mFloatBallRect.top);
    }


    /*************************private*************************/

    private boolean isIntersectWithTrash() {
        // When the trash is disabled, both rects keep their last measured values.
        if (!mTrashView.isTrashEnabled()) {
            return false;
        }

        mTrashView.getWindowDrawingRect(mTrashViewRect);
        floatBall.getWindowDrawingRect(mFloatBallRect);
        return Rect.intersects(mTrashViewRect, mFloatBallRect);
    }

    public void showTrashView(){
        // Only switches between GONE and VISIBLE, so an INVISIBLE trash view stays as it is.
        // goneTrashView below follows the same rule.
        if(mTrashView.getVisibility() == View.GONE){
            mTrashView.setVisibility(View.VISIBLE);
        }
    }

    public void goneTrashView(){
        if(mTrashView.getVisibility() == View.VISIBLE){
            mTrashView.setVisibility(View.GONE);
        }
    }

    /*************************getter&setter*************************/

    public int getBallSize(){
        return floatBall.getSize();
    }
    /**
     * Forwards to the trash view and sets the icon shown while the ball is not over the trash.
     */
    public void setFixedTrashIconImage(@DrawableRes int resId) {
        mTrashView.setFixedTrashIconImage(resId);
    }

    public void setActionTrashIconImage(@DrawableRes int resId) {
       mTrashView.setActionTrashIconImage(resId);
    }
}

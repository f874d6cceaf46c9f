package com.vallelia.screen.record.weight.floaButton.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * One icon of the float menu; a tap runs action. The item keeps its own view, so a new icon
 * shows at once in a menu already built.
 */
public abstract class MenuItem {
    private final ImageView mView;

    public MenuItem(Context context) {
        mView = new ImageView(context);
        mView.setOnClickListener(this::action);
    }

    public abstract void action(View view);

    public void setImageIcon(@DrawableRes int resId) {
        mView.setImageResource(resId);
    }

    public ImageView getView() {
        return mView;
    }
}

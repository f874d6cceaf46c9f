/*
 * Declares the shared base for the share screen's binding: sixteen view references set once
 * through the constructor, plus a click handler and a ShareViewModel held as variables. Getters
 * return the stored fields directly, while changes go through the abstract setListener and
 * setViewModel that a concrete binding implements. Views are passed by position, so callers must
 * keep the constructor's parameter order.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.vallelia.screen.record.ui.activity.ShareActivity;
import com.vallelia.screen.record.ui.viewmodel.ShareViewModel;

public abstract class ActivityShareBinding extends ViewDataBinding {

    public final CardView firstCardView;

    public final CardView secondCardView;

    public final CardView thirdCardView;

    public final LinearLayout topLayout;

    public final AppBarLayout appBar;

    public final Button actionButton;

    public final TextView titleText;

    public final ImageView firstImageView;

    public final ImageView secondImageView;

    public final LinearLayout bottomLayout;

    public final ImageView thirdImageView;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final Toolbar toolbar;

    public final RelativeLayout shareTtBody;

    public final CardView fourthCardView;
    // variables
    public ShareActivity.ShareClickHandler mListener;
    /**
     * These are public fields. Assigning them directly skips the abstract setters and whatever
     * rebind or notification the concrete binding ties to them; the getters below let Kotlin's
     * property syntax go through the setters.
     */
    public ShareViewModel mViewModel;

    /**
     * The views must arrive in this exact parameter order; localFieldCount is handed unchanged to
     * ViewDataBinding.
     */
    public ActivityShareBinding(Object _bindingComponent, View _root, int localFieldCount, CardView firstCardView, CardView secondCardView, CardView thirdCardView, LinearLayout topLayout, AppBarLayout appBar, Button actionButton, TextView titleText, ImageView firstImageView, ImageView secondImageView, LinearLayout bottomLayout, ImageView thirdImageView, TextView firstTextView, TextView secondTextView, Toolbar toolbar, RelativeLayout shareTtBody, CardView fourthCardView) {
        super(_bindingComponent, _root, localFieldCount);
        this.firstCardView = firstCardView;

        this.secondCardView = secondCardView;

        this.thirdCardView = thirdCardView;

        this.topLayout = topLayout;

        this.appBar = appBar;

        this.actionButton = actionButton;

        this.titleText = titleText;

        this.firstImageView = firstImageView;

        this.secondImageView = secondImageView;

        this.bottomLayout = bottomLayout;

        this.thirdImageView = thirdImageView;

        this.firstTextView = firstTextView;

        this.secondTextView = secondTextView;

        this.toolbar = toolbar;

        this.shareTtBody = shareTtBody;

        this.fourthCardView = fourthCardView;
    }

    /**
     * Returns the stored field directly, null unless a handler has been set.
     */
    public ShareActivity.ShareClickHandler getListener() {
        return mListener;
    }

    // set the click handler
    public abstract void setListener(ShareActivity.ShareClickHandler Listener);

    /**
     * Returns mViewModel as stored, null until something assigns it.
     */
    public ShareViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * A concrete binding supplies this setter and decides which rebind or notification follows a
     * new view model.
     */
    public abstract void setViewModel(ShareViewModel viewModel);
}

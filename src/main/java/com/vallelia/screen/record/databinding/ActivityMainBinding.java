/*
 * Holds final references to the main screen's views, among them the app bar items, two bars, a tip
 * layout, a tab layout and a view pager. It also holds three bindable variables: rootView,
 * viewModel and handler. A subclass supplies the views through the constructor and implements
 * setHandler and setViewModel, which are the routes for changing viewModel and handler.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.vallelia.screen.record.ui.activity.MainActivity;
import com.vallelia.screen.record.ui.viewmodel.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView menuImage;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final RelativeLayout firstLayout;
    @NonNull
    public final RelativeLayout secondLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final LinearLayout firstBar;
    @NonNull
    public final LinearLayout secondBar;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final RelativeLayout floatTipLayout;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final ViewPager viewPager;
    // variables
    @Bindable
    public View rootView;
    /**
     * rootView has no abstract setter declared here, unlike viewModel and handler.
     */
    @Bindable
    public MainViewModel viewModel;
    @Bindable
    public MainActivity.ClickHandler handler;

    /**
     * Each argument is stored in the field of the same name. Callers must keep this exact order,
     * because same-typed views such as the three RelativeLayouts or five TextViews would otherwise
     * be silently swapped without a compile error.
     */
    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView logoImage
        , TextView titleText
        , ImageView menuImage
        , AppBarLayout appBar
        , RelativeLayout firstLayout
        , RelativeLayout secondLayout
        , TextView firstText
        , LinearLayout firstBar
        , LinearLayout secondBar
        , ImageView firstIcon
        , RelativeLayout floatTipLayout
        , TextView thirdText
        , ImageView secondIcon
        , TextView secondText
        , TabLayout tabLayout
        , TextView thirdTextView
        , ViewPager viewPager
    ) {
        // _localFieldCount tells ViewDataBinding how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.menuImage = menuImage;
        this.appBar = appBar;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstText = firstText;
        this.firstBar = firstBar;
        this.secondBar = secondBar;
        this.firstIcon = firstIcon;
        this.floatTipLayout = floatTipLayout;
        this.thirdText = thirdText;
        this.secondIcon = secondIcon;
        this.secondText = secondText;
        this.tabLayout = tabLayout;
        this.thirdTextView = thirdTextView;
        this.viewPager = viewPager;
    }

    /**
     * The implementation is expected to store the handler in the handler field and mark it for
     * rebinding.
     */
    public abstract void setHandler(@Nullable com.vallelia.screen.record.ui.activity.MainActivity.ClickHandler Handler);

    public abstract void setViewModel(@Nullable com.vallelia.screen.record.ui.viewmodel.MainViewModel ViewModel);
}

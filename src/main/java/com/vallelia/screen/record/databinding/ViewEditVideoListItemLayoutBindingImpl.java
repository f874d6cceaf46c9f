/*
 * Binds one video row to an EditVideoInfo and an ItemCallback. The info is watched as local field
 * 0, so a change event with field id 0 re-dirties the row. executeBindings reads the path, select
 * state, inverted state and transition mode, then loads the image, sets two visibilities and picks
 * the transition icon. Three click handlers, with source ids 1 to 3, go onto the content frame,
 * thumbnail and transition icon on a full pass, and each forwards to the callback read at click
 * time.
 */
package com.vallelia.screen.record.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.dalnolin.mediakit.adapter.ImageBindingAdapter;
import com.dalnolin.mediakit.callback.ViewClickHandler;
import com.dalnolin.mediakit.callback.ItemCallback;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.EditVideoInfo;

public class ViewEditVideoListItemLayoutBindingImpl extends ViewEditVideoListItemLayoutBinding implements ViewClickHandler.OnClickListener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    public final android.widget.ImageView mboundView4;
    public final android.view.View.OnClickListener mCallback9;
    public final android.view.View.OnClickListener mCallback7;
    public final android.view.View.OnClickListener mCallback8;

    public ViewEditVideoListItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots, 0 to 6, all found without an id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ViewEditVideoListItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the observed videoInfo in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.actionButton.setTag(null);
        this.contentFrame.setTag(null);
        this.itemLayout.setTag(null);
        // The view in slot 4 is kept only here. Its visibility follows the negated inverted flag.
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.selectIcon.setTag(null);
        this.thumbnailImage.setTag(null);
        this.transitionIcon.setTag(null);
        setRootTag(root);
        // Source ids 1, 2 and 3 match the cases in _internalCallbackOnClick.
        mCallback9 = new ViewClickHandler(this, 3);
        mCallback7 = new ViewClickHandler(this, 1);
        mCallback8 = new ViewClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full pass, and it is the only bit that attaches the click
                // listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 12 is the video info and id 2 is the callback. Any other id returns false.
        if (12 == variableId) {
            setVideoInfo((com.vallelia.screen.record.bean.EditVideoInfo) variable);
        }
        else if (2 == variableId) {
            setCallback((ItemCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoInfo(com.vallelia.screen.record.bean.EditVideoInfo VideoInfo) {
        // This moves change observation in slot 0 onto the new info before the field is updated.
        updateRegistration(0, VideoInfo);
        this.mVideoInfo = VideoInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable ItemCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x2 is not tested in executeBindings. The handlers read mCallback on each click,
            // so a new callback takes effect without a rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed. Changes from any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoInfo((com.vallelia.screen.record.bean.EditVideoInfo) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVideoInfo(com.vallelia.screen.record.bean.EditVideoInfo VideoInfo, int fieldId) {
        // Only field id 0 dirties the row. Any other property id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String videoInfoPath = null;
        Drawable transitionIconDrawable = null;
        com.vallelia.screen.record.bean.EditVideoInfo.EditVideoInfoConfig videoInfoInfoConfig = null;
        boolean videoInfoInvertedGetVal = false;
        boolean videoInfoNotInverted = false;
        boolean videoInfoIsSelect = false;
        boolean videoInfoIsSelectGetVal = false;
        EditVideoInfo videoInfo = mVideoInfo;
        java.lang.Object videoInfoInfoConfigTransitionMode = null;
        boolean videoInfoInfoConfigTransitionModeNotNull = false;

        // Mask 0x5 means the info changed (0x1) or a full pass was requested (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
                // A null info leaves the defaults: path null, both negated flags true, and no
                // transition, so the add icon is chosen.
                if (videoInfo != null) {
                    videoInfoInvertedGetVal = videoInfo.getInverted();
                    videoInfoIsSelectGetVal = videoInfo.isSelect();
                    videoInfoPath = videoInfo.getPath();
                    videoInfoInfoConfig = videoInfo.getInfoConfig();
                }

                videoInfoNotInverted = !videoInfoInvertedGetVal;
                // This holds the negation despite its name. For example, isSelect() true makes
                // this false, and false is what setVisible receives.
                videoInfoIsSelect = !videoInfoIsSelectGetVal;

                if (videoInfoInfoConfig != null) {
                    videoInfoInfoConfigTransitionMode = videoInfoInfoConfig.getTransitionMode();
                }

                videoInfoInfoConfigTransitionModeNotNull = (videoInfoInfoConfigTransitionMode) != (null);
                if((dirtyFlags & 0x5L) != 0) {
                    if(videoInfoInfoConfigTransitionModeNotNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // a set transition shows the delete icon, otherwise the add icon
                transitionIconDrawable = AppCompatResources.getDrawable(this.transitionIcon.getContext(),
                        videoInfoInfoConfigTransitionModeNotNull ? R.drawable.ic_transition_delete_24dp : R.drawable.ic_transition_existence);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ImageBindingAdapter.loadImage(this.actionButton, videoInfoPath);
            ImageBindingAdapter.setVisible(this.selectIcon, videoInfoIsSelect);
            ImageViewBindingAdapter.setImageDrawable(this.transitionIcon, transitionIconDrawable);
            ImageBindingAdapter.setVisible(this.mboundView4, videoInfoNotInverted);
        }
        // Listeners are only attached on a full pass, because the handler objects never change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.contentFrame.setOnClickListener(mCallback7);
            this.thumbnailImage.setOnClickListener(mCallback8);
            this.transitionIcon.setOnClickListener(mCallback9);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once per click. All three sources make the same call, so the callback can tell them
        // apart only by the View argument. A null callback drops the click.
        ItemCallback callback = mCallback;

        switch(sourceId) {
            case 1: {
                if (callback != null) {
                    callback.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                if (callback != null) {
                    callback.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                if (callback != null) {
                    callback.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * All bits start set, then the constructor's invalidateAll narrows them to 0x4.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoInfo
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
        flag 3 (0x8L): videoInfo.infoConfig.transitionMode == null
        flag 4 (0x10L): videoInfo.infoConfig.transitionMode != null
    flag mapping end*/
}

/*
 * A row view in the video edit list. setDataToView binds an EditVideoInfo, consumes long presses
 * and routes clicks on the body, delete and transition views to an EditVideoListListener supplied
 * from outside. Delete asks for confirmation first and reports removal only on confirm. Both
 * listeners are read at event time, so they can be set before or after binding. hideIcon and
 * showIcon toggle the transition icon.
 */
package com.vallelia.screen.record.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalnolin.mediakit.callback.ItemCallback;
import com.dalnolin.mediakit.prefs.DialogHelper;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.EditVideoInfo;
import com.vallelia.screen.record.databinding.ViewEditVideoListItemLayoutBinding;
import com.vallelia.screen.record.weight.edit.video.list.EditVideoListLayout;
import com.bratalia.base.BaseVMView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemEditVideoListView extends BaseVMView<EditVideoInfo, ViewEditVideoListItemLayoutBinding> {

    /**
     * Null means item clicks, confirmed deletes and transition taps are dropped without effect.
     */
    public EditVideoListLayout.EditVideoListListener changeListener;
    public View.OnLongClickListener longClickListener;

    public ItemEditVideoListView(@NotNull Context context) {
        super(context);
    }

    @Override
    public void setDataToView(@NotNull EditVideoInfo data) {
        ViewEditVideoListItemLayoutBinding dataBinding = getDataBinding();
        dataBinding.setVideoInfo(data);
        dataBinding = getDataBinding();
        // The handler always returns true, so the long press is consumed and no ordinary click
        // follows it, even when no long-click listener is set.
        dataBinding.contentFrame.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onLongClick(v);
            }
            return true;
        });
        dataBinding = getDataBinding();
        // A new callback per bind captures this data, so a reused view reports the item it
        // currently shows.
        dataBinding.setCallback(new ItemCallback() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.edit_video_list_item_body) {
                    //点击了整个item
                    if (changeListener != null) {
                        changeListener.onItemClick(data);
                    }
                } else if (id == R.id.edit_video_list_item_delete) {
                    // 删除
                    DialogHelper.INSTANCE.showConfirmDialog(getContext(), false,
                            getContext().getResources().getString(R.string.dialog_delete_hint),
                            getContext().getResources().getString(R.string.dialog_delete_video),
                            getContext().getResources().getString(R.string.ok),
                            getContext().getResources().getString(R.string.cancel),
                            new DialogHelper.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The dialog is dismissed before the removal is reported, so
                                    // the listener acts with no dialog on screen.
                                    DialogHelper.INSTANCE.dismissDialog();
                                    if (changeListener != null) {
                                        changeListener.onItemRemoved(data);
                                    }
                                }

                                @Override
                                public void onCancel() { DialogHelper.INSTANCE.dismissDialog(); }
                            }
                    );
                } else if (id == R.id.edit_video_list_item_transition) {
                    //点击了设置转场
                    if (changeListener != null) {
                        changeListener.onItemChanged(data);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_edit_video_list_item_layout;
    }

    public final void setEditVideoListItemChangeListener(@Nullable EditVideoListLayout.EditVideoListListener changeListener) {
        this.changeListener = changeListener;
    }

    public final void setEditVideoListItemLongListener(@Nullable View.OnLongClickListener longListener) {
        this.longClickListener = longListener;
    }

    public final void hideIcon() {
        ViewEditVideoListItemLayoutBinding dataBinding = getDataBinding();
        // The null check makes this a no-op when no binding exists yet.
        ImageView imageView = dataBinding != null ? dataBinding.transitionIcon : null;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    public final void showIcon() {
        ViewEditVideoListItemLayoutBinding dataBinding = getDataBinding();
        // Same guard as hideIcon: without a binding nothing is shown.
        ImageView imageView = dataBinding != null ? dataBinding.transitionIcon : null;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

}

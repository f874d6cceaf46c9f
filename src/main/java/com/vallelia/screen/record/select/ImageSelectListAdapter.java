/*
 * Lists MediaData items as thumbnails, each with a GIF marker, a video duration and a selection
 * number, and keeps the picks as adapter positions in selectedPositions. In single mode a tap
 * records one position and notifies the listener; otherwise it goes through toggleSelection.
 * toggleSelection caps new picks at maxSelectCount and refreshes every selected row so their
 * numbers stay in order. getSelectedItems maps the stored positions back to items with getItem on
 * the current list.
 */
package com.vallelia.screen.record.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.prefs.DurationFormatter;
import com.bumptech.glide.request.RequestOptions;
import com.vallelia.screen.record.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ImageSelectListAdapter extends androidx.recyclerview.widget.ListAdapter<MediaData, ImageSelectListAdapter.SelectViewHolder> {
    public final boolean singleSelect;
    public final int maxSelectCount;
    public final OnSelectLimitListener selectListener;
    /**
     * Kept in tap order. A row's shown number is its index here plus one, and getSelectedItems
     * returns items in the same order.
     */
    public final ArrayList<Integer> selectedPositions;

    public interface OnSelectLimitListener {
        void onSelectLimitReached();
    }

    public ImageSelectListAdapter(boolean singleSelect, int maxSelectCount, OnSelectLimitListener selectListener) {
        super(new ImageSelectDiffCallback());
        this.singleSelect = singleSelect;
        this.maxSelectCount = maxSelectCount;
        this.selectListener = selectListener;
        this.selectedPositions = new ArrayList<>();
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_select_img_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new SelectViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SelectViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MediaData data = getItem(position);
        com.bumptech.glide.Glide.with(holder.itemView.getContext().getApplicationContext()).load(data.getUri())
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .into(holder.getThumbnailView());
        // INVISIBLE rather than GONE keeps the marker's space in the row layout.
        holder.getGifView().setVisibility(MediaMimeType.INSTANCE.isGif(data.getMimeType()) ? View.VISIBLE : View.INVISIBLE);
        holder.getVideoTimeView().setVisibility(MediaMimeType.INSTANCE.isVideo(data.getMimeType()) ? View.VISIBLE : View.INVISIBLE);
        if (MediaMimeType.INSTANCE.isVideo(data.getMimeType())) {
            // Non-video rows keep whatever text they had, and the line above hides it.
            holder.getVideoTimeView().setText(DurationFormatter.instance.formatDuration(data.getDuration()));
        }
        if (data.isChecked()) {
            if (holder.getSelectNumView().getVisibility() != View.VISIBLE) {
                holder.getSelectNumView().setVisibility(View.VISIBLE);
            }
            // Example: with selectedPositions [5, 2], the row at position 2 shows "2" and the row
            // at position 5 shows "1".
            holder.getSelectNumView().setText(String.valueOf(selectedPositions.indexOf(holder.getAdapterPosition()) + 1));
        } else if (holder.getSelectNumView().getVisibility() != View.INVISIBLE) {
            // The visibility check skips resetting a row that is already hidden.
            holder.getSelectNumView().setVisibility(View.INVISIBLE);
            holder.getSelectNumView().setText("");
        }
        holder.itemView.setOnClickListener(view -> onItemClick(ImageSelectListAdapter.this, holder, view));
    }

    public static final void onItemClick(ImageSelectListAdapter this$0, SelectViewHolder holder, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // In single mode only the first tap counts: it stores the position and tells the listener,
        // and later taps do nothing because the list is no longer empty. The item's checked flag
        // is not changed on this path.
        if (this$0.singleSelect) {
            if (this$0.selectedPositions.size() == 0) {
                this$0.selectedPositions.add(holder.getAdapterPosition());
                OnSelectLimitListener onSelectLimitListener = this$0.selectListener;
                if (onSelectLimitListener != null) {
                    onSelectLimitListener.onSelectLimitReached();
                }
            }
        } else {
            this$0.toggleSelection(holder);
        }
    }

    public final void toggleSelection(SelectViewHolder holder) {
        int position = holder.getAdapterPosition();
        // The limit blocks only new picks, so tapping a row that is already selected still
        // deselects it. Example: with maxSelectCount 3 and three picks, a tap on a fourth row
        // shows a toast with the limit and returns unchanged.
        if (!this.selectedPositions.contains(position) && this.selectedPositions.size() >= this.maxSelectCount) {
            Toast.makeText(holder.itemView.getContext(), "最大只能选择" + this.maxSelectCount + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaData data = getItem(position);
        data.setChecked(!data.isChecked());
        // Passing Integer.valueOf makes remove drop the element equal to position; passing the
        // plain int would remove by index instead.
        if (this.selectedPositions.contains(position)) {
            this.selectedPositions.remove(Integer.valueOf(position));
            // The deselected row is refreshed here on its own because the loop below only walks
            // rows that are still selected.
            notifyItemChanged(position);
        } else {
            this.selectedPositions.add(position);
        }
        // Every remaining selected row is refreshed because removing one pick shifts the numbers
        // of the picks made after it.
        Iterator<Integer> it = this.selectedPositions.iterator();
        while (it.hasNext()) {
            Integer i = it.next();
            Intrinsics.checkNotNull(i);
            notifyItemChanged(i);
        }
    }

    public final ArrayList<MediaData> getSelectedItems() {
        ArrayList<MediaData> items = new ArrayList<>();
        for (Integer i : selectedPositions) {
            Intrinsics.checkNotNull(i);
            items.add(getItem(i));
        }
        return items;
    }

    @Override
    public void submitList(List<MediaData> list) {
        // Passing a copy means that resubmitting the caller's same list still runs a diff, since
        // ListAdapter ignores a list identical to its current one.
        super.submitList(list != null ? new ArrayList(list) : null);
    }

    public final class SelectViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public final ImageView thumbnailView;
        public final ImageView gifView;
        public final TextView videoTimeView;
        public final TextView selectNumView;

        public SelectViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.thumbnailView = (ImageView) view.findViewById(R.id.select_item_img);
            this.gifView = (ImageView) view.findViewById(R.id.select_img_gif);
            this.videoTimeView = (TextView) view.findViewById(R.id.select_video_time);
            this.selectNumView = (TextView) view.findViewById(R.id.select_num);
        }

        public final ImageView getThumbnailView() {
            return this.thumbnailView;
        }

        public final TextView getSelectNumView() {
            return this.selectNumView;
        }

        public final TextView getVideoTimeView() {
            return this.videoTimeView;
        }

        public final ImageView getGifView() {
            return this.gifView;
        }
    }

    public static final class ImageSelectDiffCallback extends DiffUtil.ItemCallback<MediaData> {
        @Override
        public boolean areItemsTheSame(MediaData oldItem, MediaData newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Both checks compare id, MIME type, file name and the checked flag, so a change in
            // the checked flag makes the diff treat the row as a different item rather than an
            // updated one.
            return oldItem.getId() == newItem.getId() &&
                    Intrinsics.areEqual(oldItem.getMimeType(), newItem.getMimeType()) &&
                    Intrinsics.areEqual(oldItem.getFileName(), newItem.getFileName()) &&
                    oldItem.isChecked() == newItem.isChecked();
        }

        @Override
        public boolean areContentsTheSame(MediaData oldItem, MediaData newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem.getId() == newItem.getId() &&
                    Intrinsics.areEqual(oldItem.getMimeType(), newItem.getMimeType()) &&
                    Intrinsics.areEqual(oldItem.getFileName(), newItem.getFileName()) &&
                    oldItem.isChecked() == newItem.isChecked();
        }
    }
}

/*
 * Backs a ViewPager with one full-size ItemGalleryImgView per ImgInfo, taken from the adapter's
 * own copy of the list given to setItems. Each page is built when the pager asks for its position
 * and removed again in destroyItem. The view itself is the page's key object.
 */
package com.vallelia.screen.record.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.vallelia.screen.record.bean.ImgInfo;
import com.vallelia.screen.record.ui.viewholder.ItemGalleryImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the gallery: one zoomable ItemGalleryImgView an image.
 */
public final class GalleryPagerAdapter extends PagerAdapter {
    /**
     * Filled by copying the caller's elements, so later changes to the caller's list don't reach
     * the pager until setItems runs again.
     */
    private final List<ImgInfo> items = new ArrayList<>();

    public void setItems(List<ImgInfo> images) {
        items.clear();
        // A null list leaves zero pages.
        if (images != null) {
            items.addAll(images);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ItemGalleryImgView view = new ItemGalleryImgView(container.getContext());
        view.setData(items.get(position));
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This holds only because instantiateItem returns the view it added.
        return view == object;
    }

    /** Rebuilds every page after setItems, so a deleted image leaves the pager. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}

/*
 * Shows the recorded-video list with pull-to-refresh, an empty-state view and a storage-permission
 * overlay. initView connects the recycler and the refresh layout to the adapter and the view
 * model. initData subscribes to shared app-level LiveData (VIP refresh, list-changed flag, storage
 * grant) and to this screen's loading and video LiveData. A list-changed signal reloads at once
 * while resumed, or sets needsRefresh so onResume reloads later. Each delivered list resets the
 * shared flag to false.
 */
package com.vallelia.screen.record.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.adapter.ListVideoAdapter;
import com.vallelia.screen.record.base.AppBaseMVVMFragment;
import com.vallelia.screen.record.bean.VideoInfo;
import com.vallelia.screen.record.databinding.FragmentVideoLayoutBinding;
import com.vallelia.screen.record.ui.viewmodel.ListVideoViewModel;

import java.util.ArrayList;
import java.util.Objects;

public final class ListVideoFragment extends AppBaseMVVMFragment<ListVideoViewModel, FragmentVideoLayoutBinding> {

    public final ListVideoAdapter adapter = new ListVideoAdapter();
    /**
     * Set true in onResume and false in onPause. The list-changed observer reads it to choose
     * between loading now and deferring through needsRefresh.
     */
    public boolean isResumed;
    // A reload requested while paused is deferred until the next onResume
    public boolean needsRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_layout;
    }

    @Override
    public void initView(View view, Bundle bundle) {
        FragmentVideoLayoutBinding binding = getBinding();
        binding.videoRecyclerView.setHasFixedSize(true);
        binding.videoRecyclerView.setAdapter(adapter);
        // The refresh spinner is started by the gesture and stopped only by the loading observer
        // below, so loadVideos must eventually post false to loading.
        binding.videoRefreshLayout.setOnRefreshListener(() -> getViewModel().loadVideos(getMContext()));
    }

    @Override
    public void initData() {
        getAppViewModel().getVipRefreshLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean t) {
                // Only true re-binds the adapter; false is ignored.
                if (t) {
                    bindAdapter();
                }
            }
        });
        getAppViewModel().getVideoListChanged().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean creating) {
                // False values come from this fragment clearing the flag after a list arrives, so
                // only true starts a load.
                if (creating) {
                    if (isResumed) {
                        needsRefresh = false;
                        getViewModel().loadVideos(getMContext());
                    } else {
                        needsRefresh = true;
                    }
                }
            }
        });
        getViewModel().getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean refreshing) {
                getBinding().videoRefreshLayout.setRefreshing(refreshing);
            }
        });
        getViewModel().getVideos().observe(getViewLifecycleOwner(), new Observer<ArrayList<VideoInfo>>() {
            @Override
            public void onChanged(ArrayList<VideoInfo> videos) {
                // A null or empty list shows the empty view, e.g. zero videos shows noVideoLayout
                // and three videos hides it.
                setEmptyViewVisible(videos == null || videos.isEmpty());
                adapter.replaceItems(getMContext(), videos);
                View videoRecyclerView = getBinding().videoRecyclerView;
                // After 1.5 s the list scrolls back to the top, but only for more than three
                // items: four items scroll, three stay put.
                videoRecyclerView.postDelayed(() -> {
                    if (videos.size() > 3) {
                        getBinding().videoRecyclerView.smoothScrollToPosition(0);
                    }
                }, 1500L);
                // Clearing the shared flag lets a later true count as a new change. It also lets
                // the storage observer load again, since that observer skips loading while the
                // flag is true.
                getAppViewModel().getVideoListChanged().setValue(Boolean.FALSE);
            }
        });
        getAppViewModel().getStorageGranted().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean granted) {
                if (granted) {
                    if (getBinding().videoPreLayout.getVisibility() == View.VISIBLE) {
                        getBinding().videoPreLayout.setVisibility(View.GONE);
                    }
                    // When the list-changed flag is already true, that observer will load, so
                    // loading here as well would fetch twice.
                    if (!Objects.equals(getAppViewModel().getVideoListChanged().getValue(), Boolean.TRUE)) {
                        getViewModel().loadVideos(getMContext());
                    }
                } else {
                    // The empty list goes through the videos observer, which shows the empty view,
                    // empties the adapter and clears the list-changed flag.
                    getViewModel().getVideos().setValue(new ArrayList<VideoInfo>());
                    if (getBinding().videoPreLayout.getVisibility() == View.GONE) {
                        getBinding().videoPreLayout.setVisibility(View.VISIBLE);
                        // The listener is attached only on the GONE to VISIBLE switch. A tap asks
                        // the app view model to show the storage prompt.
                        getBinding().videoPreLayout.setOnClickListener(v -> {
                            getAppViewModel().getShowStoragePrompt().setValue(Boolean.TRUE);
                        });
                    }
                }
            }
        });
    }

    @Override
    public void loadData() { }

    private void bindAdapter() {
        // requireContext throws if the fragment is detached. That can only happen if a VIP refresh
        // reaches the observer outside the view lifecycle.
        Context context = requireContext();
        adapter.refresh(context);
    }

    /**
     * Visibility is written only when it would change, so repeated lists of the same emptiness
     * cause no layout work.
     */
    private void setEmptyViewVisible(boolean visible) {
        if (visible) {
            if (getBinding().noVideoLayout.getVisibility() != View.VISIBLE) {
                getBinding().noVideoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (getBinding().noVideoLayout.getVisibility() != View.GONE) {
                getBinding().noVideoLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMPostUtils.INSTANCE.onPageEnd("VideoFragment");
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onPageStart("VideoFragment");
        isResumed = true;
        // Runs the reload deferred by a list change that arrived while paused, clearing the flag
        // first so it runs once.
        if (needsRefresh) {
            needsRefresh = false;
            getViewModel().loadVideos(getMContext());
        }
    }
}

package com.vallelia.screen.record.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.vallelia.screen.record.R;
import com.vallelia.screen.record.databinding.ActivityEditVideoToGifBindingImpl;
import com.vallelia.screen.record.ui.viewmodel.EditVideoToGifViewModel;
import com.vallelia.screen.record.weight.edit.video.clip.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The range bar keeps 1950 ms between its thumbs, and the GIF screen saves only clips over 1950 ms (and up to 20 s). */
@RunWith(RobolectricTestRunner.class)
public class EditVideoToGifRangeTest {
    private static void touch(RangeSeekBar bar, int action, float x) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 20, 0));
    }

    @Test
    public void rangeNotOverTheMinimumIsRefused() {
        ActivityEditVideoToGifBindingImpl binding = new ActivityEditVideoToGifBindingImpl(null,
                LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_edit_video_to_gif, null));
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> lifecycle[0];
        lifecycle[0] = new LifecycleRegistry(owner);
        lifecycle[0].setCurrentState(Lifecycle.State.RESUMED);
        binding.setLifecycleOwner(owner);
        EditVideoToGifViewModel vm = new EditVideoToGifViewModel();
        binding.setViewModel(vm);

        // As the screen sets it up: the whole video, thumbs at least 1950 ms apart.
        RangeSeekBar bar = binding.rangeSeekBar;
        bar.layout(0, 0, 1000, 40);
        bar.setRangeValues(0L, 10_000L);
        bar.setMin_cut_time(1950L);
        bar.setOnRangeSeekBarChangeListener((b, min, max, action, isMin, thumb) -> vm.setRange(min, max));
        touch(bar, MotionEvent.ACTION_DOWN, 995);
        touch(bar, MotionEvent.ACTION_MOVE, 0);
        touch(bar, MotionEvent.ACTION_UP, 0);
        assertEquals(1950.0, vm.getOutputVideoSeconds().getValue(), 0.0);
        binding.executePendingBindings();
        assertFalse(binding.titleText.isEnabled());

        vm.setRange(0.0, 3000.0);
        binding.executePendingBindings();
        assertTrue(binding.titleText.isEnabled());
        vm.setRange(0.0, 25_000.0);
        binding.executePendingBindings();
        assertFalse(binding.titleText.isEnabled());
    }
}

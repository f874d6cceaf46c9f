/*
 * Inflates, under Robolectric, every layout listed in DataBinderMapperImpl through DataBindingUtil
 * and checks that each binding found all its views. It then tests a landscape variant and live
 * two-way binding on the settings fragment layout. inflate is the shared step: it asserts a
 * binding came back and that each of its public final View fields is set. The second test attaches
 * SettingViewModel with the activity as lifecycle owner, then checks that a LiveData value reaches
 * a TextView and that the preview switch writes its state back.
 */
package com.vallelia.screen.record.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallelia.screen.record.DataBinderMapperImpl;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.ui.viewmodel.SettingViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    /**
     * Reassigned in the first test after the qualifier change, so later inflation there uses the
     * landscape configuration.
     */
    private AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** Inflates a layout through DataBindingUtil and checks that every view field of its binding class was found. */
    private ViewDataBinding inflate(int layoutId) throws Exception {
        // Inflated with a null parent and not attached; DataBindingUtil gives null for a layout
        // without a binding, which the next assertion reports by layout name.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layoutId, null, false);
        String name = activity.getResources().getResourceEntryName(layoutId);
        assertNotNull(name, binding);
        // The returned object is a generated Impl subclass, so the view fields are read from the
        // superclass that declares them.
        for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
            // The exact modifier comparison keeps only fields that are public and final and
            // nothing more, which skips static ones.
            if (View.class.isAssignableFrom(field.getType()) && field.getModifiers() == (Modifier.PUBLIC | Modifier.FINAL)) {
                assertNotNull(name + "." + field.getName(), field.get(binding));
            }
        }
        return binding;
    }

    @Test
    public void everyBindingLayoutInflatesWithItsTaggedViews() throws Exception {
        // INTERNAL_LAYOUT_ID_LOOKUP is keyed by layout resource id, so each key is one layout to
        // inflate.
        for (int i = 0; i < DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.size(); i++) {
            inflate(DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i));
        }
        ViewItemSelectImgLayoutBinding item = (ViewItemSelectImgLayoutBinding) inflate(R.layout.view_item_select_img_layout);
        assertEquals(R.id.select_item_img, item.itemImage.getId());
        assertEquals(R.id.select_video_time, item.videoTimeText.getId());
        // Adds the land qualifier; the activity is rebuilt so that its resources take the new
        // configuration before activity_preview is inflated again.
        RuntimeEnvironment.setQualifiers("+land");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertTrue(inflate(R.layout.activity_preview) instanceof ActivityPreviewBindingLandImpl);
    }

    @Test
    public void liveDataReachesTheViewAndTheSwitchWritesBack() throws Exception {
        FragmentSettingLayoutBinding binding = (FragmentSettingLayoutBinding) inflate(R.layout.fragment_setting_layout);
        activity.setContentView(binding.getRoot());
        SettingViewModel viewModel = new SettingViewModel();
        binding.setLifecycleOwner(activity);
        binding.setViewModel(viewModel);
        // Pending binding work runs when the main looper idles, so the looper is idled after
        // attaching the view model and again after setting the value.
        ShadowLooper.idleMainLooper();

        viewModel.fpsText.setValue("60 fps");
        ShadowLooper.idleMainLooper();
        assertEquals("60 fps", binding.textEight.getText().toString());

        // Two-way: toggling the switch (CompoundButton adapter) writes its state back to the view model.
        boolean checked = binding.previewSwitch.isChecked();
        // performClick toggles the switch; the assertion expects previewSubject to hold the
        // opposite of the state read before the click.
        binding.previewSwitch.performClick();
        assertEquals(!checked, viewModel.previewSubject.getValue());
    }
}

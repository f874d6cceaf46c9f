/*
 * Checks that resource ids taken from this app's R and from library R classes resolve, in the
 * resources Robolectric loads, to the expected type and entry name. It also checks that a few of
 * these ids load as real resources. assertPinned compares both names for one id, and the second
 * test inflates a library layout by its id.
 */
package com.vallelia.screen.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hand-written R values name the same resources in the linked table: a drifted pin fails here. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    /**
     * Both names must match: an id pointing at another entry of the same type, or at the same name
     * under another type, fails.
     */
    private void assertPinned(int id, String type, String name) {
        assertEquals(type, res.getResourceTypeName(id));
        assertEquals(name, res.getResourceEntryName(id));
    }

    @Test
    public void handWrittenIdsResolveToTheirNames() {
        assertPinned(R.layout.activity_main, "layout", "activity_main");
        assertPinned(R.string.app_name, "string", "app_name");
        assertPinned(com.bratalia.base.R.anim.base_dialog_ios_in, "anim", "base_dialog_ios_in");
        // A styleable is an array of attr ids; the index constant picks the entry for
        // image_stroke_color, so both the array and the index are checked.
        assertPinned(R.styleable.ColorRadio[R.styleable.ColorRadio_image_stroke_color], "attr", "image_stroke_color");
        assertPinned(R.drawable.ic_back_24dp, "drawable", "ic_back_24dp");
        assertPinned(com.dalnolin.mediakit.R.raw.base_vert, "raw", "base_vert");
        assertPinned(androidx.recyclerview.R.attr.layoutManager, "attr", "layoutManager");
        // Loading the animation and the drawable goes past the name lookup and shows the entry
        // holds a usable resource.
        assertNotNull(AnimationUtils.loadAnimation(context, com.bratalia.base.R.anim.base_dialog_ios_in));
        assertNotNull(res.getDrawable(R.drawable.ic_back_24dp, null));
    }

    @Test
    public void layoutInflatesByItsHandWrittenId() {
        // Inflated with a null parent, so no layout params come from a root.
        View view = LayoutInflater.from(context).inflate(com.zenvivel.dtcommon.R.layout.activity_icp, null);
        assertNotNull(view);
    }
}

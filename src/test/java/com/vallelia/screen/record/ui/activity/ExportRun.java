package com.vallelia.screen.record.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.dalnolin.mediakit.MediaKit;
import com.dalnolin.mediakit.render.filter.GlFilterListener;
import com.dalnolin.mediakit.render.gl.GlMediaItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One export started by a click: the items setFilter got, as MediaKit's codec holds them. The
 * constructor returns once the export has reached its own end, so it ends in no later step or test.
 */
final class ExportRun {
    final List<GlMediaItem> items;

    @SuppressWarnings("unchecked")
    ExportRun(Context context, View button) throws Exception {
        MediaKit kit = MediaKit.instance(context);
        Object codec = field(MediaKit.class, "mp4Codec").get(kit);
        CountDownLatch end = new CountDownLatch(1);
        synchronized (codec) { // the export runs under this lock: it can't end before its items are read
            button.performClick();
            items = new ArrayList<>((List<GlMediaItem>) field(codec.getClass(), "srcMediaItemList").get(codec));
            kit.addRenderListener(new GlFilterListener() {
                @Override public void onProgress(double progress) {}
                @Override public void onCompleted() { end.countDown(); }
                @Override public void onCanceled() { end.countDown(); }
                @Override public void onFailed(Exception exception) { end.countDown(); }
            });
        }
        // The main looper runs meanwhile, as on a device: decoded frames reach the export through it.
        for (long until = System.currentTimeMillis() + 30_000; !end.await(5, TimeUnit.MILLISECONDS); ) {
            assertTrue("export did not end", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}

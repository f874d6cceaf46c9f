package com.vallelia.screen.record.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.dalnolin.mediakit.MediaKit;
import com.dalnolin.mediakit.render.filter.GlFilterListener;
import com.dalnolin.mediakit.render.gl.GlMediaItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One export started by a click: the items setFilter got, as MediaKit's codec holds them, and the
 * export's listeners. The constructor returns once the export has reached its own end (it fails at the
 * codec shadow, and the app's error handler clears the listeners), so it ends in no later step or test.
 */
final class ExportRun {
    final List<GlMediaItem> items;
    final List<GlFilterListener> listeners;

    @SuppressWarnings("unchecked")
    ExportRun(Context context, View button) throws Exception {
        MediaKit kit = MediaKit.instance(context);
        Object codec = field(MediaKit.class, "mp4Codec").get(kit);
        CountDownLatch end = new CountDownLatch(1);
        synchronized (codec) { // the export runs under this lock: it can't end before its listeners are read
            button.performClick();
            items = new ArrayList<>((List<GlMediaItem>) field(codec.getClass(), "srcMediaItemList").get(codec));
            listeners = new ArrayList<>((Collection<GlFilterListener>) field(MediaKit.class, "listeners").get(kit));
            kit.addRenderListener(new GlFilterListener() {
                @Override public void onProgress(double progress) {}
                @Override public void onCompleted() { end.countDown(); }
                @Override public void onCanceled() { end.countDown(); }
                @Override public void onFailed(Exception exception) { end.countDown(); }
            });
        }
        assertTrue("export did not end", end.await(30, TimeUnit.SECONDS));
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}

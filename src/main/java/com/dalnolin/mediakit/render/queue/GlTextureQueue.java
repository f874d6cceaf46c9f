/*
 * Loads one video frame at a time as a Bitmap on a background thread and hands it to a listener.
 * queue puts a (item, (size, time)) request in a static single-entry LruCache keyed by media id
 * and starts a worker unless one is running. The worker removes the request and calls
 * CodecUtil.retrieveFrame. It delivers the bitmap only if no newer request arrived meanwhile;
 * otherwise it drops the bitmap and fetches the newer request.
 */
package com.dalnolin.mediakit.render.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.util.Pair;
import android.util.Size;

import com.dalnolin.mediakit.render.gl.GlMediaItem;
import com.dalnolin.mediakit.render.utils.CodecUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlTextureQueue {
    /**
     * Called on the executor's worker thread while the queue's lock is held.
     */
    public interface FrameAvailableListener {
        void onFrameAvailable(Bitmap bitmap);
    }

    // fields
    private static final LruCache<String, Pair<GlMediaItem, Pair<Size, Long>>> cache = new LruCache<>(1);

    private final ExecutorService service;
    private final Context context;
    private FrameAvailableListener listener;
    private boolean running;

    public GlTextureQueue(Context context) {
        running = false;
        this.context = context;
        service = Executors.newCachedThreadPool();
    }

    private void runCache() {
        running = true;

        service.execute(() -> {
            try {
                LruCache<String, Pair<GlMediaItem, Pair<Size, Long>>> lruCache = cache;
                Map<String, Pair<GlMediaItem, Pair<Size, Long>>> map = lruCache.snapshot();

                Pair<GlMediaItem, Pair<Size, Long>> cacheItem = lruCache.remove(new ArrayList<>(map.keySet()).get(0));
                // Passes the same Size for both size arguments. The stored time is multiplied by
                // 1000, so 1500 becomes 1,500,000.
                Bitmap bitmap = CodecUtil.retrieveFrame(context, cacheItem.first.getMediaUri(), cacheItem.second.first, cacheItem.second.first, 1000 * cacheItem.second.second);

                // A request queued during retrieval makes this bitmap stale, so it is not
                // delivered and the newer request is fetched instead.
                synchronized (GlTextureQueue.this) {
                    // is there any more
                    if (lruCache.size() > 0) {
                        runCache();
                    } else {
                        listener.onFrameAvailable(bitmap);
                        running = false;
                    }
                }
            } catch (Exception ignored) {
                synchronized (GlTextureQueue.this) {
                    if (cache.size() > 0) {
                        runCache();
                    } else {
                        running = false;
                    }
                }
            }
        });
    }

    public void queue(Pair<GlMediaItem, Pair<Size, Long>> cache) {
        synchronized (this) {
            GlTextureQueue.cache.put(cache.first.getMediaId(), cache);
            if (!running) {
                runCache();
            }
        }
    }

    /**
     * Set this before the first queue: with no listener the delivery throws, the catch block
     * swallows the exception and the bitmap is lost.
     */
    public void setFrameAvailableListener(FrameAvailableListener listener) {
        this.listener = listener;
    }
}

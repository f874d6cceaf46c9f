/*
 * Runs CodecUtil.cacheHeadAndTailSync in the background for queued media items, one at a time.
 * queue stores each (item, (size, float)) pair in a static LruCache keyed by media id and starts a
 * worker unless this instance has one running. The worker removes the least recently used entry,
 * processes it, then chains another task while entries remain. The cache is shared by every
 * instance, while the running flag and the lock belong to each instance.
 */
package com.dalnolin.mediakit.render.queue;

import android.content.Context;
import android.util.LruCache;
import android.util.Pair;
import android.util.Size;

import com.dalnolin.mediakit.render.gl.GlMediaItem;
import com.dalnolin.mediakit.render.utils.CodecUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlFrameQueue {
    /**
     * Holds 64 entries. A 65th evicts the least recently used pending item unprocessed, and a
     * repeated media id replaces its pending entry.
     */
    private static final LruCache<String, Pair<GlMediaItem, Pair<Size, Float>>> cache = new LruCache<>(64);

    private final ExecutorService service;
    private final Context context;
    private boolean running;

    public GlFrameQueue(Context context) {
        running = false;
        this.context = context;
        service = Executors.newCachedThreadPool();
    }

    /**
     * Callers hold this instance's lock, so running is set before the task can clear it.
     */
    private void runCache() {
        running = true;

        service.execute(() -> {
            try {
                LruCache<String, Pair<GlMediaItem, Pair<Size, Float>>> lruCache = cache;
                Map<String, Pair<GlMediaItem, Pair<Size, Float>>> map = lruCache.snapshot();

                // The snapshot lists keys from least to most recently used, so the oldest pending
                // item is taken. If the cache is already empty, get(0) throws and the catch block
                // handles it.
                Pair<GlMediaItem, Pair<Size, Float>> cacheItem = lruCache.remove(new ArrayList<>(map.keySet()).get(0));
                CodecUtil.cacheHeadAndTailSync(context, Collections.singletonList(cacheItem.first), cacheItem.second.first, cacheItem.second.second);

                synchronized (GlFrameQueue.this) {
                    // is there any more
                    if (lruCache.size() > 0) {
                        runCache();
                    } else {
                        running = false;
                    }
                }
            } catch (Exception ignored) {
                // A failed item is dropped and the worker moves on to the next pending one, if
                // any.
                synchronized (GlFrameQueue.this) {
                    if (cache.size() > 0) {
                        runCache();
                    } else {
                        running = false;
                    }
                }
            }
        });
    }

    public void queue(Pair<GlMediaItem, Pair<Size, Float>> cache) {
        synchronized (this) {
            GlFrameQueue.cache.put(cache.first.getMediaId(), cache);
            if (!running) {
                runCache();
            }
        }
    }

    /**
     * Changes the capacity of the shared cache for all instances; shrinking evicts least recently
     * used pending items.
     */
    public void resize(int maxSize) {
        cache.resize(maxSize);
    }
}

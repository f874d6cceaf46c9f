/*
 * Runs CodecUtil.cacheHeadAndTailSync for queued media items on a background thread, keeping at
 * most one item pending. queue puts the pair into a static single-entry LruCache keyed by media
 * id, shared by every instance, and starts a worker if this instance's running flag is clear. The
 * worker removes the entry and processes it. If another item arrived meanwhile, the worker chains
 * a new task.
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

public class GlOnceQueue {
    /**
     * Capacity 1: a second item queued before the worker takes the first evicts the first, so only
     * the latest request is handled.
     */
    private static final LruCache<String, Pair<GlMediaItem, Pair<Size, Float>>> cache = new LruCache<>(1);

    private final ExecutorService service;
    private final Context context;
    private boolean running;

    public GlOnceQueue(Context context) {
        running = false;
        this.context = context;
        service = Executors.newCachedThreadPool();
    }

    private void runCache() {
        running = true;

        service.execute(() -> {
            try {
                LruCache<String, Pair<GlMediaItem, Pair<Size, Float>>> lruCache = cache;
                Map<String, Pair<GlMediaItem, Pair<Size, Float>>> map = lruCache.snapshot();

                // Takes the only key. If the cache is empty here, get(0) throws and the catch
                // block handles it.
                Pair<GlMediaItem, Pair<Size, Float>> cacheItem = lruCache.remove(new ArrayList<>(map.keySet()).get(0));
                CodecUtil.cacheHeadAndTailSync(context, Collections.singletonList(cacheItem.first), cacheItem.second.first, cacheItem.second.second);

                synchronized (GlOnceQueue.this) {
                    // is there any more
                    if (lruCache.size() > 0) {
                        runCache();
                    } else {
                        running = false;
                    }
                }
            } catch (Exception ignored) {
                // The failed item is dropped, and work continues only if a newer item is waiting.
                synchronized (GlOnceQueue.this) {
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
            GlOnceQueue.cache.put(cache.first.getMediaId(), cache);
            if (!running) {
                runCache();
            }
        }
    }
}

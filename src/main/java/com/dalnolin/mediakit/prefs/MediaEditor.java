/*
 * Builds per-clip editing state for a GlMergeVideoView and applies it to that view. createEditInfo
 * wraps a path or Uri in an EditVideoInfo, registers its GlMediaItem with the view and takes the
 * clip id from the shared addedCount. buildFilterConfig turns an EditVideoInfoConfig into a
 * GlFilterConfig, calling getFrameBitmap for border art, and applyFilter or applyFilters push
 * configs to the view by clip id. getFrameBitmap reads resources through the static contextRef, so
 * setContext must run first and that context must still be reachable. The duration helpers ask the
 * view for clip lengths by the same ids.
 */
package com.dalnolin.mediakit.prefs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.render.filter.GlFilterConfig;
import com.dalnolin.mediakit.render.gl.GlMediaItem;
import com.dalnolin.mediakit.render.gl.GlMergeVideoView;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.EditVideoInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class MediaEditor {

    public static final MediaEditor instance = new MediaEditor();

    /**
     * Truncates toward zero, so 2599 of 10000 gives 25. A total of 0 makes the double division
     * infinite or NaN, which the cast turns into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
     */
    public final int percentOf(long num, long total) {
        int percent = (int) ((double) num / total * 100);
        return percent;
    }

    /**
     * Being weak, it does not keep the Context alive; once that context is collected, get()
     * returns null and the checkNotNull calls in getFrameBitmap throw.
     */
    public static WeakReference contextRef;

    /**
     * createEditInfo uses the current value as the new clip id and then increments it, so ids run
     * "0", "1", "2" until resetAddedCount starts them over at "0".
     */
    public static int addedCount;

    public final void resetAddedCount() {
        addedCount = 0;
    }

    /**
     * A non-null uri takes precedence; otherwise path must be non-null, because it is turned into
     * a file Uri. A canvasRatio of 0 means no canvas is set. The first clip after a reset is
     * marked selected. The item is added to the view before getDuration is asked for that id.
     */
    public final EditVideoInfo createEditInfo(GlMergeVideoView glMergeVideoView, String path, Uri uri, float canvasRatio) {
        GlMediaItem.Builder builder;
        EditVideoInfo editVideoInfo = new EditVideoInfo(String.valueOf(addedCount));
        String valueOf = String.valueOf(addedCount);
        if (uri != null) {
            builder = new GlMediaItem.Builder().setMediaId(valueOf).setMediaUri(uri);
        } else {
            builder = new GlMediaItem.Builder().setMediaId(valueOf).setMediaUri(Uri.fromFile(new File(path)));
        }
        if (canvasRatio != 0.0f) {
            builder.setConfig(new GlFilterConfig.Builder().setCanvas(canvasRatio).build());
            editVideoInfo.getInfoConfig().setCanvasMode(canvasRatio);
        }
        editVideoInfo.setMediaItem(builder.build());
        editVideoInfo.setPath(path);
        editVideoInfo.setUri(uri);
        if (addedCount == 0) {
            editVideoInfo.setSelect(true);
        }
        addedCount++;
        glMergeVideoView.addMediaSource(editVideoInfo.getMediaItem());
        editVideoInfo.setVideoDuration(glMergeVideoView.getDuration(editVideoInfo.getId()));
        return editVideoInfo;
    }

    public final void setContext(Context context) {
        contextRef = new WeakReference(context);
    }

    /**
     * Returns null for ic_no_select_filter and for an id that is no border's 1x1 variant. Otherwise
     * it searches border1_1x1 through border20_1x1 in mipmap for resId, then loads the same
     * border's variant chosen by canvasRatio.
     */
    public final Bitmap getFrameBitmap(int resId, float canvasRatio) {
        String suffix;
        if (resId == R.drawable.ic_no_select_filter) {
            return null;
        }
        int index = 1;
        int frameId = 0;
        // Find the border whose 1x1 variant matches, then pick the variant for the canvas ratio
        while (true) {
            if (index >= 21) {
                // No border has this 1x1 id, so there is no frame to draw.
                return null;
            }
            Context context = (Context) contextRef.get();
            Intrinsics.checkNotNull(context);
            Resources resources = context.getResources();
            Intrinsics.checkNotNull(resources);
            String name = "border" + index + "_1x1";
            Context context2 = (Context) contextRef.get();
            Intrinsics.checkNotNull(context2);
            // getIdentifier returns 0 for a name with no resource, so an absent border never
            // matches a nonzero resId.
            frameId = resources.getIdentifier(name, "mipmap", context2.getPackageName());
            if (resId != frameId) {
                index++;
            } else {
                // Only exact float matches pick a variant: 16f/9f equals 1.7777778f, and 9/16 is
                // 0.5625f. Every other ratio, 0 included, gets the 1x1 art. For example, a resId
                // equal to border3_1x1 with 0.5625f stops at index 3 and loads border3_9x16.
                if (canvasRatio == 1.7777778f) {
                    suffix = "_16x9";
                } else {
                    suffix = canvasRatio == 0.5625f ? "_9x16" : "_1x1";
                }
                Context context3 = (Context) contextRef.get();
                Intrinsics.checkNotNull(context3);
                Resources resources2 = context3.getResources();
                Intrinsics.checkNotNull(resources2);
                String name2 = "border" + index + suffix;
                Context context4 = (Context) contextRef.get();
                Intrinsics.checkNotNull(context4);
                frameId = resources2.getIdentifier(name2, "mipmap", context4.getPackageName());
                break;
            }
        }
        Context context5 = (Context) contextRef.get();
        Intrinsics.checkNotNull(context5);
        Resources resources3 = context5.getResources();
        Intrinsics.checkNotNull(resources3);
        return BitmapFactory.decodeResource(resources3, frameId);
    }

    /**
     * Truncates toward zero, so 25 percent of 10000 is 2500. Paired with percentOf, a value
     * survives the round trip only to the whole percent: 2599 of 10000 comes back as 2500.
     */
    public final long scaleByPercent(int percent, long value) {
        return (long) (value * (percent / 100.0d));
    }

    /**
     * Keeps the id from createEditInfo. The stored Uri takes precedence over the stored path, and
     * a stored filter config is copied onto the new item.
     */
    public final void buildMediaItem(EditVideoInfo editVideoInfo) {
        GlMediaItem.Builder builder;
        if (editVideoInfo.getUri() != null) {
            builder = new GlMediaItem.Builder().setMediaId(editVideoInfo.getId()).setMediaUri(editVideoInfo.getUri());
        } else {
            builder = new GlMediaItem.Builder().setMediaId(editVideoInfo.getId()).setMediaUri(Uri.parse(editVideoInfo.getPath()));
        }
        if (editVideoInfo.getMediaGlFilterConfig() != null) {
            builder.setConfig(editVideoInfo.getMediaGlFilterConfig());
        }
        editVideoInfo.setMediaItem(builder.build());
    }

    /**
     * Each option goes on the builder only when it holds a non-default value, so an all-default
     * config builds a GlFilterConfig with nothing set.
     */
    public final GlFilterConfig buildFilterConfig(EditVideoInfo.EditVideoInfoConfig editVideoInfoConfig) {
        GlFilterConfig.Builder builder = new GlFilterConfig.Builder();
        // A clip range is set only when the right cut is nonzero; both bounds are doubles
        // truncated to long.
        if (editVideoInfoConfig.getCut_right_duration() != 0.0d) {
            builder.setClipRange((long) editVideoInfoConfig.getCut_left_duration(), (long) editVideoInfoConfig.getCut_right_duration());
        }
        if (editVideoInfoConfig.getTailorRect() != null) {
            Rect tailorRect = editVideoInfoConfig.getTailorRect();
            Intrinsics.checkNotNull(tailorRect);
            int left = tailorRect.left;
            Rect tailorRect2 = editVideoInfoConfig.getTailorRect();
            Intrinsics.checkNotNull(tailorRect2);
            int top = tailorRect2.top;
            Rect tailorRect3 = editVideoInfoConfig.getTailorRect();
            Intrinsics.checkNotNull(tailorRect3);
            int width = tailorRect3.width();
            Rect tailorRect4 = editVideoInfoConfig.getTailorRect();
            Intrinsics.checkNotNull(tailorRect4);
            builder.setCropRect(left, top, width, tailorRect4.height());
        }
        if (editVideoInfoConfig.getFilterMode() != null) {
            builder.setMagic(editVideoInfoConfig.getFilterMode());
        }
        if (editVideoInfoConfig.getTransitionMode() != null) {
            builder.setTransition(editVideoInfoConfig.getTransitionMode());
        }
        // Both -1 and 0 mean no rotation.
        if (editVideoInfoConfig.getRotateMode() != -1 && editVideoInfoConfig.getRotateMode() != 0) {
            builder.setRotation(editVideoInfoConfig.getRotateMode());
        }
        // The frame art chosen depends on the canvas mode, so a config built before a canvas
        // change keeps the old variant. getFrameBitmap can return null, and setDecoration then
        // receives that null.
        if (editVideoInfoConfig.getFrameModeImgRID() != 0) {
            builder.setDecoration(getFrameBitmap(editVideoInfoConfig.getFrameModeImgRID(), editVideoInfoConfig.getCanvasMode()));
        }
        if (editVideoInfoConfig.getCanvasMode() != 0.0f) {
            builder.setCanvas(editVideoInfoConfig.getCanvasMode());
        }
        // A live background wins over a background bitmap; both use the same bgVague value.
        if (editVideoInfoConfig.getBgLive()) {
            builder.setLiveground(editVideoInfoConfig.getBgVague());
        } else if (editVideoInfoConfig.getBgBitmap() != null) {
            builder.setBackground(editVideoInfoConfig.getBgBitmap(), editVideoInfoConfig.getBgVague());
        }
        if (editVideoInfoConfig.getRotateImageHorizontal()) {
            builder.setFlipHorizontal(editVideoInfoConfig.getRotateImageHorizontal());
        }
        if (editVideoInfoConfig.getRotateImageVertical()) {
            builder.setFlipVertical(editVideoInfoConfig.getRotateImageVertical());
        }
        GlFilterConfig build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    /**
     * Every clip gets a filter; clips with no stored config get a freshly built empty config
     * rather than being skipped.
     */
    public final void applyFilters(GlMergeVideoView glMergeVideoView, ArrayList infoList) {
        Iterator it = infoList.iterator();
        while (it.hasNext()) {
            EditVideoInfo editVideoInfo = (EditVideoInfo) it.next();
            if (editVideoInfo.getMediaGlFilterConfig() != null) {
                String id = editVideoInfo.getId();
                GlFilterConfig mediaGlFilterConfig = editVideoInfo.getMediaGlFilterConfig();
                Intrinsics.checkNotNull(mediaGlFilterConfig);
                glMergeVideoView.setFilter(id, mediaGlFilterConfig);
            } else {
                glMergeVideoView.setFilter(editVideoInfo.getId(), new GlFilterConfig.Builder().build());
            }
        }
    }

    public final void applyFilter(GlMergeVideoView glMergeVideoView, String videoId, GlFilterConfig glFilterConfig) {
        // The clip is made current before its filter is set; a null config is replaced by an empty
        // built one.
        glMergeVideoView.current(videoId);
        if (glFilterConfig == null) {
            glMergeVideoView.setFilter(videoId, new GlFilterConfig.Builder().build());
        } else {
            glMergeVideoView.setFilter(videoId, glFilterConfig);
        }
    }

    /**
     * The durations come from the view by id, one per clip, in the same order as infoList.
     */
    public final ArrayList getDurations(GlMergeVideoView glMergeVideoView, ArrayList infoList) {
        ArrayList<Long> durations = new ArrayList<>();
        Iterator it = infoList.iterator();
        while (it.hasNext()) {
            durations.add(Long.valueOf(glMergeVideoView.getDuration(((EditVideoInfo) it.next()).getId())));
        }
        return durations;
    }

    /**
     * Sums durations in list order up to and including the clip whose id matches. With durations
     * 3000, 5000 and 2000 and the second id, it returns 8000. An id that is not in the list yields
     * the total of all clips.
     */
    public final long getDurationBefore(String id, GlMergeVideoView glMergeVideoView, ArrayList infoList) {
        long total = 0;
        for (EditVideoInfo editVideoInfo : (ArrayList<EditVideoInfo>) infoList) {
            total += glMergeVideoView.getDuration(editVideoInfo.getId());
            if (Intrinsics.areEqual(id, editVideoInfo.getId())) {
                break;
            }
        }
        return total;
    }
}

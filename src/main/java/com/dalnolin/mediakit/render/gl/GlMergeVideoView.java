/*
 * Plays a timeline of videos and still images through one ExoPlayer and draws its frames through a
 * DecoderSurface, with per-item editing configs applied as GL filters. addMediaSource measures
 * each item, renders still images into short mp4 files with MediaKit.image2Video, and records clip
 * range, size and aspect for each id in parallel maps; openVideo then rebuilds the surface on the
 * GL thread and the player on the main thread. The inner VideoDecoderRenderer is both the GL
 * renderer and the player listener: it draws on demand through a flag-and-wait handshake,
 * reapplies filters when the item changes, and animates transitions using cached head and tail
 * frames. Extra audio, video and text tracks from a config run in AudioTrackPlayer and
 * VideoTrackPlayer, which follow the player on play, pause and position jumps. Timeline positions
 * sum clip lengths in insertion order and pass through the item's time-scale segments.
 */
package com.dalnolin.mediakit.render.gl;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;

import com.dalnolin.mediakit.MediaKit;
import com.dalnolin.mediakit.codec.media.DecoderSurface;
import com.dalnolin.mediakit.codec.track.audio.AudioTrackItem;
import com.dalnolin.mediakit.codec.track.audio.AudioTrackPlayer;
import com.dalnolin.mediakit.codec.track.text.TextTrackItem;
import com.dalnolin.mediakit.codec.track.video.VideoTrackItem;
import com.dalnolin.mediakit.codec.track.video.VideoTrackPlayer;
import com.dalnolin.mediakit.render.filter.GlFilter;
import com.dalnolin.mediakit.render.filter.GlFilterConfig;
import com.dalnolin.mediakit.render.filter.GlFilterGroup;
import com.dalnolin.mediakit.render.filter.GlFilterListener;
import com.dalnolin.mediakit.render.filter.GlFilterParameter;
import com.dalnolin.mediakit.render.filter.GlFilterType;
import com.dalnolin.mediakit.render.models.KItMediaItem;
import com.dalnolin.mediakit.render.models.MosaicItem;
import com.dalnolin.mediakit.render.models.ScaleItem;
import com.dalnolin.mediakit.render.models.TextItem;
import com.dalnolin.mediakit.render.queue.GlFrameQueue;
import com.dalnolin.mediakit.render.queue.GlOnceQueue;
import com.dalnolin.mediakit.render.queue.GlTextureQueue;
import com.dalnolin.mediakit.render.transition.GlTransitionFilter;
import com.dalnolin.mediakit.render.utils.CodecUtil;
import com.dalnolin.mediakit.render.utils.EglUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GLSurfaceView that plays video using {@link DecoderSurface}.
 */
@OptIn(markerClass = UnstableApi.class)
public class GlMergeVideoView extends GLSurfaceView {

    private static final String TAG = "GlMergeVideoView";

    /**
     * Base period in ms for tunningSpeed's self-rescheduling; it is divided by the current speed,
     * so at 2x the speed is checked again after 100 ms and at 0.5x after 400 ms.
     */
    public static final int DEFAULT_MIN_UPDATE_INTERVAL_MS = 200;
    /**
     * Length in ms of the transition animator; the constructor's interpolator holds progress at 0
     * for the first quarter, so the blend itself runs over the last 1500 ms.
     */
    private static final int ANIMATION_DURATION = 2000;

    /**
     * A listener for in-app video errors.
     */
    public interface OnErrorListener {
        /**
         * Called to indicate an error.
         *
         * @param player                    the MergeVideoView that encountered the error
         * @param errorCode                 an error code that indicates the general nature of the error
         */
        void onError(GlMergeVideoView player, int errorCode);
    }

    /**
     * Interface definition for callback to be invoked when the media source is ready for playback.
     */
    public interface OnPreparedListener {
        /**
         * Called when the media file is ready for playback.
         *
         * @param player the MergeVideoView that is ready for playback
         */
        void onPrepared(GlMergeVideoView player);
    }

    /**
     * Interface definition for callback to be invoked when playback of a media source has completed.
     */
    public interface OnCompletionListener {

        /**
         * Called when the end of a media source is reached during playback.
         *
         * @param player the MergeVideoView that reached the end of the file
         */
        void onCompletion(GlMergeVideoView player);
    }

    /**
     * Receives the player's load start and completion events; the id is the load task id from
     * LoadEventInfo, so a start and its completion share the same id.
     */
    public interface OnLoadedListener {

        /**
         * Called when the media file starts to be loaded from input uri
         * @param player the MergeVideoView that loads the media
         * @param id     the unique id used as the identifier on loading events
         */
        void onLoadStarted(GlMergeVideoView player, long id);

        /**
         * Called when the media file has been loaded from input uri
         * @param player the MergeVideoView that loads the media
         * @param id     the unique id used as the identifier on loading events
         */
        void onLoadCompleted (GlMergeVideoView player, long id);
    }

    /**
     * Listener fields are read from player callbacks; each may be null and every call site checks
     * before invoking it.
     */
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnLoadedListener onLoadedListener;

    /**
     * Acts as the GL renderer and as the player, analytics and frame-metadata listener all at
     * once, so drawing, item changes, errors and position jumps meet in one object that shares the
     * outer view's state.
     */
    @UnstableApi
    public class VideoDecoderRenderer
            implements GLSurfaceView.Renderer, Player.Listener, AnalyticsListener, VideoFrameMetadataListener {

        /**
         * Serves as both flag and monitor: onRequestRender sets it, asks for a render and waits on
         * it; onDrawFrame draws only while it is set, then clears it and notifies, which releases
         * the waiting thread before its timeout.
         */
        private final AtomicBoolean frameAvailable = new AtomicBoolean();
        /**
         * Set whenever the current item changes so that the next frame-metadata callback records
         * its time without requesting a render; it is cleared by that callback.
         */
        private boolean skipFirstFrame = false;
        /**
         * Set by a reopen after a renderer or unexpected error and cleared once the player is ready.
         */
        private boolean reopenedOnError;
        /**
         * Set in onSurfaceChanged and passed to setOutputResolution on every draw, so a resize
         * takes effect at the next frame; null until the first surface change.
         */
        private Size surfaceSize;
        /**
         * Last size reported by the player or pushed by getMediaItem from sizeList; here it is
         * only tested for null to decide whether a resize needs redraws.
         */
        private VideoSize mVideoSize;
        /**
         * texList maps a texture id given to addOesTex to its orgTex key, and layerList maps that
         * key to the GLLayerView overlay; addOesTex and removeOesTex change both maps only inside
         * runnables posted to the main thread.
         */
        private Map<Integer , Integer> texList = new HashMap<>();
        private Map<Integer , GLLayerView> layerList = new HashMap<>();

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Marked before openVideo because openVideo returns early while this is false; media
            // added before the GL surface existed starts playing from here.
            surfaceCreated = true;
            openVideo();
        }

        @Override
        public void onSurfaceChanged(GL10 unused, int width, int height) {
            Log.d(TAG, "onSurfaceChanged: " + width + ", " + height);
            surfaceSize = new Size(width, height);
            // Redraws only once a video size is known; the three renders are posted to the main
            // thread because each waits up to 300 ms for onDrawFrame, which runs on this GL thread
            // and could not serve a wait made here.
            if (mVideoSize != null) {
                getHandler().post(() -> {
                    for (int i = 0; i < 3; i++) {
                        onRequestRender(300);
                    }
                });
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Chooses one source per frame: paused with a still loaded draws curTextures[0]; a
            // running transition draws the outgoing tail texture while the filter group blends in
            // the head; a VideoTrackPlayer renders its own composition; otherwise the decoder
            // image is awaited and drawn.
            synchronized (frameAvailable) {
                // A draw that arrives with the flag cleared or without a surface does nothing, so
                // only requested renders change the picture.
                if (frameAvailable.get() && surface != null) {
                    // Set on every draw, so a surface resize reaches the output at the next frame
                    // without any other call.
                    surface.setOutputResolution(surfaceSize);
                    if (!playWhenReady && (curTextures[0] != -1)) {
                        surface.drawImage(curTextures[0], true, true, true, curPresentationTimeUs);
                    } else if (valueAnimator != null && valueAnimator.isStarted()) {
                        surface.drawImage(textures[1], false, false, false, curPresentationTimeUs);
                    } else if (videoTrackPlayer != null) {
                        videoTrackPlayer.renderOexTex(surface);
                    } else if (surface.awaitImage()) {
                        surface.drawImage(curPresentationTimeUs);
                    }
                    // Clearing and notifying while still holding the monitor wakes the thread
                    // waiting in onRequestRender or in the animator update listener.
                    frameAvailable.set(false);
                    frameAvailable.notifyAll();
                }
            }
        }

        /**
         * Posted to the main thread because it adds a view to the parent, which is cast to
         * ViewGroup and gets a centered overlay sized to this view; a texture id already in
         * texList is ignored, so repeated calls add one overlay.
         */
        public void addOesTex(int tex, int orgTex) {
            getHandler().post(() -> {
                if (!texList.containsKey(tex)) {
                    GLLayerView layerView = new GLLayerView(getContext(), videoTrackPlayer, videoTrackPlayer.eglContext());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), getHeight());
                    params.gravity = Gravity.CENTER;
                    ((ViewGroup) getParent()).addView(layerView, params);
                    layerView.addOesTex(tex, 0);
                    layerList.put(orgTex, layerView);
                    texList.put(tex, orgTex);
                }
            });
        }

        /**
         * Runs on the caller's thread and reads the maps directly; an id not registered through
         * addOesTex, or whose add is still pending on the main thread, is ignored.
         */
        public void mixOesTex(int tex) {
            Integer orgTex = texList.get(tex);
            if (orgTex != null) {
                GLLayerView layerView = layerList.get(orgTex);
                if (layerView != null) {
                    layerView.mixOesTex(tex);
                }
            }
        }

        /**
         * Undoes addOesTex on the main thread: detaches the overlay, removes the texture from it,
         * releases it and drops both map entries; an unknown id does nothing.
         */
        public void removeOesTex(int tex) {
            getHandler().post(() -> {
                Integer orgTex = texList.get(tex);
                if (orgTex != null) {
                    GLLayerView layerView = layerList.get(orgTex);
                    ((ViewGroup) getParent()).removeView(layerView);
                    layerView.removeOesTex(tex);
                    layerView.release();
                    // texList.get(tex) still returns orgTex here because the texList entry is
                    // removed only on the next line.
                    layerList.remove(texList.get(tex));
                    texList.remove(tex);
                }
            });
        }

        /**
         * Blocks the caller until onDrawFrame has drawn and notified, or until timeout ms pass;
         * wait releases the monitor so the GL thread can enter onDrawFrame. With no surface it
         * returns at once, and an interrupt is rethrown unchecked.
         */
        public void onRequestRender(int timeout) {
            synchronized (frameAvailable) {
                if (surface != null) {
                    // Both the render request and the flag are set under the monitor, and
                    // onDrawFrame takes the same monitor, so the draw always sees the flag set.
                    requestRender();
                    frameAvailable.set(true);
                    try {
                        frameAvailable.wait(timeout);
                    } catch (InterruptedException ex) {
                        throw new RuntimeException(ex);
                    }
                }
            }
        }

        @Override
        public void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format, @Nullable MediaFormat mediaFormat)
        {
            // With a VideoTrackPlayer, this callback sleeps until the track player's clock reaches
            // the frame time; the difference is divided by 1000 before sleeping, e.g. frame
            // 2,050,000 and clock 2,000,000 sleep 50 ms. Drawing is then left to the track player.
            if (videoTrackPlayer != null) {
                long time = videoTrackPlayer.getCurrentPosition();
                if (presentationTimeUs > time) {
                    try {
                        Thread.sleep((presentationTimeUs - time) / 1000);
                    } catch (InterruptedException e) {}
                }
            } else {
                // Otherwise the frame time is stored for the next draw and, while playing, a
                // render is requested with up to 100 ms of waiting; the nested lock on
                // frameAvailable in onRequestRender is reentrant.
                synchronized (frameAvailable) {
                    curPresentationTimeUs = presentationTimeUs;
                    // The first frame after an item change only updates the time, so it is not
                    // drawn before the new filter and textures are in place.
                    if (skipFirstFrame) {
                        skipFirstFrame = false;
                        return;
                    }
                    if (playWhenReady) {
                        onRequestRender(100);
                    }
                }
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // While playing, an AudioTrackPlayer takes over the sound: the player is muted and the
            // track plays; when playback stops the player's volume returns to the stored volume. A
            // VideoTrackPlayer simply follows play and pause.
            if (player != null) {
                if (isPlaying) {
                    if (audioTrackPlayer != null) {
                        player.setVolume(0.0f);
                        audioTrackPlayer.play();
                    }
                    if (videoTrackPlayer != null) {
                        videoTrackPlayer.play();
                    }
                } else {
                    if (audioTrackPlayer != null) {
                        player.setVolume(volume);
                        audioTrackPlayer.pause();
                    }
                    if (videoTrackPlayer != null) {
                        videoTrackPlayer.pause();
                    }
                }
            }

            // 监听播放结束事件，在媒体结束时应用下一个媒体的滤镜
            if (!isPlaying && (player != null)) {
                // 判断当前是否处于播放结束状态
                long currentPosition = player.getCurrentPosition();
                // Because setPauseAtEndOfMediaItems(true) pauses at each item end, reaching the
                // duration with another item after it marks an item boundary; e.g. with three
                // items at index 1, 1 + 1 < 3 advances, while the last item is handled by
                // STATE_ENDED.
                if ((currentPosition > 0)
                        && (currentPosition >= player.getDuration())
                        && (player.getCurrentWindowIndex() + 1 < player.getMediaItemCount()))
                {
                    // Filters are built from the ending item's config; nextMediaId holds a
                    // playlist index, floored at 0 when the player reports no next index.
                    GlMediaItem currentItem = mediaItemList.get(curMediaId);
                    if (currentItem != null) {
                        int nextMediaId = Math.max(player.getNextWindowIndex(), 0);
                        GlFilterGroup filterGroup = new GlFilterGroup(getResources(), currentItem.getConfig());
                        // A transition in the ending item's config runs the animator before the
                        // switch; otherwise the switch happens at once.
                        if (filterGroup.containTransition()) {
                            // Drops the end/cancel and update listeners left from an earlier
                            // transition, so only this pair of items is acted on when the animation ends.
                            valueAnimator.removeAllListeners();
                            valueAnimator.removeAllUpdateListeners();
                            valueAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // GL textures can only be released on the GL thread, hence
                                    // queueEvent; the next item's filter is applied before its
                                    // seek so its first frame is drawn with it, and playWhenReady
                                    // resumes playback paused at the item end.
                                    queueEvent(() -> EglUtil.releaseTexture(textures));
                                    skipFirstFrame = true;
                                    if ((player != null) && (nextMediaId < player.getMediaItemCount())) {
                                        applyFilter(player.getMediaItemAt(nextMediaId).mediaId);
                                        player.seekToDefaultPosition(nextMediaId);
                                        player.setPlayWhenReady(playWhenReady);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    // A cancelled transition only frees the textures and restores
                                    // playWhenReady; the player stays on the ending item.
                                    queueEvent(() -> EglUtil.releaseTexture(textures));
                                    if (player != null) {
                                        player.setPlayWhenReady(playWhenReady);
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });
                            // Each animator tick requests a render and waits up to 300 ms, so the
                            // animation is paced by the draws it triggers.
                            valueAnimator.addUpdateListener((ValueAnimator animation) -> {
                                synchronized (frameAvailable) {
                                    requestRender();
                                    frameAvailable.set(true);
                                    try {
                                        frameAvailable.wait(300);
                                    } catch (InterruptedException ex) {
                                        throw new RuntimeException(ex);
                                    }
                                }
                            });
                            // The head frame of the next item and the tail frame of the current
                            // one come from frame_cache under the external cache dir; a missing
                            // file decodes to null and leaves that texture slot as it was.
                            Bitmap headBitmap = BitmapFactory.decodeFile(getContext().getExternalCacheDir() + "/frame_cache/frame_" + player.getMediaItemAt(nextMediaId).mediaId + "_head.jpg");
                            Bitmap tailBitmap = BitmapFactory.decodeFile(getContext().getExternalCacheDir() + "/frame_cache/frame_" + curMediaId + "_tail.jpg");
                            // Textures are loaded on the GL thread and only then is the animator
                            // started on the main thread, so the first tick already has both
                            // images; while textures[0] is -1, isTransiting stays false.
                            queueEvent(() -> {
                                if (headBitmap != null) {
                                    textures[0] = EglUtil.loadTexture(headBitmap, -1, true);
                                }
                                if (tailBitmap != null) {
                                    textures[1] = EglUtil.loadTexture(tailBitmap, -1, true);
                                }
                                getHandler().post(() ->
                                        valueAnimator.start()
                                );
                            });
                        } else {
                            // Without a transition the next item starts right away, skipping its
                            // first frame callback and applying its filter before the seek.
                            skipFirstFrame = true;
                            applyFilter(player.getMediaItemAt(nextMediaId).mediaId);
                            if (player != null) {
                                player.seekToDefaultPosition(nextMediaId);
                                player.setPlayWhenReady(playWhenReady);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason)
        {
            Log.d(TAG, "onMediaItemTransition from " + curMediaId + " to " + (mediaItem != null ? mediaItem.mediaId : null));
            // In single-item mode (playMediaList false) an automatic move to another item is
            // undone by seeking back to curMediaId; in list mode curMediaId follows the player.
            // Both cases skip the first frame and reapply the filter.
            synchronized (frameAvailable) {
                if (mediaItem != null) {
                    if (!playMediaList) {
                        seekToDefaultPosition(curMediaId);
                    } else {
                        curMediaId = mediaItem.mediaId;
                    }
                    skipFirstFrame = true;
                    applyFilter(curMediaId);
                } else {
                    // A null item means the playlist ran out or was emptied: the first id in
                    // insertion order is selected again, or curMediaId becomes null when no media
                    // is left.
                    if (mediaItemList.size() > 0) {

                        curMediaId = new ArrayList<>(mediaItemList.keySet()).get(0);
                        seekToDefaultPosition(curMediaId);
                        skipFirstFrame = true;
                        applyFilter(curMediaId);
                    } else {
                        curMediaId = null;
                    }
                }
            }
        }

        @Override
        public void onPlaybackStateChanged(int state)
        {
            Log.d(TAG, "onPlaybackStateChanged: " + state);
            // Runs every time the state becomes READY, not only the first, so the prepared
            // listener can fire after each seek or rebuffer; clearing reopenedOnError allows a
            // later renderer error to reopen once more.
            if (state == Player.STATE_READY) {
                reopenedOnError = false;
                player.setPlayWhenReady(playWhenReady);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(GlMergeVideoView.this);
                }
            } else if (state == Player.STATE_ENDED) {
                if (playMediaList) {
                    if (mediaItemList.size() > 0) {
                        curMediaId = new ArrayList<>(mediaItemList.keySet()).get(0);
                        applyFilter(curMediaId);
                        seekToDefaultPosition(curMediaId);
                    } else {
                        playWhenReady = false;
                        playMediaList = true;
                    }
                } else if (mediaItemList.containsKey(curMediaId)) {
                    seekToDefaultPosition(curMediaId);
                    applyFilter(curMediaId);
                } else if (mediaItemList.size() > 0) {
                    curMediaId = new ArrayList<>(mediaItemList.keySet()).get(0);
                    seekToDefaultPosition(curMediaId);
                    applyFilter(curMediaId);
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(GlMergeVideoView.this);
                }
            }
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException ex)
        {
            Player.Listener.super.onPlayerError(ex);
            Log.w(TAG, "ExoPlaybackException, error: " + ex.errorCode + ", " + ex.getMessage());
            // Renderer and unexpected errors reopen the video once; a repeat and all others are
            // reported to the listener.
            int errorCode = ex instanceof ExoPlaybackException ? ((ExoPlaybackException) ex).type : ExoPlaybackException.TYPE_SOURCE;
            if (reopenedOnError || (errorCode != ExoPlaybackException.TYPE_RENDERER && errorCode != ExoPlaybackException.TYPE_UNEXPECTED)) {
                // Cleared when reporting, so a later renderer error is again given one reopen.
                reopenedOnError = false;
                if (onErrorListener != null) {
                    onErrorListener.onError(GlMergeVideoView.this, ex.errorCode);
                }
            } else {
                reopenedOnError = true;
                Log.w(TAG, "Exo player render error or unexpected error, reopen video!");
                openVideo();
            }
        }

        @Override
        public void onPositionDiscontinuity(@NonNull EventTime eventTime, @NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {

            // Seeks, item changes and other jumps move the extra tracks to the event's playback
            // position in ms, keeping them aligned with the player.
            AnalyticsListener.super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
            if (audioTrackPlayer != null) {
                audioTrackPlayer.seekTo(eventTime.currentPlaybackPositionMs);
            }
            if (videoTrackPlayer != null) {
                videoTrackPlayer.seekTo(eventTime.currentPlaybackPositionMs);
            }
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize)
        {
            // getMediaItem also calls this directly with sizes from sizeList, which are -1 for an
            // unknown id.
            Player.Listener.super.onVideoSizeChanged(videoSize);
            Log.d(TAG, "onVideoSizeChanged: " + videoSize.width + ", " + videoSize.height);
            mVideoSize = videoSize;
        }

        @Override
        public void onLoadStarted(@NonNull EventTime eventTime, @NonNull LoadEventInfo info, @NonNull MediaLoadData data)
        {
            if (onLoadedListener != null) {
                onLoadedListener.onLoadStarted(GlMergeVideoView.this, info.loadTaskId);
            }
        }

        @Override
        public void onLoadCompleted(@NonNull EventTime eventTime, @NonNull LoadEventInfo info, @NonNull MediaLoadData data)
        {
            if (onLoadedListener != null) {
                onLoadedListener.onLoadCompleted(GlMergeVideoView.this, info.loadTaskId);
            }
        }
    }

    /**
     * Builds the player's playlist with the header item first, the tailer item last and the rest
     * in insertion order, e.g. A, H(header), B, T(tailer) gives H, A, B, T; toMediaIndex repeats
     * this order so indexes match the player.
     */
    private List<MediaItem> getMediaItems ()
    {
        List<MediaItem> mediaItems = new ArrayList<>();
        MediaItem headerItem = null, tailerItem = null;
        for (String mediaId : mediaItemList.keySet()) {
            // The first id becomes current when none is set, so the current item below is always
            // the one built with updateBitmap true.
            if (TextUtils.isEmpty(curMediaId)) {
                curMediaId = mediaId;
            }
            MediaItem mediaItem = getMediaItem(mediaId, mediaId.equals(curMediaId));
            if (mediaItem != null) {
                if (mediaItemList.get(mediaId).getMediaType() == GlMediaItem.GlMediaType.TYPE_HEADER) {
                    headerItem = mediaItem;
                } else if (mediaItemList.get(mediaId).getMediaType() == GlMediaItem.GlMediaType.TYPE_TAILER) {
                    tailerItem = mediaItem;
                } else {
                    mediaItems.add(mediaItem);
                }
            }
        }
        if (headerItem != null) {
            mediaItems.add(0, headerItem);
        }
        if (tailerItem != null) {
            mediaItems.add(tailerItem);
        }
        return mediaItems;
    }

    /**
     * Turns a stored item into a player MediaItem: still images play from their rendered mp4 in
     * cacheDir named by media id, and an EDITOR_CLIP config becomes a clipping configuration. For
     * the current item it also reports the size and queues a still frame at the clip start.
     */
    private MediaItem getMediaItem (String mediaId, boolean updateBitmap)
    {
        GlMediaItem mediaItem = mediaItemList.get(mediaId);
        if (mediaItem != null) {
            MediaItem.Builder builder = new MediaItem.Builder().setMediaId(mediaItem.getMediaId());
            if (CodecUtil.getMimeType(getContext(), mediaItem.getMediaUri()).startsWith("image/")) {
                builder.setUri(cacheDir + File.separator + mediaItem.getMediaId() + ".mp4");
            } else {
                builder.setUri(mediaItem.getMediaUri());
            }
            GlFilterConfig filterConfig = mediaItem.getConfig();
            long position = 0;
            if (filterConfig != null) {
                GlFilterParameter.GlFilterClipParameter clipParameter = (GlFilterParameter.GlFilterClipParameter) filterConfig.getConfigs().get(GlFilterType.EDITOR_CLIP);
                if (clipParameter != null) {
                    position = clipParameter.getStartPositionMs();
                    MediaItem.ClippingConfiguration.Builder clipBuilder = new MediaItem.ClippingConfiguration.Builder();
                    clipBuilder.setStartPositionMs(clipParameter.getStartPositionMs())
                            .setEndPositionMs(clipParameter.getEndPositionMs());
                    builder.setClippingConfiguration(clipBuilder.build());
                }
            }
            if (updateBitmap) {
                // Reports the item's stored size, or -1 by -1 when unknown, so onSurfaceChanged
                // treats the video size as known.
                renderer.onVideoSizeChanged(new VideoSize(getWidth(mediaId), getHeight(mediaId)));
                updateCurTexture(mediaItem, position, true);
            }
            return builder.build();
        }
        return null;
    }

    /**
     * onceQueue receives an item and its size with the smallest aspect after each setFilter.
     */
    @NonNull
    private final GlOnceQueue onceQueue;
    /**
     * frameQueue receives every newly added item with its size and the smallest aspect ratio at
     * that time.
     */
    @NonNull
    private final GlFrameQueue frameQueue;
    /**
     * textureQueue takes an item with size and source position and hands a bitmap to the listener
     * set in updateCurTexture.
     */
    @NonNull
    private final GlTextureQueue textureQueue;
    /**
     * Created once in the constructor and registered both as the GL renderer and, on every new
     * player, as its three listeners.
     */
    @NonNull
    private final VideoDecoderRenderer renderer;
    /**
     * Used only for audio focus: requested on each openVideo and abandoned on each releasePlayer
     * unless focus is AUDIOFOCUS_NONE.
     */
    @Nullable
    private final AudioManager audioManager;

    /**
     * One animator reused for every transition; onIsPlayingChanged replaces its listeners each
     * time, and setFilter cancels it before reapplying filters.
     */
    private ValueAnimator valueAnimator;

    /**
     * Created and released on the GL thread; null between suspend or stopPlayback and the next
     * forced open.
     */
    @Nullable
    private DecoderSurface surface;
    /**
     * Built on the main thread by openVideo's posted runnable and null after releasePlayer.
     */
    @Nullable
    private ExoPlayer player;
	/**
	 * Rebuilt by applyFilter from EDITOR_MUSIC or EDITOR_VIDEO; while set, the player is muted
	 * during playback.
	 */
	@Nullable
    private AudioTrackPlayer audioTrackPlayer;
	/**
	 * Rebuilt by applyFilter from EDITOR_VIDEO or EDITOR_TEXT; while set, onDrawFrame draws
	 * through it and updateCurTexture does nothing.
	 */
	@Nullable
    private VideoTrackPlayer videoTrackPlayer;
	@Nullable
    private MediaKit mediaKit;

    /**
     * True from onSurfaceCreated until onStop; openVideo does nothing while it is false.
     */
    private boolean surfaceCreated = false;
    /**
     * The view's own play intent, not the player's state: set by start and pause, reapplied to the
     * player at READY and after item changes, and returned by isPlaying.
     */
    private boolean playWhenReady = false;
    /**
     * True plays through the whole list; start(id) and pause(id) set it false to hold playback on
     * one item.
     */
    private boolean playMediaList = true;
    /**
     * Last chosen volume; saved from the player on release and restored on start and when external
     * audio stops.
     */
    private float volume = 0.0f;
    /**
     * Zero until the first player is built; later players reuse the stored id so the session stays
     * the same across reopens.
     */
    private int audioSession;
    private File cacheDir;
    /**
     * Id of the item being shown; getMediaItems sets it to the first id when empty, and
     * onMediaItemTransition follows the player in list mode.
     */
    private String curMediaId;
    /**
     * Insertion order is the timeline order used by getCurrentPosition, getDuration and seekTo,
     * and move reorders it; add, remove and clear keep clippingList, sizeList and aspectList in
     * step under the same keys.
     */
    private Map<String, GlMediaItem> mediaItemList = new LinkedHashMap<>();
    /**
     * Clip start and end in ms of source time for each id; duration, seek and track trim values
     * are all derived from it.
     */
    private Map<String, Pair<Long, Long>> clippingList = new LinkedHashMap<>();
    /**
     * Frame size for each id, with width and height swapped when the video rotation metadata is 90
     * or 270.
     */
    private Map<String, Size> sizeList = new LinkedHashMap<>();
    /**
     * Display aspect for each id after crop, rotation and canvas; minAspect over these values sets
     * the view shape.
     */
    private Map<String, Float> aspectList = new LinkedHashMap<>();
    /**
     * Target width/height for onMeasure; 0 leaves the measured size unchanged.
     */
    private float aspectRatio = 0f;

    /**
     * Written under frameAvailable in the frame-metadata callback and passed to each draw.
     */
    private long curPresentationTimeUs;
    private int audioFocusType = AudioManager.AUDIOFOCUS_GAIN;

    /**
     * [0] holds the next item's head frame and [1] the current item's tail frame during a
     * transition; -1 marks a slot as not loaded.
     */
    private int[] textures = new int[2];
    /**
     * Still frame drawn while paused; -1 until a bitmap from textureQueue has been loaded.
     */
    private int[] curTextures = new int[1];

    private void initializePlayer() {

        // Time thresholds take priority over buffer size thresholds when deciding to keep loading.
        player = new ExoPlayer.Builder(getContext())
                .setLoadControl(new DefaultLoadControl.Builder()
                        .setPrioritizeTimeOverSizeThresholds(true)
                        .build()
                ).build();
        // Reuses the session id of earlier players so external users of getAudioSessionId keep a
        // stable id.
        if (audioSession != 0) {
            player.setAudioSessionId(audioSession);
        } else {
            audioSession = player.getAudioSessionId();
        }
        player.addListener(renderer);
        player.addAnalyticsListener(renderer);
        player.setVideoFrameMetadataListener(renderer);
        // The surface must already exist here; openVideo builds it on the GL thread before posting
        // this work.
        player.setVideoSurface(surface.getSurface());
        // Starts at curMediaId's playlist index; C.TIME_UNSET selects the item's default position.
        player.setMediaItems(getMediaItems(), toMediaIndex(curMediaId), C.TIME_UNSET);

        // Pausing at each item end is what lets onIsPlayingChanged run filter changes and
        // transitions between items.
        player.setPauseAtEndOfMediaItems(true);
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build(), true);
        player.setVolume(volume);
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
    }

    private void releasePlayer() {
        if (audioFocusType != AudioManager.AUDIOFOCUS_NONE) {
            audioManager.abandonAudioFocus(null);
        }
        if (player != null) {
            // The player's volume is saved so the next player starts at the same level, unless a
            // music track has muted it during playback.
            if ((audioTrackPlayer == null) || !player.isPlaying()) {
                volume = player.getVolume();
            }
            player.pause();
            player.release();
            player = null;
        }
    }

    private void initializeSurface() {
        // Runs inside queueEvent because it creates GL objects; textures from the previous surface
        // are released and marked -1, and the current item's filter is applied to the new surface.
        surface = new DecoderSurface(getResources());
        surface.setup();
        EglUtil.releaseTexture(curTextures);
        Arrays.fill(curTextures, -1);
        applyFilter(curMediaId);
    }

    private void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * Loads a still frame of the item at a source position in ms (clip start included) for display
     * while paused; the bitmap is turned into a texture on the GL thread, then a render is
     * optionally requested on the main thread.
     */
    private void updateCurTexture(GlMediaItem mediaItem, long position, boolean requestLayout) {
        if (videoTrackPlayer != null) return;
        Log.d(TAG, "UpdateCurTexture for media: " + mediaItem.getMediaId() + ", positionMs: " + position);
        Size mediaSize = sizeList.get(mediaItem.getMediaId());
        // The listener is replaced on every call, so each bitmap delivered afterwards goes to this
        // latest listener.
        textureQueue.setFrameAvailableListener((bitmap) -> {
            if (bitmap != null) {
                queueEvent(() -> {
                    EglUtil.releaseTexture(curTextures);
                    // The previous texture is released first, so only one still texture is held at
                    // a time.
                    curTextures[0] = EglUtil.loadTexture(bitmap, curTextures[0], true);
                    getHandler().post(() -> {
                        if (requestLayout) {
                            renderer.onRequestRender(300);
                        }
                    });
                });
            }
        });
        // Queued after the listener is set, as GlTextureQueue requires.
        textureQueue.queue(Pair.create(
                mediaItem, Pair.create(
                        new Size(
                                mediaSize.getWidth(),
                                mediaSize.getHeight()
                        ), position
                )
        ));
    }

    // Lists the non-secure decoders for the mime type; AVC decoders are limited to the given codec names.
    private static List<androidx.media3.exoplayer.mediacodec.MediaCodecInfo> findCodecs(List<String> mediaCodecs, String mimeType, boolean secure, boolean tunneling)
    {
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] mediaCodecInfos = codecList.getCodecInfos();

        List<androidx.media3.exoplayer.mediacodec.MediaCodecInfo> codecInfos = new ArrayList<>();
        for (MediaCodecInfo codecInfo : mediaCodecInfos) {
            if (!codecInfo.isEncoder()) {
                if (codecInfo.getName().endsWith(".secure")) {
                    continue ;
                }
                // Decoders are kept when they list the mime type or are the named software H.264
                // decoder; for AVC they must also appear in mediaCodecs, so that named decoder
                // must be listed too.
                if (Arrays.asList(codecInfo.getSupportedTypes()).contains(mimeType) ||
                    codecInfo.getName().equals("OMX.google.h264.decoder"))
                {
                    if (mimeType.equals(MediaFormat.MIMETYPE_VIDEO_AVC)
                            && !mediaCodecs.contains(codecInfo.getName()))
                    {
                        continue;
                    }
                    // Capabilities stay null when the decoder rejects the mime type in
                    // getCapabilitiesForType.
                    MediaCodecInfo.CodecCapabilities codecCapabilities = null;
                    try {
                        codecCapabilities = codecInfo.getCapabilitiesForType(mimeType);
                    } catch (IllegalArgumentException ex) {
                        // Capabilities is null here.
                    }
                    // Wraps each platform decoder as a Media3 MediaCodecInfo using the requested
                    // mime type for both type fields.
                    androidx.media3.exoplayer.mediacodec.MediaCodecInfo mediaCodecInfo = androidx.media3.exoplayer.mediacodec.MediaCodecInfo.newInstance(
                        codecInfo.getName(),
                        mimeType,
                        mimeType,
                        codecCapabilities,
                        false,
                        false,
                        false,
                        false,
                        false
                    );
                    codecInfos.add(mediaCodecInfo);
                }
            }
        }
        return codecInfos;
    }

    private void applyFilter(String mediaId) {
        // Pushes every editing setting of the item to the surface; each absent setting is reset to
        // neutral so settings never carry over from the previous item. With no surface or no
        // config the surface is left as it was.
        GlMediaItem mediaItem = mediaItemList.get(mediaId);
        if (mediaItem != null) {
            GlFilterConfig filterConfig = mediaItem.getConfig();
            if (surface != null && filterConfig != null) {
                Map<GlFilterType, GlFilterParameter> configs = filterConfig.getConfigs();
                // Aspect starts from the stored size and is then overridden, e.g. 1920x1080 gives
                // 1.778, an 800x800 crop gives 1.0, a 90° rotation of 16:9 gives 0.5625, and a
                // canvas value replaces all of these.
                float aspectRatio = getWidth(mediaId) * 1f / getHeight(mediaId);
                surface.setInputResolution(sizeList.get(mediaId));
                if (configs.containsKey(GlFilterType.EDITOR_CROP)) {
                    GlFilterParameter.GlFilterCropParameter cropParameter = (GlFilterParameter.GlFilterCropParameter) configs.get(GlFilterType.EDITOR_CROP);
                    aspectRatio = cropParameter.getWidth() * 1f / cropParameter.getHeight();
                }
                if (configs.containsKey(GlFilterType.EDITOR_ROTATE)) {
                    GlFilterParameter.GlFilterCommonParameter<Integer> rotateParameter = (GlFilterParameter.GlFilterCommonParameter<Integer>) configs.get(GlFilterType.EDITOR_ROTATE);
                    surface.setRotation(rotateParameter.getValue());
                    if ((rotateParameter.getValue() == 90) || (rotateParameter.getValue() == 270)) {
                        aspectRatio = 1f / aspectRatio;
                    }
                } else {
                    surface.setRotation(0);
                }
                if (configs.containsKey(GlFilterType.EDITOR_CANVAS)) {
                    GlFilterParameter.GlFilterCommonParameter<Float> canvasParameter = (GlFilterParameter.GlFilterCommonParameter<Float>) configs.get(GlFilterType.EDITOR_CANVAS);
                    aspectRatio = canvasParameter.getValue();
                    // A canvas ratio is copied to every item so the whole timeline shares one
                    // frame shape.
                    for (String key : aspectList.keySet()) {
                        aspectList.put(key, aspectRatio);
                    }
                }
                aspectList.put(mediaId, aspectRatio);
                if (configs.containsKey(GlFilterType.EDITOR_BACKGROUND)) {
                    GlFilterParameter.GlFilterBackgroundParameter backgroundParameter = (GlFilterParameter.GlFilterBackgroundParameter) configs.get(GlFilterType.EDITOR_BACKGROUND);
                    surface.setBackground(backgroundParameter.getBackground(), backgroundParameter.getBlurLevel());
                } else {
                    surface.setBackground(null, -1);
                }
                if (configs.containsKey(GlFilterType.EDITOR_DECORATION)) {
                    GlFilterParameter.GlFilterDecorationParameter decorationParameter = (GlFilterParameter.GlFilterDecorationParameter) configs.get(GlFilterType.EDITOR_DECORATION);
                    surface.setDecoration(decorationParameter.getDecoration());
                } else {
                    surface.setDecoration(null);
                }
                if (configs.containsKey(GlFilterType.EDITOR_MOSAIC)) {
                    GlFilterParameter.GlFilterMosaicParameter mosaicParameter = (GlFilterParameter.GlFilterMosaicParameter) configs.get(GlFilterType.EDITOR_MOSAIC);
                    // Each mosaic segment becomes (type, (paths, range in µs)); a negative end
                    // runs to the media end, e.g. start 1000 ms and end -1 on an 8 s file gives
                    // 1,000,000 to 8,000,000 µs.
                    List segments = new ArrayList<>();
                    for (MosaicItem mosaic: mosaicParameter.getMosaicSegments()) {
                        segments.add(Pair.create(mosaic.getType(),
                                Pair.create(mosaic.getPaths(),
                                        Range.create(mosaic.getStartPositionMs() * 1000L,
                                                mosaic.getEndPositionMs() < 0 ?
                                                        CodecUtil.getDurationMs(getContext(), mediaItem.getMediaUri()) * 1000L :
                                                        mosaic.getEndPositionMs() * 1000L))));
                    }
                    surface.setMosaic(segments);
                } else {
                    surface.setMosaic(null);
                }
                // The old track player is released before any rebuild, so a track never outlives
                // the item that configured it.
                if (audioTrackPlayer != null) {
                    audioTrackPlayer.release();
                    audioTrackPlayer = null;
                }
                if (configs.containsKey(GlFilterType.EDITOR_MUSIC)) {
                    GlFilterParameter.GlFilterMediaParameter mediaParameter = (GlFilterParameter.GlFilterMediaParameter) configs.get(GlFilterType.EDITOR_MUSIC);
                    List<AudioTrackItem> audioTrackItems = new ArrayList<>();
                    // The master track is the item's own audio at the master volume, trimmed to
                    // the clip range converted from ms to µs.
                    audioTrackItems.add(new AudioTrackItem.Builder()
                            .setUri(mediaItem.getMediaUri())
                            .setVolume(mediaParameter.getMasterVolume())
                            .setMasterTrack(true)
                            .setTrimStartUs(clippingList.get(mediaId).first * 1000)
                            .setTrimEndUs(clippingList.get(mediaId).second * 1000)
                            .build());
                    for (KItMediaItem audioTrackItem : mediaParameter.getMediaItems()) {
                        audioTrackItems.add(new AudioTrackItem.Builder()
                                .setUri(audioTrackItem.getUri())
                                .setVolume(audioTrackItem.getVolume())
                                .setLoop(audioTrackItem.isLoop())
                                .setMasterTrack(false)
                                .setTrimStartUs(audioTrackItem.getTrimStartMs() * 1000)
                                .setTrimEndUs(audioTrackItem.getTrimEndMs() * 1000)
                                .setStartPositionUs(audioTrackItem.getStartPositionMs() * 1000)
                                .setEndPositionUs(audioTrackItem.getEndPositionMs() * 1000)
                                .build());
                    }
                    // On a music file error the partial player is dropped and the item's own audio
                    // stays on the player.
                    try {
                        audioTrackPlayer = new AudioTrackPlayer();
                        audioTrackPlayer.setAudioSource(getContext(), audioTrackItems);
                        if (configs.containsKey(GlFilterType.EDITOR_TIMESCALE)) {
                            GlFilterParameter.GlFilterScaleParameter scaleParameter = (GlFilterParameter.GlFilterScaleParameter) configs.get(GlFilterType.EDITOR_TIMESCALE);
                            audioTrackPlayer.setTimeScale(scaleParameter.getScaleSegments());
                        }
                    } catch (IOException | IllegalArgumentException ex) {
                        // Ignore the music file error
                        if (audioTrackPlayer != null) {
                            audioTrackPlayer.release();
                            audioTrackPlayer = null;
                        }
                    }
                }
                if (videoTrackPlayer != null) {
                    videoTrackPlayer.release();
                    videoTrackPlayer = null;
                }
                // The item's video is the master track and each extra item becomes an overlay with
                // a five-value transform; their audio then goes to the audio track player, added
                // to the music player if one exists or in a new one with the item's own audio as
                // master.
                if (configs.containsKey(GlFilterType.EDITOR_VIDEO)) {
                    GlFilterParameter.GlFilterMediaParameter mediaParameter = (GlFilterParameter.GlFilterMediaParameter) configs.get(GlFilterType.EDITOR_VIDEO);
                    List<VideoTrackItem> videoTrackItems = new ArrayList<>();
                    videoTrackItems.add(new VideoTrackItem.Builder()
                            .setUri(mediaItem.getMediaUri())
                            .setMasterTrack(true)
                            .setTrimStartUs(clippingList.get(mediaId).first * 1000)
                            .setTrimEndUs(clippingList.get(mediaId).second * 1000)
                            .build());
                    for (KItMediaItem audioTrackItem : mediaParameter.getMediaItems()) {
                        float [] transform = audioTrackItem.getTransform();
                        videoTrackItems.add(new VideoTrackItem.Builder()
                                .setUri(audioTrackItem.getUri())
                                .setLoop(audioTrackItem.isLoop())
                                .setMasterTrack(false)
                                .setTrimStartUs(audioTrackItem.getTrimStartMs() * 1000)
                                .setTrimEndUs(audioTrackItem.getTrimEndMs() * 1000)
                                .setStartPositionUs(audioTrackItem.getStartPositionMs() * 1000)
                                .setEndPositionUs(audioTrackItem.getEndPositionMs() * 1000)
                                .setTransform(transform[0], transform[1], transform[2], transform[3], transform[4])
                                .build());
                    }
                    List<AudioTrackItem> audioTrackItems = new ArrayList<>();
                    try {
                        videoTrackPlayer = new VideoTrackPlayer(renderer, sizeList.get(mediaId));
                        videoTrackPlayer.setMediaSource(getContext(), videoTrackItems);
                    } catch (IllegalArgumentException ex) {
                        // Ignore the video file error
                    }
                    // The item's own audio is added as master only when no music player exists,
                    // because the music branch already put it in that player.
                    if (audioTrackPlayer == null) {
                        audioTrackItems.add(new AudioTrackItem.Builder()
                                .setUri(mediaItem.getMediaUri())
                                .setVolume(mediaParameter.getMasterVolume())
                                .setMasterTrack(true)
                                .setTrimStartUs(clippingList.get(mediaId).first * 1000)
                                .setTrimEndUs(clippingList.get(mediaId).second * 1000)
                                .build());
                    }
                    for (KItMediaItem audioTrackItem : mediaParameter.getMediaItems()) {
                        audioTrackItems.add(new AudioTrackItem.Builder()
                                .setUri(audioTrackItem.getUri())
                                .setVolume(audioTrackItem.getVolume())
                                .setLoop(audioTrackItem.isLoop())
                                .setMasterTrack(false)
                                .setTrimStartUs(audioTrackItem.getTrimStartMs() * 1000)
                                .setTrimEndUs(audioTrackItem.getTrimEndMs() * 1000)
                                .setStartPositionUs(audioTrackItem.getStartPositionMs() * 1000)
                                .setEndPositionUs(audioTrackItem.getEndPositionMs() * 1000)
                                .build());
                    }
                    try {
                        if (audioTrackPlayer == null) {
                            // Kept only once its sources are set, so a broken one is never left set.
                            AudioTrackPlayer created = new AudioTrackPlayer();
                            created.setAudioSource(getContext(), audioTrackItems);
                            audioTrackPlayer = created;
                            if (configs.containsKey(GlFilterType.EDITOR_TIMESCALE)) {
                                GlFilterParameter.GlFilterScaleParameter scaleParameter = (GlFilterParameter.GlFilterScaleParameter) configs.get(GlFilterType.EDITOR_TIMESCALE);
                                audioTrackPlayer.setTimeScale(scaleParameter.getScaleSegments());
                            }
                        } else {
                            audioTrackPlayer.addAudioSource(getContext(), audioTrackItems);
                        }
                    } catch (IOException | IllegalArgumentException ex) {
                        // Ignore the audio file error
                    }
                }
                // Text overlays use the item as master track and join the video track player,
                // which is created here when neither EDITOR_VIDEO nor an earlier step made one.
                if (configs.containsKey(GlFilterType.EDITOR_TEXT)) {
                    GlFilterParameter.GlFilterTextParameter textParameter = (GlFilterParameter.GlFilterTextParameter) configs.get(GlFilterType.EDITOR_TEXT);
                    List<TextTrackItem> textTrackItems = new ArrayList<>();
                    textTrackItems.add(new TextTrackItem.Builder()
                            .setUri(mediaItem.getMediaUri())
                            .setMasterTrack(true)
                            .setTrimStartUs(clippingList.get(mediaId).first * 1000)
                            .setTrimEndUs(clippingList.get(mediaId).second * 1000)
                            .build());
                    for (TextItem textItem : textParameter.getTextItems()) {
                        float [] transform = textItem.getTransform();
                        textTrackItems.add(new TextTrackItem.Builder()
                                .setRatioToScreen(textItem.isRatioToScreen())
                                .setSize(textItem.getSize())
                                .setColor(textItem.getColor())
                                .setTypeface(textItem.getTypeface())
                                .setTypefaceName(textItem.getTypefaceName())
                                .setText(textItem.getText())
                                .setHasShadow(textItem.isHasShadow())
                                .setShadowColor(textItem.getShadowColor())
                                .setShadowRadius(textItem.getShadowRadius())
                                .setAnimation(textItem.getAnimation())
                                .setAnimationDurationMs(textItem.getAnimationDurationMs())
                                .setHasStroke(textItem.isHasStroke())
                                .setStrokeColor(textItem.getStrokeColor())
                                .setStrokeWidth(textItem.getStrokeWidth())
                                .setHasBgColor(textItem.isHasBgColor())
                                .setBgColor(textItem.getBgColor())
                                .setSpacePadding(textItem.getSpacePadding())
                                .setStartPositionUs(textItem.getStartPositionMs() * 1000)
                                .setEndPositionUs(textItem.getEndPositionMs() * 1000)
                                .setLoop(textItem.isLoop())
                                .setTransform(transform[0], transform[1], transform[2], transform[3], transform[4])
                                .setMasterTrack(false)
                                .build());
                    }
                    try {
                        if (videoTrackPlayer != null) {
                            videoTrackPlayer.addMediaSource(getContext(), textTrackItems);
                        } else {
                            videoTrackPlayer = new VideoTrackPlayer(renderer, sizeList.get(mediaId));
                            videoTrackPlayer.setMediaSource(getContext(), textTrackItems);
                        }
                    } catch (IllegalArgumentException ex) {
                        // Ignore the text track error
                    }
                }
                if (configs.containsKey(GlFilterType.EDITOR_COLOR)) {
                    GlFilterParameter.GlFilterColorParameter colorParameter = (GlFilterParameter.GlFilterColorParameter) configs.get(GlFilterType.EDITOR_COLOR);
                    // Nine color values in the order the surface expects; the zero array in the
                    // else branch is the neutral setting.
                    surface.adjustColor(new float[] {
                            colorParameter.getBrightness(),
                            colorParameter.getContrast(),
                            colorParameter.getSaturation(),
                            colorParameter.getTemperature(),
                            colorParameter.getTone(),
                            colorParameter.getHighlight(),
                            colorParameter.getShadow(),
                            colorParameter.getFade(),
                            colorParameter.getSharp()});
                } else {
                    surface.adjustColor(new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
                }
                if (configs.containsKey(GlFilterType.EDITOR_TRANSFORM)) {
                    GlFilterParameter.GlFilterTransformParameter transformParameter = (GlFilterParameter.GlFilterTransformParameter) configs.get(GlFilterType.EDITOR_TRANSFORM);
                    surface.transform(new float[] {
                            transformParameter.getPivotX(),
                            transformParameter.getPivotY(),
                            transformParameter.getAngle(),
                            transformParameter.getScaleW(),
                            transformParameter.getScaleH()});
                } else {
                    // All-zero transform values are the neutral setting when no transform is
                    // configured.
                    surface.transform(new float[]{0, 0, 0, 0, 0});
                }
                if (configs.containsKey(GlFilterType.EDITOR_FLIP_VERTICAL)) {
                    GlFilterParameter.GlFilterCommonParameter<Boolean> vflipParameter = (GlFilterParameter.GlFilterCommonParameter<Boolean>) configs.get(GlFilterType.EDITOR_FLIP_VERTICAL);
                    surface.setFlipVertical(vflipParameter.getValue());
                } else {
                    surface.setFlipVertical(false);
                }
                if (configs.containsKey(GlFilterType.EDITOR_FLIP_HORIZONTAL)) {
                    GlFilterParameter.GlFilterCommonParameter<Boolean> hflipParameter = (GlFilterParameter.GlFilterCommonParameter<Boolean>) configs.get(GlFilterType.EDITOR_FLIP_HORIZONTAL);
                    surface.setFlipHorizontal(hflipParameter.getValue());
                } else {
                    surface.setFlipHorizontal(false);
                }
                if (configs.containsKey(GlFilterType.EDITOR_MUTE)) {
                }
                if (configs.containsKey(GlFilterType.EDITOR_PITCH_CHANGE)) {
                }
                // A new filter group is built on every apply; its draw listener feeds transition
                // filters the head texture and the animator's current progress.
                GlFilterGroup filterGroup = new GlFilterGroup(getResources(), filterConfig);
                filterGroup.setOnDrawListener(new GlFilterGroup.OnDrawListener() {
                    @Override
                    public void doTransiting(GlFilter filter) {
                        if (isTransiting()) {
                            if (filter instanceof GlTransitionFilter) {
                                GlTransitionFilter transitionFilter = (GlTransitionFilter) filter;
                                transitionFilter.setTexture(textures[0]);
                                // Progress is the interpolated animator value between 0 and 1,
                                // still 0 during the first quarter of the animation.
                                transitionFilter.setProgress((float) valueAnimator.getAnimatedValue());
                            }
                        }
                    }

                    @Override
                    public boolean isTransiting() {
                        // A transition is drawn only while the animator runs and the head texture
                        // has loaded.
                        return ((valueAnimator != null) &&
                                valueAnimator.isRunning()) &&
                                (textures[0] != -1);
                    }
                });
                surface.setFilter(filterGroup);
            }
        }
    }

    /**
     * Maps the id to its playlist index; needs a player, and an unknown id seeks to index 0.
     */
    private void seekToDefaultPosition(String mediaId) {
        player.seekToDefaultPosition(toMediaIndex(mediaId));
    }

    /**
     * Index in the player playlist order built by getMediaItems. An unknown id gives 0, never -1.
     */
    private int toMediaIndex (String mediaId)
    {
        // Rebuilds the same order as getMediaItems, e.g. ids A, H(header), B, T(tailer) give H=0,
        // A=1, B=2, T=3.
        List<String> list = new ArrayList<>();
        String headerId = null, tailerId = null;
        for (String id : mediaItemList.keySet()) {
            if (mediaItemList.get(id).getMediaType() == GlMediaItem.GlMediaType.TYPE_HEADER) {
                headerId = id;
            } else if (mediaItemList.get(id).getMediaType() == GlMediaItem.GlMediaType.TYPE_TAILER) {
                tailerId = id;
            } else {
                list.add(id);
            }
        }
        if (headerId != null) {
            list.add(0, headerId);
        }
        if (tailerId != null) {
            list.add(tailerId);
        }
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).equals(mediaId)) {
                return index;
            }
        }
        return 0;
    }

    public GlMergeVideoView(Context context) {
        this(context, null);
    }

    public GlMergeVideoView(Context context, AttributeSet attributeSet)
    {
        // Builds the queues and renderer, selects GLES 2 with 8-bit RGBA, a 16-bit depth buffer
        // and no stencil, and prepares the transition animator and the image cache directory.
        super(context, attributeSet);

        onceQueue = new GlOnceQueue(context);
        frameQueue = new GlFrameQueue(context);
        textureQueue = new GlTextureQueue(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // A fixed Runnable so tunningSpeed always reposts the same object through postDelayed.
        tunningAction = this::tunningSpeed;

        renderer = new VideoDecoderRenderer();
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setRenderer(renderer);
        // Frames are drawn only when requestRender is called, which is what the frameAvailable
        // handshake relies on.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        valueAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        valueAnimator.setDuration(ANIMATION_DURATION);
        // Holds progress at 0 for the first quarter, then rises linearly; e.g. input 0.5 gives
        // (0.5 - 0.25) / 0.75 ≈ 0.333, and over 2000 ms the first 500 ms show the tail frame
        // unblended.
        valueAnimator.setInterpolator((float value) -> {
            if (value < 0.25) {
                return 0f;
            } else {
                return (value - 0.25f) / (1f - 0.25f);
            }
        });
        valueAnimator.setCurrentPlayTime(0);

        // -1 marks texture slots as not loaded, which onDrawFrame and isTransiting test.
        Arrays.fill(textures, -1);
        Arrays.fill(curTextures, -1);

        mediaKit = MediaKit.instance(getContext());
        // mkdir creates only the last level, so the external cache dir itself must already exist.
        cacheDir = new File(getContext().getExternalCacheDir() + "/image2video");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }

    /**
     * Adds items to the timeline; each still image is rendered into a 2000 ms mp4 synchronously
     * before the next item is handled, and items whose image or size cannot be read are skipped.
     * Then the layout, frame extraction and player are updated.
     */
    public void addMediaSource (List<GlMediaItem> mediaItems)
    {
        List<GlMediaItem> mediaItemAdded = new ArrayList<>();
        // Integer.MAX_VALUE means no added item has a canvas ratio; any real ratio is smaller and
        // replaces it.
        float canvasRatio = Integer.MAX_VALUE;

        for (GlMediaItem mediaItem : mediaItems) {

            Size videoResolution;
            long duration;
            if (CodecUtil.getMimeType(getContext(), mediaItem.getMediaUri()).startsWith("image/")) {
                Bitmap bitmap = null;
                try {
                    bitmap = CodecUtil.decodeImage(getContext(), mediaItem.getMediaUri(), null);
                } catch (IOException | SecurityException ex) {
                    // Left null and handled below
                }
                if (bitmap == null) {
                    Log.e(TAG, "Failed to resolve the video item: " + mediaItem.getMediaUri());
                    continue;
                }
                videoResolution = new Size(bitmap.getWidth(), bitmap.getHeight());
                GlFilterListener listener = new GlFilterListener() {
                    @Override
                    public void onProgress (double progress) {}

                    @Override
                    public void onFailed (Exception ex) {
                        synchronized (mediaKit) {
                            mediaKit.notifyAll();
                        }
                    }

                    @Override
                    public void onCompleted () {
                        synchronized (mediaKit) {
                            mediaKit.notifyAll();
                        }
                    }

                    @Override
                    public void onCanceled () {}
                };
                mediaKit.addRenderListener(listener);
                // The monitor is held from the start of the render until wait() releases it, so
                // the completion or failure notifyAll cannot run before the wait begins. A render
                // that reports neither completion nor failure leaves this thread waiting. An
                // interrupt ends the wait, and
                // the item is used anyway.
                synchronized (mediaKit) {
                    mediaKit.image2Video(mediaItem.getMediaUri(),
                            cacheDir + File.separator + mediaItem.getMediaId() + ".mp4",
                            2000);
                    try {
                        mediaKit.wait();
                    } catch (InterruptedException ex) {
                        // Break the thread run...
                    }
                }
                mediaKit.removeRenderListener(listener);
                // Matches the 2000 ms length passed to image2Video.
                duration = 2000;
            } else {
                videoResolution = CodecUtil.getVideoResolution(getContext(), mediaItem.getMediaUri());
                int rotation = CodecUtil.getVideoRotation(getContext(), mediaItem.getMediaUri());
                // Rotation metadata swaps the stored size, e.g. 1920x1080 rotated 90 becomes
                // 1080x1920.
                if ((rotation == 90) || (rotation == 270)) {
                    videoResolution = new Size(videoResolution.getHeight(), videoResolution.getWidth());
                }
                duration = CodecUtil.getDurationMs(getContext(), mediaItem.getMediaUri());
            }
            if (videoResolution != null) {
                float aspectRatio = videoResolution.getWidth() * 1f / videoResolution.getHeight();
                GlFilterConfig filterConfig = mediaItem.getConfig();
                long startTime = 0;
                long endTime = duration;
                if (filterConfig != null) {
                    Map<GlFilterType, GlFilterParameter> configs = filterConfig.getConfigs();
                    if (configs.containsKey(GlFilterType.EDITOR_CROP)) {
                        GlFilterParameter.GlFilterCropParameter cropParameter = (GlFilterParameter.GlFilterCropParameter) configs.get(GlFilterType.EDITOR_CROP);
                        aspectRatio = cropParameter.getWidth() * 1f / cropParameter.getHeight();
                    }
                    if (configs.containsKey(GlFilterType.EDITOR_ROTATE)) {
                        GlFilterParameter.GlFilterCommonParameter<Integer> rotateParameter = (GlFilterParameter.GlFilterCommonParameter<Integer>) configs.get(GlFilterType.EDITOR_ROTATE);
                        if ((rotateParameter.getValue() == 90) || (rotateParameter.getValue() == 270)) {
                            aspectRatio = 1f / aspectRatio;
                        }
                    }
                    if (configs.containsKey(GlFilterType.EDITOR_CANVAS)) {
                        GlFilterParameter.GlFilterCommonParameter<Float> canvasParameter = (GlFilterParameter.GlFilterCommonParameter<Float>) configs.get(GlFilterType.EDITOR_CANVAS);
                        aspectRatio = canvasParameter.getValue();
                        if (canvasRatio > aspectRatio) {
                            canvasRatio = aspectRatio;
                        }
                    }
                    if (configs.containsKey(GlFilterType.EDITOR_CLIP)) {
                        GlFilterParameter.GlFilterClipParameter clipParameter = (GlFilterParameter.GlFilterClipParameter) configs.get(GlFilterType.EDITOR_CLIP);
                        // Clip bounds are clamped to the media, e.g. a clip of 500 to 20000 on an
                        // 8000 ms video is stored as 500 to 8000; for images the duration here is
                        // 2000 ms.
                        startTime = Math.max(clipParameter.getStartPositionMs(), 0);
                        endTime = Math.min(clipParameter.getEndPositionMs(), duration);
                    }
                }
                mediaItemAdded.add(mediaItem);
                this.mediaItemList.put(mediaItem.getMediaId(), mediaItem);
                this.clippingList.put(mediaItem.getMediaId(), Pair.create(startTime, endTime));
                this.sizeList.put(mediaItem.getMediaId(), videoResolution);
                this.aspectList.put(mediaItem.getMediaId(), aspectRatio);
            } else {
                Log.e(TAG, "Failed to resolve the video item: " + mediaItem.getMediaUri());
            }
        }
        // The smallest canvas ratio among the added items replaces the aspect of every item,
        // including ones added earlier.
        if (canvasRatio < Integer.MAX_VALUE) {
            for (String mediaId : aspectList.keySet()) {
                aspectList.put(mediaId, canvasRatio);
            }
        }

        layoutAspect();
        // The smallest aspect over all items is sent with each new item to frameQueue.
        canvasRatio = minAspect();
        for (GlMediaItem mediaItem : mediaItemAdded) {
            Size mediaSize = sizeList.get(mediaItem.getMediaId());
            if (mediaSize != null) {
                frameQueue.queue(Pair.create(
                        mediaItem, Pair.create(
                                new Size(
                                        mediaSize.getWidth(),
                                        mediaSize.getHeight()
                                ), canvasRatio
                        )
                ));
            }
        }
        if (player != null) {
            // An existing player gets the whole rebuilt list; without one, openVideo builds it
            // once the surface exists.
            player.setMediaItems(getMediaItems());
        } else {
            openVideo();
        }
    }

    public void addMediaSource (GlMediaItem mediaItem)
    {
        addMediaSource(Collections.singletonList(mediaItem));
    }

    public void removeMediaSource (List<String> mediaIds)
    {
        Log.d(TAG, "removeMediaSource: " + mediaItemList.keySet());

        // Each index is taken from toMediaIndex before the id leaves the map, and the player item
        // is removed in the same pass, so later indexes shift on both sides alike.
        String oldMediaId = curMediaId;
        for (int index = 0; index < mediaIds.size(); index++) {
            if (mediaItemList.containsKey(mediaIds.get(index))) {
                int mediaIndex = toMediaIndex(mediaIds.get(index));
                mediaItemList.remove(mediaIds.get(index));
                clippingList.remove(mediaIds.get(index));
                sizeList.remove(mediaIds.get(index));
                aspectList.remove(mediaIds.get(index));

                if (player != null) {
                    player.removeMediaItem(mediaIndex);
                }
            }
        }
        // When curMediaId is unchanged, the player is moved to it again; an id no longer present
        // maps to index 0.
        if (Objects.equals(oldMediaId, curMediaId)) {
            if (curMediaId != null) {
                current(curMediaId);
            }
        }
    }

    public void removeMediaSource (String mediaId)
    {
        removeMediaSource(Collections.singletonList(mediaId));
    }

    public void setMediaSource (List<GlMediaItem> mediaItems)
    {
        // Clearing first empties the maps and the player's list, so add rebuilds from scratch.
        clearMediaSource();
        addMediaSource(mediaItems);
    }

    public void setMediaSource (GlMediaItem mediaItem)
    {
        clearMediaSource();
        addMediaSource(mediaItem);
    }

    public void clearMediaSource ()
    {
        // curMediaId is kept; getMediaItems replaces it only when it is empty.
        Log.d(TAG, "clearMediaSource: " + mediaItemList.keySet());

        mediaItemList.clear();
        clippingList.clear();
        sizeList.clear();
        aspectList.clear();

        if (player != null) {
            player.clearMediaItems();
        }
    }

    public void setAspectRatio(float aspectRatio)
    {
        Log.d(TAG, "setAspectRatio from " + this.aspectRatio + " to " + aspectRatio);
        // Layout is requested only when the ratio changes; onMeasure applies it.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener)
    {
        this.onPreparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(OnCompletionListener completionListener)
    {
        this.onCompletionListener = completionListener;
    }

    public void setOnErrorListener(OnErrorListener errorListener)
    {
        this.onErrorListener = errorListener;
    }

    public void setOnLoadedListener(OnLoadedListener loadListener)
    {
        this.onLoadedListener = loadListener;
    }

    public void setAudioFocusRequest(int focusGain) {
        // Accepts only the platform focus constants; the value is used from the next openVideo or
        // releasePlayer on.
        if (focusGain != AudioManager.AUDIOFOCUS_NONE
                && focusGain != AudioManager.AUDIOFOCUS_GAIN
                && focusGain != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                && focusGain != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                && focusGain != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE) {
            throw new IllegalArgumentException("Illegal audio focus type " + focusGain);
        }
        audioFocusType = focusGain;
    }

    public int getAudioSessionId ()
    {
        // Zero until the first player has been built.
        if (audioSession != 0) {
            return audioSession;
        }
        return 0;
    }

    public void openVideo() {
        openVideo(true);
    }

    public void openVideo (boolean forceOpen) {
        // Nothing happens until there is media and a created surface; onSurfaceCreated and
        // addMediaSource call this again once those exist.
        if ((mediaItemList.size() == 0) || !surfaceCreated) {
            return;
        }
        if (audioFocusType != AudioManager.AUDIOFOCUS_NONE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.requestAudioFocus(new AudioFocusRequest.Builder(audioFocusType)
                        .setAudioAttributes(new android.media.AudioAttributes.Builder()
                                .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MOVIE)
                                .build())
                        .build());
            } else {
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, audioFocusType);
            }
        }
        // Surface work runs on the GL thread and then posts the player rebuild to the main thread,
        // so the new player always gets the new surface; both steps lock the view like suspend and
        // setFilter. With forceOpen false the current surface is kept.
        queueEvent(() -> {
            synchronized (GlMergeVideoView.this) {
                if (forceOpen) {
                    releaseSurface();
                    initializeSurface();
                }
                getHandler().post(() -> {
                    synchronized (GlMergeVideoView.this) {
                        releasePlayer();
                        initializePlayer();
                    }
                });
            }
        });
    }

    public void suspend() {
        Log.d(TAG, "suspend merge video view");
        // Does nothing without a player; the player is released at once and the surface later on
        // the GL thread.
        synchronized (this) {
            if (player == null) {
                 return;
            }
            releasePlayer();
            queueEvent(() -> releaseSurface());
        }
    }

    public void stopPlayback ()
    {
        Log.d(TAG, "Stop playback");
        if (player != null) {
            releasePlayer();
            queueEvent(() -> releaseSurface());
        }
        // Clears the play intent, so a later resume opens paused.
        playWhenReady = false;
    }

    public void resume() {
        Log.d(TAG, "Resume merge video view");
        openVideo();
    }

    public int getMediaItemCount() {
        if (player != null) {
            return player.getMediaItemCount();
        }
        return 0;
    }

    /**
     * Returns the play intent, which may be true while the player is buffering or paused at an
     * item end.
     */
    public boolean isPlaying() {
        Log.d(TAG, "isPlaying: " + playWhenReady);
        return playWhenReady;
    }

    public float minAspect ()
    {
        // Integer.MAX_VALUE when no aspect is stored; e.g. {1.778, 0.5625} gives 0.5625, so the
        // tallest item sets the view shape.
        float aspect = Integer.MAX_VALUE;
        for (float value : aspectList.values()) {
            if (aspect > value) {
                aspect = value;
            }
        }
        return aspect;
    }

    public void layoutAspect ()
    {
        this.setAspectRatio(minAspect());
    }

    public void layoutAspect (String mediaId)
    {
        if (aspectList.containsKey(mediaId)) {
            this.setAspectRatio(aspectList.get(mediaId));
        }
    }

    public String getCurrentMediaItem() {
        if (player != null) {
            MediaItem mediaItem = player.getCurrentMediaItem();
            if (mediaItem != null) {
                return mediaItem.mediaId;
            }
        }
        // An empty string stands for no player or no current item.
        return "";
    }

    public int getCurrentMediaIndex() {
        if (player != null) {
            return player.getCurrentWindowIndex();
        }
        return 0;
    }

    public long getCurrentPosition ()
    {
        long currentPosition = 0;
        // Timeline position: scaled durations of items before the current one in insertion order
        // plus the scaled position inside it, capped at the total; e.g. A 5000 ms and current B at
        // 1000 ms give 6000.
        if (player != null) {
            for (String mediaId : mediaItemList.keySet()) {
                if (mediaId.equals(curMediaId)) {
                    currentPosition += scalePresentationTimeMs(mediaId, player.getCurrentPosition());
                    break ;
                }
                currentPosition += getDuration(mediaId);
            }
            currentPosition = Math.min(currentPosition, getDuration());
        }
        return currentPosition;
    }

    public long getCurrentPosition (String mediaId)
    {
        if ((player != null) && (mediaId.equals(curMediaId))) {
            return scalePresentationTimeMs(mediaId, player.getCurrentPosition());
        } else {
            return 0;
        }
    }

    public long getDuration ()
    {
        long duration = 0;
        for (String mediaId : mediaItemList.keySet()) {
            duration += getDuration(mediaId);
        }
        return duration;
    }

    /**
     * Output length of the clip after time scaling, e.g. a 0 to 10000 ms clip with one 2x segment
     * from 0 to -1 gives 5000 - 0 = 5000; without scaling it is end minus start.
     */
    public long getDuration (String mediaId)
    {
        if (!clippingList.containsKey(mediaId)) {
            return 0;
        }
        return scalePresentationTimeMs(mediaId, clippingList.get(mediaId).second - clippingList.get(mediaId).first) - scalePresentationTimeMs(mediaId, 0);
    }

    public int getWidth(String mediaId) {
        if (sizeList.containsKey(mediaId)) {
            Size mediaMetadata = sizeList.get(mediaId);
            if (mediaMetadata != null) {
                return mediaMetadata.getWidth();
            }
        }
        return -1;
    }

    public int getHeight(String mediaId) {
        if (sizeList.containsKey(mediaId)) {
            Size mediaMetadata = sizeList.get(mediaId);
            if (mediaMetadata != null) {
                return mediaMetadata.getHeight();
            }
        }
        return -1;
    }

    public void setVolume(float leftVolume) {
        if (player != null) {
            player.setVolume(leftVolume);
        }
        // Stored even without a player, so the next player and start use it.
        volume = leftVolume;
    }

    /**
     * While playing, tunningSpeed overwrites this with the speed of the current segment.
     */
    public void setSpeed(@FloatRange(from = 0.125, to = 8.0) float speed) {
        if (player != null) {
            player.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    /**
     * Seeks the player to the item's start and, while paused, loads its still frame at the clip
     * start; without a player nothing happens.
     */
    public void current(String mediaId) {
        Log.d(TAG, "Current to the media: " + mediaId);
        if (player != null) {
            int mediaIndex = toMediaIndex(mediaId);
            if (mediaIndex >= 0) {
                player.seekToDefaultPosition(mediaIndex);
                GlMediaItem mediaItem = mediaItemList.get(mediaId);
                if ((mediaItem != null) && !playWhenReady) {
                    updateCurTexture(mediaItem, clippingList.get(mediaId).first, true);
                }
            }
        }
    }

    public void start() {
        Log.d(TAG, "Start to play current media: " + curMediaId);
        // List mode, and tunningSpeed starts the speed loop that keeps reposting itself while
        // playWhenReady stays true.
        playMediaList = true;
        if (player != null) {
            player.setVolume(volume);
            player.play();
        }
        playWhenReady = true;
        tunningSpeed();
    }

    public void start(String mediaId) {
        Log.d(TAG, "Start to play the media: " + mediaId);
        // Single-item mode; the player seeks only when the id differs from curMediaId.
        playMediaList = false;
        if (player != null) {
            if (!Objects.equals(mediaId, curMediaId)) {
                curMediaId = mediaId;
                player.seekToDefaultPosition(toMediaIndex(mediaId));
            }
            player.setVolume(volume);
            player.play();
        }
        playWhenReady = true;
        tunningSpeed();
    }

    public void pause() {
        Log.d(TAG, "Pause the current media: " + curMediaId);
        playMediaList = true;
        if (player != null) {
            player.pause();
            // The still is taken at source time: player position plus clip start, e.g. 1500 ms
            // into a clip starting at 2000 gives 3500.
            updateCurTexture(mediaItemList.get(curMediaId), player.getCurrentPosition() + clippingList.get(curMediaId).first, false);
        }
        playWhenReady = false;
    }

    public void pause(String mediaId) {
        Log.d(TAG, "Pause the media: " + mediaId);
        playMediaList = false;
        if (player != null) {
            player.pause();
            updateCurTexture(mediaItemList.get(mediaId), player.getCurrentPosition() + clippingList.get(mediaId).first, false);
        }
        playWhenReady = false;
    }

    public void seekTo(long positionMs) {
        Log.d(TAG, "Seek to positionMs: " + positionMs);
        seekTo(positionMs, false);
    }

    public void seekTo(long positionMs, boolean requestFrame) {
        Log.d(TAG, "Seek to positionMs: " + positionMs + ", to pause: " + requestFrame);
        // Walks items in insertion order, subtracting each unscaled clip length until the position
        // falls inside one; e.g. A 5000 and B 3000 with 6500 lands 1500 ms into B. A position past
        // the end matches no item, and one equal to a clip length stays in that item.
        for (String mediaId : this.mediaItemList.keySet()) {
            long duration = clippingList.get(mediaId).second - clippingList.get(mediaId).first;
            if (positionMs > duration) {
                positionMs -= duration;
            } else {
                GlMediaItem mediaItem = mediaItemList.get(mediaId);
                if (mediaItem != null) {
                    positionMs = Math.min(Math.max(positionMs, 0L), duration);
                    if (requestFrame) {
                        pause();
                    }
                    if (player != null) {
                        player.seekTo(toMediaIndex(mediaId), positionMs);
                    }
                    if (!playWhenReady) {
                        updateCurTexture(mediaItem, positionMs + clippingList.get(mediaId).first, true);
                    }
                }
                break ;
            }
        }
    }

    public void seekTo(String mediaId, long positionMs) {
        Log.d(TAG, "Seek to positionMs: " + positionMs + " for media: " + mediaId);
        seekTo(mediaId, positionMs, false);
    }

    public void seekTo(String mediaId, long positionMs, boolean requestFrame) {
        Log.d(TAG, "Seek to positionMs: " + positionMs + " for media: " + mediaId + ", to pause: " + requestFrame);
        GlMediaItem mediaItem = mediaItemList.get(mediaId);
        if (mediaItem != null) {
            // Clamped to the range 0..clip length.
            positionMs = Math.min(Math.max(positionMs, 0L), clippingList.get(mediaId).second - clippingList.get(mediaId).first);
            if (requestFrame) {
                pause();
            }
            if (player != null) {
                player.seekTo(toMediaIndex(mediaId), positionMs);
            }
            if (!playWhenReady) {
                updateCurTexture(mediaItem, positionMs + clippingList.get(mediaId).first, true);
            }
        }
    }

    /**
     * Maps a position in ms from the clip start to output time through the speed segments, each
     * clipped to the clip range; earlier segments add their scaled lengths. E.g. 0–4000 at 2x and
     * 4000–end at 1x, position 6000: 4000/2 = 2000, then 2000 + 2000/1 = 4000.
     */
    public long scalePresentationTimeMs (String mediaId, long presentationTimeMs)
    {
        GlMediaItem mediaItem = mediaItemList.get(mediaId);
        if (mediaItem != null) {
            GlFilterConfig filterConfig = mediaItem.getConfig();
            if (filterConfig != null) {
                Map<GlFilterType, GlFilterParameter> configs = filterConfig.getConfigs();
                if (configs.containsKey(GlFilterType.EDITOR_TIMESCALE)) {
                    GlFilterParameter.GlFilterScaleParameter scaleParameter = (GlFilterParameter.GlFilterScaleParameter) configs.get(GlFilterType.EDITOR_TIMESCALE);
                    presentationTimeMs += clippingList.get(mediaId).first;

                    long diffDstTimeMs = 0;
                    for (ScaleItem scaleSegment : scaleParameter.getScaleSegments()) {

                        long startTimeMs = Math.min(Math.max(scaleSegment.getStartPositionMs(), clippingList.get(mediaId).first),clippingList.get(mediaId).second);
                        // A negative segment end runs to the clip end.
                        long endTimeMs = Math.min(scaleSegment.getEndPositionMs() < 0 ? clippingList.get(mediaId).second : scaleSegment.getEndPositionMs(), clippingList.get(mediaId).second);

                        long diffSrcTimeMs = (presentationTimeMs - startTimeMs);
                        if ((presentationTimeMs >= startTimeMs) && (presentationTimeMs <= endTimeMs)) {
                            return (long) (diffDstTimeMs + diffSrcTimeMs / scaleSegment.getTimeScale());
                        }
                        diffDstTimeMs += (endTimeMs - startTimeMs) / scaleSegment.getTimeScale();
                    }
                }
            }
        }
        return presentationTimeMs;
    }

    /**
     * Returns the speed of the first segment containing the source time in µs, with start
     * inclusive and end exclusive; e.g. 2000–4000 ms covers 2,000,000 ≤ t < 4,000,000. A negative
     * end has no limit, and no match gives 1.0.
     */
    public float getSpeed(String mediaId, long currentPresentationTimeUs) {
        GlMediaItem mediaItem = mediaItemList.get(mediaId);
        if (mediaItem != null) {
            GlFilterConfig filterConfig = mediaItem.getConfig();
            if (filterConfig != null) {
                Map<GlFilterType, GlFilterParameter> configs = filterConfig.getConfigs();
                if (configs.containsKey(GlFilterType.EDITOR_TIMESCALE)) {
                    GlFilterParameter.GlFilterScaleParameter scaleParameter = (GlFilterParameter.GlFilterScaleParameter) configs.get(GlFilterType.EDITOR_TIMESCALE);
                    for (ScaleItem scaleSegment : scaleParameter.getScaleSegments()) {
                        long startTimeUs = scaleSegment.getStartPositionMs() * 1000;
                        long endTimeUs = scaleSegment.getEndPositionMs() * 1000;
                        if (currentPresentationTimeUs < startTimeUs) {
                            continue ;
                        } else if ((endTimeUs >= 0) && (currentPresentationTimeUs >= endTimeUs)) {
                            continue ;
                        } else {
                            return scaleSegment.getTimeScale();
                        }
                    }
                }
            }
        }
        return 1.0f;
    }

    public GlFilterConfig resetFilter() {
        return new GlFilterConfig.Builder().build();
    }

    /**
     * Builds a new config from the map without the given type.
     */
    public GlFilterConfig removeFilter(@NonNull GlFilterConfig filterConfig, @NonNull GlFilterType filterType) {
        Map<GlFilterType, GlFilterParameter> configs = filterConfig.getConfigs();
        configs.remove(filterType);
        filterConfig = new GlFilterConfig.Builder(configs).build();
        return filterConfig;
    }

    public void dumpFilter (String mediaId, GlFilterConfig filterConfig)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Set filter for media: ").append(mediaId).append("\n");
        Map<GlFilterType, GlFilterParameter> configs = filterConfig.getConfigs();
        for (Map.Entry<GlFilterType, GlFilterParameter> entry : configs.entrySet()) {
            sb.append(entry.getKey());
            sb.append(": ").append(entry.getValue()).append("\n");
        }
        Log.d(TAG, sb.toString());
    }

    public void setFilter(@NonNull String mediaId, @NonNull GlFilterConfig filterConfig) {
        // Locks the view like openVideo, so a filter change and a reopen do not interleave.
        synchronized (this) {
            dumpFilter(mediaId, filterConfig);
            GlMediaItem mediaItem = mediaItemList.get(mediaId);
            if (mediaItem != null) {
                Map<GlFilterType, GlFilterParameter> configs = filterConfig.getConfigs();
                if (configs != null) {
                    // Clip start is clamped to at least 0 and end to between 100 and the media
                    // length, e.g. 50 becomes 100; images allow 10000 ms and are rendered again to
                    // the new clip length, blocking until MediaKit reports. The player is then
                    // rebuilt on the current surface.
                    if (configs.containsKey(GlFilterType.EDITOR_CLIP)) {
                        GlFilterParameter.GlFilterClipParameter clipParameter = (GlFilterParameter.GlFilterClipParameter) configs.get(GlFilterType.EDITOR_CLIP);
                        String mimeType = CodecUtil.getMimeType(getContext(), mediaItem.getMediaUri());
                        long maxDuration;
                        if (mimeType.startsWith("image/")) {
                            maxDuration = 10000;
                        } else {
                            maxDuration = CodecUtil.getDurationMs(getContext(), mediaItem.getMediaUri());
                        }
                        if ((Math.max(clipParameter.getStartPositionMs(), 0)
                                    != clippingList.get(mediaId).first)
                                    || (Math.min(clipParameter.getEndPositionMs(), maxDuration) != clippingList.get(mediaId).second)) {
                            clippingList.put(mediaId, Pair.create(Math.max(clipParameter.getStartPositionMs(), 0), Math.min(Math.max(clipParameter.getEndPositionMs(), 100), maxDuration)));
                            if (mimeType.startsWith("image/")) {
                                GlFilterListener listener = new GlFilterListener() {
                                    @Override
                                    public void onProgress(double progress) {
                                    }

                                    @Override
                                    public void onFailed(Exception ex) {
                                        synchronized (mediaKit) {
                                            mediaKit.notifyAll();
                                        }
                                    }

                                    @Override
                                    public void onCompleted() {
                                        synchronized (mediaKit) {
                                            mediaKit.notifyAll();
                                        }
                                    }

                                    @Override
                                    public void onCanceled() {
                                    }
                                };
                                mediaKit.addRenderListener(listener);
                                synchronized (mediaKit) {
                                    mediaKit.image2Video(
                                            mediaItem.getMediaUri(),
                                            cacheDir + File.separator + mediaItem.getMediaId() + ".mp4",
                                            clippingList.get(mediaId).second - clippingList.get(mediaId).first);
                                    try {
                                        mediaKit.wait();
                                    } catch (InterruptedException ex) {
                                        // Break the thread run...
                                    }
                                }
                                mediaKit.removeRenderListener(listener);
                            }
                            openVideo(false);
                        }
                    } else if (clippingList.get(mediaId).first > 0) {
                        // Without a clip config, a clip that started after 0 is reset to the full
                        // length of the file actually played, the rendered mp4 for images.
                        Uri playedUri = CodecUtil.getMimeType(getContext(), mediaItem.getMediaUri()).startsWith("image/")
                                ? Uri.fromFile(new File(cacheDir, mediaItem.getMediaId() + ".mp4")) : mediaItem.getMediaUri();
                        clippingList.put(mediaId, Pair.create(0L, (long) CodecUtil.getDurationMs(getContext(), playedUri)));
                        openVideo(false);
                    }
                    // The rebuilt item keeps the id, URI, icon and media type, with the new config.
                    mediaItemList.put(mediaId, new GlMediaItem.Builder().setMediaId(mediaId).setMediaUri(mediaItem.getMediaUri())
                            .setIconUri(mediaItem.getIconUri()).setIconBitmap(mediaItem.getIconBitmap())
                            .setMediaType(mediaItem.getMediaType()).setConfig(filterConfig).build());
                    if (mediaId.equals(curMediaId)) {
                        // Cancelling fires onAnimationCancel, which frees transition textures,
                        // before the new filter is applied and the layout redone.
                        valueAnimator.cancel();
                        applyFilter(mediaId);
                        layoutAspect();
                    }
                    Size mediaSize = sizeList.get(mediaId);
                    onceQueue.queue(Pair.create(mediaItemList.get(mediaId), Pair.create(
                            new Size(
                                    mediaSize.getWidth(),
                                    mediaSize.getHeight()
                            ), minAspect()
                    )));
                    getHandler().post(() -> renderer.onRequestRender(300));
                }
            }
        }
    }

    /**
     * fromId and toId are positions in insertion order, with toId clamped; e.g. [A,B,C,D] moving 3
     * to 1 gives A,D,B,C, and 0 to 2 gives B,C,A,D. The player item is moved with the same
     * indexes, and nothing happens without a player.
     */
    public void move (int fromId, int toId)
    {
        if (player != null) {
            int id = 0;
            List<String> mediaIds = new ArrayList<>(mediaItemList.keySet());
            Map<String, GlMediaItem> mediaMap = new LinkedHashMap<>();
            if (toId < 0) {
                toId = 0;
            } else if (toId >= mediaIds.size()) {
                toId = mediaIds.size() - 1;
            }
            for (id = 0; id < mediaIds.size(); id++) {
                if (toId < fromId) {
                    if (id == toId) {
                        mediaMap.put(mediaIds.get(fromId), mediaItemList.get(mediaIds.get(fromId)));
                    }
                    if (id != fromId) {
                        mediaMap.put(mediaIds.get(id), mediaItemList.get(mediaIds.get(id)));
                    }
                } else {
                    if (id != fromId) {
                        mediaMap.put(mediaIds.get(id), mediaItemList.get(mediaIds.get(id)));
                    }
                    if (id == toId) {
                        mediaMap.put(mediaIds.get(fromId), mediaItemList.get(mediaIds.get(fromId)));
                    }
                }
            }
            mediaItemList.clear();
            mediaItemList.putAll(mediaMap);
            player.moveMediaItem(fromId, toId);
        }
    }

    /**
     * Swaps the item's file for a reversed one under the same id and config; in the player the new
     * item, with the old clipping, is inserted before the old one, which is then removed so the
     * index stays the same.
     */
    public void reverse (String mediaId, Uri mediaPath)
    {
        Log.d(TAG, "Reverse the media: " + mediaId + ", " + mediaPath.getPath());
        GlMediaItem oldMediaItem = mediaItemList.get(mediaId);
        GlMediaItem mediaItem = new GlMediaItem.Builder()
                .setMediaId(mediaId)
                .setMediaUri(mediaPath)
                .setIconUri(oldMediaItem.getIconUri())
                .setIconBitmap(oldMediaItem.getIconBitmap())
                .setMediaType(oldMediaItem.getMediaType())
                .setConfig(oldMediaItem.getConfig())
                .build();
        mediaItemList.put(mediaId, mediaItem);
        if (player != null) {
            int index = toMediaIndex(mediaId);
            MediaItem oldItem = player.getMediaItemAt(index);

            MediaItem.Builder builder = new MediaItem.Builder().setMediaId(mediaId).setUri(mediaPath);
            builder.setClippingConfiguration(oldItem.clippingConfiguration);
            player.addMediaItem(index, builder.build());
            player.removeMediaItem(index + 1);
            current(mediaId);
        }
    }

    private Runnable tunningAction;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Shrinks one side to match aspectRatio unless the view is within 1%; e.g. 1080x1920 with
        // 1.778 gives a deformation of 1.778 / 0.5625 - 1 ≈ 2.16, so height becomes 1080 / 1.778 ≈
        // 607. The size variables then hold plain pixels wrapped as EXACTLY specs.
        if (aspectRatio != 0f) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            float viewAspectRatio = (float) width / height;
            float aspectDeformation = aspectRatio / viewAspectRatio - 1;
            if (Math.abs(aspectDeformation) <= 0.01f) return;
            if (aspectDeformation > 0) {
                heightMeasureSpec = (int) (width / aspectRatio);
            } else {
                widthMeasureSpec = (int) (height * aspectRatio);
            }
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY)
            );
        }
    }

    /**
     * Lifecycle bridge: resumes the GL thread, then tries openVideo; after onStop the flag stays
     * false, so opening happens when the recreated surface calls onSurfaceCreated.
     */
    public void onStart ()
    {
        super.onResume();
        resume();
    }

    public void onStop ()
    {
        super.onPause();
        // Cleared before suspend so nothing reopens until a new surface is created.
        surfaceCreated = false;
        suspend();
    }

    public void tunningSpeed() {
        if (player != null) {
            // Looks up the speed at the current source time in µs (player position plus clip
            // start, times 1000); while playing it applies the speed and reposts after 200 / speed
            // ms, and once paused it resets to 1.0 and stops reposting.
            float speed = getSpeed(curMediaId, (player.getCurrentPosition() + clippingList.get(curMediaId).first) * 1000);
            if (playWhenReady) {
                setSpeed(speed);
                postDelayed(tunningAction, (long) (DEFAULT_MIN_UPDATE_INTERVAL_MS / speed));
            } else {
                setSpeed(1.0f);
            }
        }
    }

}

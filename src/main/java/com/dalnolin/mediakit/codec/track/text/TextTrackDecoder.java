/*
 * Generates frames for a text overlay track instead of decoding media. setupDecoder draws the
 * track's styled text into a bitmap, uploads it as a texture, and installs an animation filter
 * chosen by the track's animation type on a TrackSurface. That surface is bound to an
 * EncoderSurface sharing the caller's EGL context. Each drainDecoder call draws the texture at the
 * current animation progress, hands it to the listener with a timestamp, and moves time on by one
 * 30 fps frame until the track's end position is passed. seekTo and alignStartTime move that
 * shared timestamp and progress, and setupDecoder must run before draining, since drawing uses the
 * surface and texture it creates.
 */
package com.dalnolin.mediakit.codec.track.text;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.Size;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.codec.media.EncoderSurface;
import com.dalnolin.mediakit.codec.track.surface.TrackSurface;
import com.dalnolin.mediakit.codec.track.video.VideoTrackDecoder;
import com.dalnolin.mediakit.codec.track.video.VideoTrackItem;
import com.dalnolin.mediakit.render.models.TextItem;
import com.dalnolin.mediakit.render.text.GlTextAnimProgram;
import com.dalnolin.mediakit.render.text.GlTextAnimProgramFactory;
import com.dalnolin.mediakit.render.text.GlTextBitmap;
import com.dalnolin.mediakit.render.text.GlTextEffectPaint;
import com.dalnolin.mediakit.render.utils.EglUtil;

import java.util.Arrays;

/**
 * A class implementing track decoder.
 * <p> mainly used to decode the text track.
 */
public class TextTrackDecoder extends VideoTrackDecoder {

    /**
     * Fixed output frame rate: each drawn frame moves the timestamp on by 1000000 / 30 = 33333 µs,
     * using integer division.
     */
    private static final int ANIMATION_FPS = 30;

    /**
     * Timestamp given to the next drawn frame; alignStartTime and seekTo set it, and drainDecoder
     * advances it.
     */
    private long writtenPresentationTimeUs;
    private int[] textures = new int[1];
    /**
     * Animation progress from 0 to 1 passed to drawOesTex; it is reset to 0 when the track ends.
     */
    private float animatedValue = 0f;

    public TextTrackDecoder(@NonNull final Context context, @NonNull final VideoTrackItem trackItem) {
        super(context, trackItem);
        // -1 marks that no texture has been loaded yet; setupDecoder passes this slot to
        // EglUtil.loadTexture.
        Arrays.fill(textures, -1);
    }

    /**
     * There is nothing to extract, because the frames come from a bitmap drawn in setupDecoder.
     */
    @Override
    public void setupExtractor() {

    }

    public void alignStartTime(long startTimeUs) {
        writtenPresentationTimeUs = startTimeUs;
    }

    /**
     * Renders the next animation frame.
     * <p> returns 2 when a frame was drawn, 0 otherwise.
     */
    @Override
    public int drainDecoder(long timeoutUs) {

        if (isDecoderEOS) return 0;

        if (listener != null) {
            // The end position is inclusive, so a frame landing exactly on it is still drawn.
            // Without a listener nothing advances and the call returns 0.
            if (writtenPresentationTimeUs <= videoTrackItem.getEndPositionUs()) {

                final TextTrackItem trackItem = (TextTrackItem) this.videoTrackItem;
                final int textureId = decoderSurface.drawOesTex(textures[0], animatedValue);
                listener.onTexAvailable(trackItem, this, textureId, writtenPresentationTimeUs);
                writtenPresentationTimeUs = writtenPresentationTimeUs + 1000 * 1000 / ANIMATION_FPS;
                // With the default 2000 ms duration each frame adds 1000 / 60000 ≈ 0.0167, so
                // progress reaches 1 after 60 frames (2 s). A 0 ms duration divides by zero, gives
                // infinity and clamps to 1 at once.
                animatedValue = Math.min(animatedValue + 1000f / (ANIMATION_FPS * trackItem.getAnimationDurationMs()), 1f);
                return 2;
            } else {
                isDecoderEOS = true;
                animatedValue = 0f;
                listener.onEndOfStream(videoTrackItem, this);
            }
        }
        return 0;
    }


    @Override
    public void seekTo(final long positionUs) {
        // The position is read as time into the animation: 500000 µs with a 2000 ms duration gives
        // 0.25. A 0 ms duration yields infinity or NaN, and both end up as 1 because NaN < 1 is
        // false. isDecoderEOS is left unchanged here.
        final float progress = positionUs / 1000f / ((TextTrackItem) videoTrackItem).getAnimationDurationMs();
        animatedValue = progress < 1f ? progress : 1f;
        writtenPresentationTimeUs = positionUs;
    }

    @Override
    public void setupDecoder(final EGLContext sharedContext, final Size outputResolution) {
        final TextTrackItem trackItem = (TextTrackItem) videoTrackItem;
        final TextItem textItem = new TextItem.Builder()
                .setRatioToScreen(trackItem.isRatioToScreen())
                .setSize(trackItem.getSize() * 10)
                .setColor(trackItem.getColor())
                .setTypeface(trackItem.getTypeface())
                .setTypefaceName(trackItem.getTypefaceName())
                .setText(trackItem.getText())
                .setHasShadow(trackItem.isHasShadow())
                .setShadowColor(trackItem.getShadowColor())
                .setShadowRadius(trackItem.getShadowRadius())
                .setAnimation(trackItem.getAnimation())
                .setAnimationDurationMs(trackItem.getAnimationDurationMs())
                .setHasStroke(trackItem.isHasStroke())
                .setStrokeColor(trackItem.getStrokeColor())
                .setStrokeWidth(trackItem.getStrokeWidth())
                .setHasBgColor(trackItem.isHasBgColor())
                .setBgColor(trackItem.getBgColor())
                .setSpacePadding(trackItem.getSpacePadding())
                .setTransform(trackItem.getTransform()[0], trackItem.getTransform()[1], trackItem.getTransform()[2], trackItem.getTransform()[3], trackItem.getTransform()[4])
                .build();
        final GlTextBitmap textBitmap = new GlTextEffectPaint(textItem).drawToBitmap();
        // The input size is the pixel size of the drawn bitmap, not the output size.
        inputResolution = new Size(textBitmap.getBitmap().getWidth(), textBitmap.getBitmap().getHeight());

        encoderSurface = new EncoderSurface(sharedContext, outputResolution.getWidth(), outputResolution.getHeight());
        // The GL work below (surface setup, filter and texture upload) runs against this context,
        // so it must be current first.
        encoderSurface.makeCurrent();

        decoderSurface = new TrackSurface(context.getResources());
        decoderSurface.setup();

        // set up the input and output resolution
        decoderSurface.setInputResolution(inputResolution);
        decoderSurface.setOutputResolution(outputResolution);

        // filter to draw
        final GlTextAnimProgram filter = GlTextAnimProgramFactory.createTextAnimProgram(context.getResources(), trackItem.getAnimation());
        // Hands the filter the text and stroke sizes and bounds measured while the bitmap was
        // drawn.
        filter.setTextAnim(new GlTextAnimProgram.TextAnimItem(textItem,
                textBitmap.getTextSize().getWidth(), textBitmap.getTextSize().getHeight(), textBitmap.getTextBound(),
                textBitmap.getStrokeSize().getWidth(), textBitmap.getStrokeSize().getHeight(), textBitmap.getStrokeBound()));
        decoderSurface.setFilter(filter);

        // bitmap to texture
        textures[0] = EglUtil.loadTexture(textBitmap.getBitmap(), textures[0], true);

        // Clears the end flags, so a decoder that already reached its end can be set up and
        // drained again.
        isExtractorEOS = false;
        isDecoderEOS = false;
        canceled = false;
    }

    @Override
    public boolean stepPipeline() {
        boolean loopContinue = false;
        // drainDecoder in this class returns only 0 or 2, never 1, so this loop runs once per call
        // and the result is true exactly when a frame was drawn.
        while (true) {
            final int decoderChunk = drainDecoder(0L);
            if (decoderChunk != 0) loopContinue = true;
            if (decoderChunk != 1) break;
        }
        return loopContinue;
    }

}

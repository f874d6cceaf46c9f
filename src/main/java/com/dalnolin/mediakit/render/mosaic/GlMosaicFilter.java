/*
 * Hides chosen areas of a video frame under one of three mosaic shaders during set time spans.
 * Each segment holds a mosaic type, a list of paths in unit coordinates and a time range in
 * milliseconds. draw(int, GlFramebuffer, long) picks the first segment covering the frame time and
 * strokes its paths into a mask bitmap. It uploads the mask as a texture, runs that segment's
 * mosaic shader, then blends the mask over the result with this filter's own program. setup and
 * setFrameSize are forwarded to the three mosaic shaders, and setFrameSize must run before draw.
 */
package com.dalnolin.mediakit.render.mosaic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.opengl.GLES20;
import android.util.Pair;
import android.util.Range;
import android.util.Size;

import com.dalnolin.mediakit.render.filter.GlFilter;
import com.dalnolin.mediakit.render.filter.GlFilterType;
import com.dalnolin.mediakit.render.gl.GlFramebuffer;
import com.dalnolin.mediakit.render.utils.EglUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlMosaicFilter extends GlFilter {
    /**
     * Marks maskTextureId as holding no texture; draw(GlFilter, ...) does nothing while the id
     * still has this value.
     */
    private static final int NULL_TEXTURE = -1;

    // fields
    private Bitmap maskBitmap;
    private Size outputResolution;
    /**
     * Holds one shader per mosaic type, filled in the constructor; a segment needs one of these
     * three types to find a shader.
     */
    private Map<GlFilterType, GlFilter> mosaicShaders;
    /**
     * Each entry is (type, (paths, range)); the range bounds are milliseconds and the paths are
     * scaled by output width and height.
     */
    private List<Pair<GlFilterType, Pair<List<Path>, Range<Long>>>> mosaicSegments;

    // uniforms
    private int[] maskTextureId;

    // drawing
    private Canvas canvas;
    /**
     * Round-capped white stroke for mask paths; setFrameSize resets its width to a tenth of the
     * output width.
     */
    private Paint paint;

    public GlMosaicFilter(Resources resources) {
        // processing
        mosaicShaders = new HashMap<>();
        mosaicSegments = new ArrayList<>();

        // uniforms
        maskTextureId = new int[1];

        // drawing
        canvas = new Canvas();

        // paint
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(40);

        // filters
        mosaicShaders.put(GlFilterType.MOSAIC_BLUR, new GlMosaicBlurFilter(resources));
        mosaicShaders.put(GlFilterType.MOSAIC_RECT, new GlMosaicRectFilter(resources));
        mosaicShaders.put(GlFilterType.MOSAIC_HEXAGON, new GlMosaicHexagonFilter(resources));

        Arrays.fill(maskTextureId, NULL_TEXTURE);
    }

    public void draw(int textureId, GlFramebuffer frameBuffer, long presentationTimeUs) {
        boolean drawn = false;
        for (Pair<GlFilterType, Pair<List<Path>, Range<Long>>> mosaicSegment : mosaicSegments) {
            // Bounds are multiplied by 1000 to match the microsecond frame time, both ends
            // inclusive: a range of 2000 to 5000 covers 2,000,000 through 5,000,000 µs. Because of
            // the break below, only the first matching segment is drawn when ranges overlap.
            if (presentationTimeUs >= mosaicSegment.second.second.getLower()*1000 && presentationTimeUs <= mosaicSegment.second.second.getUpper()*1000) {
                // Wipes the previous frame's strokes so the mask shows only this segment.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                for (Path maskPath : mosaicSegment.second.first) {
                    // Transforms a copy so the stored path keeps its unit coordinates;
                    // transforming in place would rescale it again on every frame.
                    Path maxPath = new Path();
                    maxPath.set(maskPath);

                    Matrix matrix = new Matrix();
                    // Maps unit coordinates to pixels: at 1080×1920, the point (0.5, 0.25) lands
                    // at (540, 480).
                    matrix.setScale(outputResolution.getWidth(), outputResolution.getHeight());
                    maxPath.transform(matrix);
                    canvas.drawPath(maxPath, paint);
                }
                
                Matrix matrix = new Matrix();
                matrix.setScale(1, -1);

                // Makes a vertically mirrored copy of the mask for upload; the copy is recycled
                // once the draw below has used the texture.
                Bitmap bitmap = Bitmap.createBitmap(maskBitmap, 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight(), matrix, false);
                // Keeps the returned id, which the NULL_TEXTURE check, later uploads and release
                // all use.
                maskTextureId[0] = EglUtil.loadTexture(bitmap, maskTextureId[0], false);

                draw(mosaicShaders.get(mosaicSegment.first), textureId, frameBuffer);

                bitmap.recycle();

                drawn = true;
                break;
            }
        }

        // No segment covers this time, so a fully transparent mask is uploaded and the frame goes
        // to the inherited two-argument draw.
        if (!drawn) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            maskTextureId[0] = EglUtil.loadTexture(maskBitmap, maskTextureId[0], false);

            draw(textureId, frameBuffer);
        }
    }

    /**
     * Passes each sTexture texel through unchanged; in draw(GlFilter, ...) the mask is bound to
     * sTexture.
     */
    public String getFragmentShader() {
        return "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";
    }

    /**
     * True once setMosaic has supplied at least one segment.
     */
    public boolean readyToDraw() {
        return mosaicSegments.size() > 0;
    }

    @Override
    public void release() {
        super.release();
        EglUtil.releaseTexture(maskTextureId);

        for (GlFilter value : mosaicShaders.values()) {
            value.release();
        }
    }

    /**
     * Stores the resolution used to scale paths and hands the same sizes to each mosaic shader. It
     * replaces the mask bitmap and canvas target with a bitmap at output resolution. It sets the
     * stroke width to a tenth of the output width, for example 108 px at 1080 wide.
     */
    @Override
    public void setFrameSize(Size frameSize, Size outputResolution) {
        super.setFrameSize(frameSize, outputResolution);
        this.outputResolution = outputResolution;

        for (GlFilter value : mosaicShaders.values()) {
            value.setFrameSize(frameSize, outputResolution);
        }

        maskBitmap = Bitmap.createBitmap(outputResolution.getWidth(), outputResolution.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(maskBitmap);

        paint.setStrokeWidth(outputResolution.getWidth() / 10f);
    }

    /**
     * A null list keeps the current segments. Otherwise the elements of the given list replace
     * them, so an empty list leaves none and readyToDraw becomes false.
     */
    public void setMosaic(List<Pair<GlFilterType, Pair<List<Path>, Range<Long>>>> mosaic) {
        if (mosaic != null) {
            mosaicSegments.clear();
            mosaicSegments.addAll(mosaic);
        }
    }

    @Override
    public void setup() {
        super.setup();
        for (GlFilter value : mosaicShaders.values()) {
            value.setup();
        }
    }

    /**
     * Draws in two passes: mosaicDrawer renders the mosaic into frameBuffer, then this program
     * draws the mask over it as a full-target strip.
     */
    public void draw(GlFilter mosaicDrawer, int textureId, GlFramebuffer frameBuffer) {
        if (maskTextureId[0] != NULL_TEXTURE) {
            mosaicDrawer.draw(textureId, frameBuffer);
            // The mosaic pass ends with no program current; the mask blend runs on this one.
            GLES20.glUseProgram(program);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, getVertexBufferName());
            GLES20.glEnableVertexAttribArray(getHandle("aPosition"));
            // Each vertex is five floats (20 bytes): position in the first three, texture
            // coordinate at byte offset 12.
            GLES20.glVertexAttribPointer(getHandle("aPosition"), 3, GLES20.GL_FLOAT, false, 5 * 4, 0);
            GLES20.glEnableVertexAttribArray(getHandle("aTextureCoord"));
            GLES20.glVertexAttribPointer(getHandle("aTextureCoord"), 2, GLES20.GL_FLOAT, false, 5 * 4, 3 * 4);

            // The mask goes on texture unit 3, and sTexture is pointed at that unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId[0]);
            GLES20.glUniform1i(getHandle("sTexture"), 3);

            GLES20.glEnable(GLES20.GL_BLEND);

            // the mask's alpha decides where the mosaic already drawn is kept
            GLES20.glBlendFunc(GLES20.GL_ZERO, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            // With this blend each destination pixel becomes its color times one minus the mask
            // alpha. A stroke pixel with alpha 1 gives 0, and an untouched pixel with alpha 0 is
            // left as it was.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisable(GLES20.GL_BLEND);
            // Unbinds the mask, returns to unit 0 and disables the attributes and buffer, so later
            // passes start from default bindings.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glDisableVertexAttribArray(getHandle("aPosition"));
            GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
    }
}

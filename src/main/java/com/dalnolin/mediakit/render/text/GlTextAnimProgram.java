/*
 * Base for text animation shaders: holds progress, the text item and the input and output frame
 * sizes, and builds the text's MVP matrix. onTransform copies MVPMatrix and applies aspect,
 * translate, rotate and scale in that order, each of which a subclass may override, then uploads
 * the result as uMVPMatrix. onBindTexture uploads progress as uProgress. setFrameSize and
 * setTextAnim must be called before onTransform, which reads both resolutions and the text item's
 * transform.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Size;

import androidx.annotation.FloatRange;

import com.dalnolin.mediakit.render.filter.GlFilter;
import com.dalnolin.mediakit.render.models.TextItem;
import com.dalnolin.mediakit.render.utils.AspectUtil;

public abstract class GlTextAnimProgram extends GlFilter {

    /**
     * Animation position from 0 to 1; subclasses read it when building the matrix or remap it in
     * setProgress.
     */
    protected float progress = 0; // [0, 1]

    protected TextAnimItem textAnimItem;

    protected Size inputResolution;
    protected Size outputResolution;

    public GlTextAnimProgram() {
    }

    public GlTextAnimProgram(Resources res, int vertexShaderId, int fragmentShaderId) {
        super(res, vertexShaderId, fragmentShaderId);
    }

    @Override
    public void setFrameSize(Size input, Size output) {
        super.setFrameSize(input, output);
        inputResolution = input;
        outputResolution = output;
    }

    public void setProgress(@FloatRange(from = 0, to = 1) float progress) {
        this.progress = progress;
    }

    public void setTextAnim(TextAnimItem textAnimItem) {
        this.textAnimItem = textAnimItem;
    }

    @Override
    public void onBindTexture(int texId) {
        super.onBindTexture(texId);
        GLES20.glUniform1f(getHandle("uProgress"), progress);
    }

    @Override
    public void onTransform() {
        final float[] mvpMatrix = new float[16];
        // Works on a copy, so MVPMatrix stays unchanged and each frame rebuilds from it.
        System.arraycopy(MVPMatrix, 0, mvpMatrix, 0, 16);

        // Read by index as x, y, rotation in degrees, width scale and height scale.
        float[] transform = textAnimItem.getTextItem().getTransform();

        aspect(mvpMatrix);

        translate(mvpMatrix, transform[0], transform[1]);

        rotate(mvpMatrix, transform[2]);

        scale(mvpMatrix, transform[3], transform[4]);

        GLES20.glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, mvpMatrix, 0);
    }

    /**
     * Translate x y
     *
     * @param mvpMatrix MVPMatrix
     * @param x         x
     * @param y         y
     */
    public void translate(float[] mvpMatrix, float x, float y) {
        // With no offset the aspect lookup and translation are skipped.
        if (x != 0 || y != 0) {
            final float[] aspectY = AspectUtil.getScaleAspectFit(0, inputResolution, outputResolution);
            // Dividing by the aspect-fit factors cancels the aspect scale already applied, and
            // negating y cancels its flip, so the net offset is x times aspect and y; e.g. factors
            // 0.5 and 1 with x 0.2 give 0.4, which the 0.5 scale brings back to 0.2.
            final float translateX = x / aspectY[0];
            final float translateY = y / aspectY[1];
            Matrix.translateM(mvpMatrix, 0, translateX * aspect, -translateY, 0);
        }
    }

    /**
     * Scaling transformation
     *
     * @param mvpMatrix   MVPMatrix
     * @param scaleWidth  width
     * @param scaleHeight height
     */
    public void scale(float[] mvpMatrix, float scaleWidth, float scaleHeight) {
        Matrix.scaleM(mvpMatrix, 0, scaleWidth * aspect, scaleHeight, 1);
    }

    /**
     * Rotation transformation
     *
     * @param mvpMatrix MVPMatrix
     * @param deg       degree
     */
    public void rotate(float[] mvpMatrix, float deg) {
        if (deg != 0) {
            Matrix.rotateM(mvpMatrix, 0, -deg, 0, 0, 1);
        }
    }

    /**
     * Adjust the aspect ratio
     *
     * @param mvpMatrix MVPMatrix
     */
    public void aspect(float[] mvpMatrix) {
        final float[] aspect = AspectUtil.getScaleAspectFit(0, inputResolution, outputResolution);
        // Fits the input frame into the output with the getScaleAspectFit factors and negates y,
        // flipping the text vertically; translate relies on this flip.
        Matrix.scaleM(mvpMatrix, 0, aspect[0], -aspect[1], 1);
    }

    /**
     * Holds the text item with its measured text and stroke sizes and per-character bound arrays,
     * all in final fields; the arrays are kept as passed, not copied.
     */
    public static class TextAnimItem {
        private final TextItem textItem;
        private final float[] textBounds;
        private final float[] strokeBounds;
        private final int textWidth;
        private final int textHeight;
        private final int strokeWidth;
        private final int strokeHeight;

        public TextAnimItem(
                TextItem textItem,
                int textWidth,
                int textHeight,
                float[] textBounds,
                int strokeWidth,
                int strokeHeight,
                float[] strokeBounds) {
            this.textItem = textItem;
            this.textWidth = textWidth;
            this.textHeight = textHeight;
            this.strokeWidth = strokeWidth;
            this.strokeHeight = strokeHeight;
            this.textBounds = textBounds;
            this.strokeBounds = strokeBounds;
        }

        public float[] getStrokeBounds() {
            return strokeBounds;
        }

        public int getStrokeHeight() {
            return strokeHeight;
        }

        public int getStrokeWidth() {
            return strokeWidth;
        }

        public float[] getTextBounds() {
            return textBounds;
        }

        public int getTextHeight() {
            return textHeight;
        }

        public TextItem getTextItem() {
            return textItem;
        }

        public int getTextWidth() {
            return textWidth;
        }
    }
}

/*
 * Draws text one character at a time. setTextAnim turns the item's pixel bounds into GL quad
 * positions, stroke texture coordinates and a six-index triangle list. Each frame, animate runs
 * every quad through textTransform and then characterTransform about its centre, and onBindVertex
 * and onDraw send the result to glDrawElements. Subclasses change the motion by overriding curve
 * and the two transform hooks. A background-colour program receives the same item, frame size and
 * lifecycle calls and is drawn first under premultiplied blending. setTextAnim must run before
 * drawing, because the index and stroke buffers are only built there.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.util.Size;

import com.dalnolin.mediakit.render.gl.GlFramebuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

public abstract class GlCharacterTextAnimProgram
        extends GlTextAnimProgram {
    //文字背景颜色
    private GlTextAnimBgColorProgram bgColorProgram;
    //文字个数
    protected int wordCount;
    //变换后的顶点坐标
    protected float[] vertices;
    //顶点坐标
    protected FloatBuffer textVerticesData;
    /**
     * Four corners per character as x,y pairs in the order (left,top), (left,bottom), (right,top),
     * (right,bottom); the default fills clip space until setTextAnim replaces it.
     */
    protected float[] textVertices = {
            -1f, 1f,
            -1f, -1f,
            1f, 1f,
            1f, -1f
    };
    //纹理坐标Buffer
    protected FloatBuffer strokeVerticesData;
    /**
     * Texture coordinates for the same corners in the same order, in the 0..1 range of the stroke
     * image.
     */
    protected float[] strokeVertices = {
            0f, 0f,
            0f, 1f,
            1f, 0f,
            1f, 1f
    };
    //顶点序号Buffer
    protected ShortBuffer indicesBuffer;
    //单文字顶点坐标
    protected float[] wordVertices = {
            -1f, 1f,
            -1f, -1f,
            1f, 1f,
            1f, -1f
    };
    //矩阵变换
    protected Matrix matrix = new Matrix();
    //aPosition 变换后的顶点坐标
    //aTextureCoord 动画纹理坐标
    public GlCharacterTextAnimProgram(Resources resources, int vertexSource, int fragmentSource) {
        super(resources, vertexSource, fragmentSource);
        // The background program is built from the same resources and then follows this program's
        // setup, frame size, item and release calls.
        bgColorProgram = new GlTextAnimBgColorProgram(resources);
    }
    //生成顶点索引Buffer
    public static ShortBuffer toShortBuffer(short[] data) {
        // Two bytes per short, in a direct native-order buffer because GL reads it from client
        // memory; the position is reset so GL starts at the first index.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length * 2);
        byteBuffer.order(ByteOrder.nativeOrder());
        ShortBuffer indicesBuffer = byteBuffer.asShortBuffer();
        indicesBuffer.put(data);
        indicesBuffer.position(0);
        return indicesBuffer;
    }
    public void animate() {
        if (vertices == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.reset();
        for (int i = 0; i < wordCount; i++) {
            // Each character owns 8 floats (four x,y corners), so i << 3 is its offset; character
            // 2 starts at 16.
            int p = i << 3;
            //该文字进度
            float curve = curve(i, progress);
            //还没开始执行动画,不进行动画绘制
            if (curve < 0) {
                //清空该文字的顶点坐标
                Arrays.fill(vertices, p, p + 8, 0f);
                continue;
            }
            //中心点
            float centerX = (textVertices[p] + textVertices[p + 6]) / 2;
            float centerY = (textVertices[p + 1] + textVertices[p + 7]) / 2;
            //移动文字
            textTransform(matrix, centerX, centerY, i, curve);
            // The result goes into vertices and textVertices is left untouched, so every frame
            // starts again from the rest layout.
            matrix.mapPoints(vertices, p, textVertices, p, 4);
            //移动文字的笔画
            centerX = (vertices[p] + vertices[p + 6]) / 2;
            centerY = (vertices[p + 1] + vertices[p + 7]) / 2;
            characterTransform(matrix, centerX, centerY, i, curve);
            matrix.mapPoints(vertices, p, vertices, p, 4);
        }
        // A new direct buffer of wordCount * 8 floats at 4 bytes each is built every frame.
        ByteBuffer byteBuffer =
                ByteBuffer.allocateDirect(wordCount * 4 * 8);
        byteBuffer.order(ByteOrder.nativeOrder());
        textVerticesData = byteBuffer.asFloatBuffer();
        textVerticesData.clear();
        textVerticesData.put(vertices, 0, wordCount * 8);
        textVerticesData.position(0);
    }
    //每个文字的动画进度
    public float curve(int i, float progress) {
        // By default every character shares the overall progress; an override returns a negative
        // value to hide a character for that frame.
        return progress;
    }
    //文字的位移变换
    public void textTransform(Matrix matrix, float offsetX, float offsetY, int i, float curve) {
        // The identity matrix leaves characters where setTextAnim placed them.
        matrix.reset();
    }
    //文字笔画的动画
    public void characterTransform(Matrix matrix, float offsetX, float offsetY, int i, float curve) {
        // The identity matrix leaves each character's shape unchanged.
        matrix.reset();
    }
    @Override
    public void draw(int texture, GlFramebuffer framebuffer) {
        //启用混合
        GLES20.glEnable(GLES20.GL_BLEND);
        //源因子为1，目标因子为1-源alpha（预乘alpha混合）
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // The background is drawn first so the text blends over it; blending stays on for both
        // draws and is switched off afterwards.
        bgColorProgram.draw(texture, framebuffer);
        //绘制文字
        super.draw(texture, framebuffer);
        //禁用混合
        GLES20.glDisable(GLES20.GL_BLEND);
    }
    @Override
    public void onBindVertex() {
        // Vertex data is rebuilt just before binding, so a progress set before draw shows in this
        // frame.
        animate();
        //传递变换后的坐标
        GLES20.glEnableVertexAttribArray(getHandle("aPosition"));
        // A stride of 8 bytes means two tightly packed floats per vertex.
        GLES20.glVertexAttribPointer(
                getHandle("aPosition"), 2, GLES20.GL_FLOAT, false, 8, textVerticesData);
        GLES20.glEnableVertexAttribArray(getHandle("aTextureCoord"));
        GLES20.glVertexAttribPointer(
                getHandle("aTextureCoord"), 2, GLES20.GL_FLOAT, false, 8, strokeVerticesData);
    }
    @Override
    public void onDraw() {
        // The index buffer is rewound before GL reads it; each character's two triangles take 6
        // indices.
        indicesBuffer.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, wordCount * 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer);
    }
    @Override
    public void onUnbindVertex() {
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"));
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"));
    }
    @Override
    public void release() {
        super.release();
        bgColorProgram.release();
    }
    @Override
    public void scale(float[] matrix, float scaleX, float scaleY) {
        // Scales the given 4x4 matrix in x and y only, leaving z unchanged.
        android.opengl.Matrix.scaleM(matrix, 0, scaleX, scaleY, 1f);
    }
    @Override
    public void setFrameSize(Size itemSize, Size displaySize) {
        super.setFrameSize(itemSize, displaySize);
        // Lays out the current item again, since positions are scaled by aspect.
        if (textAnimItem != null) {
            setTextAnim(textAnimItem);
        }
        bgColorProgram.setFrameSize(itemSize, displaySize);
        //显示一个文字占满全屏
        updateTextVertices(wordVertices, 0, 0, 1, 1, 1, 1, 0);
    }
    @Override
    public void setTextAnim(TextAnimItem textAnim) {
        super.setTextAnim(textAnim);
        float[] textBounds = textAnim.getTextBounds();
        float[] strokeBounds = textAnim.getStrokeBounds();
        // Bounds come as four floats per character (left, top, right, bottom); 3 characters give
        // 12 floats, 24 vertex floats and 18 indices.
        short[] indices = new short[textBounds.length / 4 * 6];
        // The arrays grow but never shrink, so after a shorter item only the leading entries hold
        // current data.
        if (textVertices == null || textVertices.length < textBounds.length * 2) {
            textVertices = new float[textBounds.length * 2];
        }
        if (strokeVertices == null || strokeVertices.length < textBounds.length * 2) {
            strokeVertices = new float[strokeBounds.length * 2];
        }
        int textIndex = 0;
        int strokeIndex = 0;
        int index = 0;
        for (int i = 0; i < textBounds.length; i += 4) {
            //文字
            textIndex = updateTextVertices(
                    textVertices,
                    textBounds[i],
                    textBounds[i + 1],
                    textBounds[i + 2],
                    textBounds[i + 3],
                    textAnim.getTextWidth(),
                    textAnim.getTextHeight(),
                    textIndex);
            //笔画
            strokeIndex = updateStrokeVertices(
                    strokeVertices,
                    strokeBounds[i],
                    strokeBounds[i + 1],
                    strokeBounds[i + 2],
                    strokeBounds[i + 3],
                    textAnim.getStrokeWidth(),
                    textAnim.getStrokeHeight(),
                    strokeIndex);
            // i steps by 4 and each character has four vertices, so i is also its first vertex
            // number; triangles (i, i+1, i+2) and (i+1, i+2, i+3) cover the quad, so the second
            // character uses vertices 4 to 7.
            indices[index] = (short) i;
            indices[index + 1] = (short) (i + 1);
            indices[index + 2] = (short) (i + 2);
            indices[index + 3] = (short) (i + 1);
            indices[index + 4] = (short) (i + 2);
            indices[index + 5] = (short) (i + 3);
            index += 6;
        }
        indicesBuffer = toShortBuffer(indices);
        wordCount = textBounds.length / 4;
        ByteBuffer vertexByteBuffer =
                ByteBuffer.allocateDirect(textBounds.length * 4 * 2);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        textVerticesData = vertexByteBuffer.asFloatBuffer();
        textVerticesData.clear();
        textVerticesData.put(textVertices, 0, textBounds.length * 2);
        textVerticesData.position(0);
        ByteBuffer strokeByteBuffer =
                ByteBuffer.allocateDirect(strokeBounds.length * 4 * 2);
        strokeByteBuffer.order(ByteOrder.nativeOrder());
        strokeVerticesData = strokeByteBuffer.asFloatBuffer();
        strokeVerticesData.clear();
        strokeVerticesData.put(strokeVertices, 0, strokeBounds.length * 2);
        strokeVerticesData.position(0);
        // vertices is kept at least as long as textVertices so animate can write 8 floats for
        // every character.
        if (vertices == null || vertices.length < textVertices.length) {
            vertices = new float[textVertices.length];
        }
        bgColorProgram.setTextAnim(textAnim);
    }
    //笔画纹理坐标，归一化到0~1
    public int updateStrokeVertices(
            float[] vertices, float left, float top, float right, float bottom,
            int width, int height, int index) {
        // Divides pixel bounds by the stroke image size; left 50 in a 200-wide image gives 0.25.
        float startX = left / width;
        float endX = right / width;
        float startY = top / height;
        float endY = bottom / height;
        vertices[index++] = startX;
        vertices[index++] = startY;
        vertices[index++] = startX;
        vertices[index++] = endY;
        vertices[index++] = endX;
        vertices[index++] = startY;
        vertices[index++] = endX;
        vertices[index++] = endY;
        return index;
    }
    //文字顶点坐标，转成OpenGL使用的顶点坐标
    public int updateTextVertices(
            float[] vertices, float left, float top, float right, float bottom,
            int width, int height, int index) {
        // Maps pixels to -1..1 and then scales x by aspect; left 50 of width 200 gives (0.25 * 2 -
        // 1) * aspect = -0.5 * aspect, and top 0 gives -1.
        float startX = (left / width * 2 - 1) * aspect;
        float endX = (right / width * 2 - 1) * aspect;
        float startY = top / height * 2 - 1;
        float endY = bottom / height * 2 - 1;
        vertices[index++] = startX;
        vertices[index++] = startY;
        vertices[index++] = startX;
        vertices[index++] = endY;
        vertices[index++] = endX;
        vertices[index++] = startY;
        vertices[index++] = endX;
        vertices[index++] = endY;
        return index;
    }
    @Override
    public void setup() {
        super.setup();
        // Sets up the background program after this one so both are ready before the first draw.
        bgColorProgram.setup();
    }
}

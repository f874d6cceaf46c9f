package com.dalnolin.mediakit.render.filter;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Size;

import com.dalnolin.mediakit.R;
import com.dalnolin.mediakit.render.gl.GlFramebuffer;
import com.dalnolin.mediakit.render.utils.ShaderUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

/**
 * One GL program drawing a texture onto a full-frame quad. Subclasses add uniforms and textures
 * in the hooks draw calls: onTransform, onBindVertex, onBindTexture, onDraw, then the unbinds.
 * The caller binds the target framebuffer and sets the viewport before draw.
 */
public class GlFilter {
    /**
     * Pass-through program, the same as raw base_vert and base_frag.
     */
    protected static final String DEFAULT_VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "gl_Position = uMVPMatrix * aPosition;\n" +
            "vTextureCoord = aTextureCoord.xy;\n" +
            "}\n";
    protected static final String DEFAULT_FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "void main() {\n" +
            "gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    /**
     * x, y, z then u, v per vertex, drawn as a triangle strip: top-left, top-right, bottom-left,
     * bottom-right. v runs upward like GL framebuffer rows.
     */
    private static final float[] VERTICES_DATA = new float[]{
            -1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
            -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 0.0f
    };
    private static final int FLOAT_SIZE_BYTES = 4;
    private static final int VERTICES_DATA_STRIDE_BYTES = 5 * FLOAT_SIZE_BYTES;
    private static final int VERTICES_DATA_UV_OFFSET = 3 * FLOAT_SIZE_BYTES;

    private String vertexShaderSource;
    private String fragmentShaderSource;

    protected int program;
    private int vertexShader;
    private int fragmentShader;
    private int vertexBufferName;
    private final HashMap<String, Integer> handleMap = new HashMap<>();

    /**
     * View and projection for a frame whose x axis spans -aspect..aspect, so rotations keep
     * their shape. onTransform scales x by aspect to fill the frame.
     */
    protected float[] MVPMatrix = new float[16];
    /**
     * Output width over height, 1 until setFrameSize.
     */
    protected float aspect = 1f;

    public GlFilter() {
        this(DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
    }

    public GlFilter(Resources res) {
        this(res, R.raw.base_vert, R.raw.base_frag);
    }

    public GlFilter(Resources res, int vertexShaderId, int fragmentShaderId) {
        this(ShaderUtil.loadShader(res, vertexShaderId), ShaderUtil.loadShader(res, fragmentShaderId));
    }

    protected GlFilter(String vertexShaderSource, String fragmentShaderSource) {
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
        updateMVPMatrix();
    }

    /**
     * Replaces the fragment source; it takes effect at the next setup.
     */
    public void setFragmentShaderSource(String fragmentShaderSource) {
        this.fragmentShaderSource = fragmentShaderSource;
    }

    /**
     * Builds the program (dropping one built before) and the vertex buffer. Runs on the GL thread.
     */
    public void setup() {
        deleteProgram();
        vertexShader = loadShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER);
        fragmentShader = loadShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            deleteProgram();
            throw new IllegalStateException("Could not link program: " + log);
        }
        if (vertexBufferName == 0) {
            FloatBuffer buffer = ByteBuffer.allocateDirect(VERTICES_DATA.length * FLOAT_SIZE_BYTES)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(VERTICES_DATA).position(0);
            int[] buffers = new int[1];
            GLES20.glGenBuffers(1, buffers, 0);
            vertexBufferName = buffers[0];
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferName);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, VERTICES_DATA.length * FLOAT_SIZE_BYTES, buffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
    }

    /**
     * frameSize is the input frame, layoutSize the output; the output's aspect sets MVPMatrix.
     */
    public void setFrameSize(Size frameSize, Size layoutSize) {
        aspect = (float) layoutSize.getWidth() / layoutSize.getHeight();
        updateMVPMatrix();
    }

    private void updateMVPMatrix() {
        float[] projectionMatrix = new float[16];
        float[] viewMatrix = new float[16];
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 5, 0, 0, 0, 0, 1, 0);
        Matrix.frustumM(projectionMatrix, 0, -aspect, aspect, -1, 1, 5, 7);
        Matrix.multiplyMM(MVPMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
    }

    public void release() {
        deleteProgram();
        if (vertexBufferName != 0) {
            GLES20.glDeleteBuffers(1, new int[]{vertexBufferName}, 0);
            vertexBufferName = 0;
        }
    }

    private void deleteProgram() {
        if (program != 0) GLES20.glDeleteProgram(program);
        if (vertexShader != 0) GLES20.glDeleteShader(vertexShader);
        if (fragmentShader != 0) GLES20.glDeleteShader(fragmentShader);
        program = vertexShader = fragmentShader = 0;
        handleMap.clear();
    }

    /**
     * Draws texName into the bound framebuffer; target is the framebuffer the caller bound, or
     * null for the default one.
     */
    public void draw(int texName, GlFramebuffer target) {
        GLES20.glUseProgram(program);
        onTransform();
        onBindVertex();
        onBindTexture(texName);
        onDraw();
        onUnbindVertex();
        onUnbindTexture();
        GLES20.glUseProgram(0);
    }

    public void onTransform() {
        float[] mvpMatrix = new float[16];
        System.arraycopy(MVPMatrix, 0, mvpMatrix, 0, 16);
        Matrix.scaleM(mvpMatrix, 0, aspect, 1, 1);
        GLES20.glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, mvpMatrix, 0);
    }

    public void onBindVertex() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferName);
        GLES20.glEnableVertexAttribArray(getHandle("aPosition"));
        GLES20.glVertexAttribPointer(getHandle("aPosition"), 3, GLES20.GL_FLOAT, false, VERTICES_DATA_STRIDE_BYTES, 0);
        GLES20.glEnableVertexAttribArray(getHandle("aTextureCoord"));
        GLES20.glVertexAttribPointer(getHandle("aTextureCoord"), 2, GLES20.GL_FLOAT, false, VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_UV_OFFSET);
    }

    public void onBindTexture(int texName) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texName);
        GLES20.glUniform1i(getHandle("sTexture"), 0);
    }

    public void onDraw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void onUnbindVertex() {
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"));
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"));
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void onUnbindTexture() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public int getVertexBufferName() {
        return vertexBufferName;
    }

    /**
     * Colour the caller clears this filter's target with: transparent black.
     */
    public float[] getClearColor() {
        return new float[]{0f, 0f, 0f, 0f};
    }

    /**
     * Location of an attribute or uniform of this program, -1 when the program has none (GL
     * ignores uniform calls at -1).
     */
    protected final int getHandle(String name) {
        Integer value = handleMap.get(name);
        if (value != null) {
            return value;
        }
        int location = GLES20.glGetAttribLocation(program, name);
        if (location == -1) {
            location = GLES20.glGetUniformLocation(program, name);
        }
        handleMap.put(name, location);
        return location;
    }

    private static int loadShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }
}

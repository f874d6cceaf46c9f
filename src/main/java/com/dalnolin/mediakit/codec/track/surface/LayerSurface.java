/*
 * Renders a given texture through a GlFilter into the default framebuffer at the output size, and
 * keeps a map from surface texture ids to framebuffers sized to the input. Resolution setters only
 * record a new size and raise a flag; applyChanged, run under the same lock at the start of each
 * mixOesTex, updates the filter and rebuilds the shader framebuffer. setup must run with a current
 * GL context before mixOesTex, since applyChanged uses the framebuffer it creates, and addOesTex
 * needs the input resolution set first.
 */
package com.dalnolin.mediakit.codec.track.surface;

import android.opengl.GLES20;
import android.util.Pair;
import android.util.Size;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.render.filter.GlFilter;
import com.dalnolin.mediakit.render.gl.GlFramebuffer;
import com.dalnolin.mediakit.render.utils.EglUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * opengl 实现的滤镜
 */
@SuppressWarnings("all")
public class LayerSurface {
    private final static String TAG = LayerSurface.class.getSimpleName();

    /**
     * Lock held by every public method, guarding the map, sizes and filter across threads.
     */
    private Object frameSyncObject;

    private Size inputResolution;
    private Size outputResolution;

    private GlFilter shader;
    private GlFramebuffer shaderBuffer;
    /**
     * Surface texture id mapped to its framebuffer and the paired OES frame texture id.
     */
    private Map<Integer, Pair<GlFramebuffer, Integer>> framebufferMap;

    private boolean shaderChanged = false;
    private boolean inputSizeChanged = false;
    private boolean outputSizeChanged = false;

    public LayerSurface() {
        this(new GlFilter());
    }

    public LayerSurface(@NonNull GlFilter shader) {
        frameSyncObject = new Object();
        framebufferMap = new HashMap<>();
        this.shader = shader;
    }

    public void addOesTex(int surfaceTex,  int oesFrameTex) {
        synchronized (frameSyncObject) {
            // A repeated id is ignored, keeping its first framebuffer and texture.
            if (!framebufferMap.containsKey(surfaceTex)) {
                GlFramebuffer framebuffer = new GlFramebuffer();
                framebuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
                framebufferMap.put(surfaceTex, Pair.create(framebuffer, oesFrameTex));
            }
        }
    }

    /**
     * Takes no lock itself; mixOesTex calls it holding frameSyncObject. If setup already saw both
     * sizes, inputSizeChanged is still set, so the first draw rebuilds the shader framebuffer once
     * more at the same size.
     */
    public void applyChanged() {
        if (shaderChanged) {
            shader.setup();
            shader.setFrameSize(inputResolution, outputResolution);
            shaderChanged = false;
        }

        if (inputSizeChanged) {
            shaderBuffer.release();
            shaderBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
            shader.setFrameSize(inputResolution, outputResolution);
            inputSizeChanged = false;
        }

        if (outputSizeChanged) {
            shader.setFrameSize(inputResolution, outputResolution);
            outputSizeChanged = false;
        }
    }

    public void mixOesTex(int surfaceTex) {
        synchronized (frameSyncObject) {
            applyChanged();

            // Draws to framebuffer 0, cleared to transparent black; the map is not read here.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glViewport(0, 0, outputResolution.getWidth(), outputResolution.getHeight());
            shader.draw(surfaceTex, null);
        }
    }


    public void release() {
        synchronized (frameSyncObject) {
            if (shader != null) {
                shader.release();
                shader = null;
            }

            if (shaderBuffer != null) {
                shaderBuffer.release();
                shaderBuffer = null;
            }

            Pair<GlFramebuffer, Integer> pair;
            // Each framebuffer is released and each surface texture deleted; afterwards setup
            // builds a fresh GlFilter because shader is null.
            for (int surfaceTex : framebufferMap.keySet()) {
                pair = framebufferMap.get(surfaceTex);
                if (pair != null) {
                    pair.first.release();
                }
                EglUtil.releaseTexture(new int[]{surfaceTex});
            }
            framebufferMap.clear();
        }
    }

    public void removeOesTex(int surfaceTex) {
        synchronized (frameSyncObject) {
            Pair<GlFramebuffer, Integer> pair = framebufferMap.remove(surfaceTex);
            if (pair != null) {
                pair.first.release();
            }
            // The texture is deleted even when the id was not in the map.
            EglUtil.releaseTexture(new int[]{surfaceTex});
        }
    }

    public void setInputResolution(Size resolution) {
        synchronized (frameSyncObject) {
            // An equal size leaves the flag clear, so nothing is rebuilt.
            if (inputResolution == null || !inputResolution.equals(resolution)) {
                inputResolution = resolution;
                inputSizeChanged = true;
            }
        }
    }

    public void setOutputResolution(Size resolution) {
        synchronized (frameSyncObject) {
            if (outputResolution == null || !outputResolution.equals(resolution)) {
                outputResolution = resolution;
                outputSizeChanged = true;
            }
        }
    }

    public void setup() {
        synchronized (frameSyncObject) {
            // A new GlFilter is created only if none is set. If the sizes are not yet
            // known, the set flags let applyChanged apply them later.
            if (shader == null) {
                shader = new GlFilter();
            }
            shader.setup();

            // A new framebuffer is made on every call and gets storage only when both sizes are
            // known.
            shaderBuffer = new GlFramebuffer();
            if (inputResolution != null && outputResolution != null) {
                shader.setFrameSize(inputResolution, outputResolution);
                shaderBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
            }
        }
    }
}

/*
 * Turns frames written into an Android Surface into GL textures and composites them. setup creates
 * an external texture wrapped in a SurfaceTexture and a Surface, and builds the preview, filter
 * and transform shaders with their offscreen framebuffers. onFrameAvailable and awaitImage hand
 * each new frame from the producer to the GL thread through the frameSyncObject lock and the
 * frameAvailable flag. drawOesTex() then renders the latched frame through the preview and
 * transform shaders, drawOesTex(int, float) runs the filter shader on a given texture, and
 * mixOesTex blends textures registered by addOesTex onto the default framebuffer by ascending
 * order. Filter and size setters only record changes, which applyChanged applies at the start of
 * each draw.
 */
package com.dalnolin.mediakit.codec.track.surface;

import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.logger.AndroidLogger;
import com.dalnolin.mediakit.logger.Logger;
import com.dalnolin.mediakit.render.editor.GlTransformFilter;
import com.dalnolin.mediakit.render.filter.GlFilter;
import com.dalnolin.mediakit.render.gl.GlFramebuffer;
import com.dalnolin.mediakit.render.gl.GlPreviewFilter;
import com.dalnolin.mediakit.render.gl.GlSurfaceTexture;
import com.dalnolin.mediakit.render.text.GlTextAnimProgram;
import com.dalnolin.mediakit.render.utils.EglUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expected order is: set both resolutions, call setup on the GL thread, then per frame awaitImage
 * followed by drawOesTex, and release at the end. addOesTex needs the output resolution already
 * set because it sizes the new framebuffer from it.
 */
public class TrackSurface implements SurfaceTexture.OnFrameAvailableListener {

  private static final String TAG = "TrackSurface";
  /**
   * Default wait for awaitImage(); a wait that sees no frame within this many milliseconds returns
   * false.
   */
  private static final int TIMEOUT_MS = 100;

  private final Resources res;
  /**
   * Receives the warnings for frames that may be dropped and for timed-out waits.
   */
  private final Logger logger;

  /**
   * All framebuffers here are allocated at the output size, while the shaders receive both sizes
   * through setFrameSize.
   */
  private Size inputResolution;
  private Size outputResolution;

  // OES_external surface
  private Surface surface;
  // OES_external surface texture handle
  private GlSurfaceTexture previewTexture;
  // OES_external surface texture backend
  private int oesTexName;

  // OES_external shader
  private GlPreviewFilter previewShader;
  // filter shader
  private GlFilter filterShader;
  // transform shader
  private GlTransformFilter transformShader;

  // frame buffer of OES program valid after setup, contains OES_external filtered image
  private GlFramebuffer previewBuffer;
  // frame pool buffer stores all streaming Textures
  private Map<Integer, Pair<GlFramebuffer, Integer>> framebufferMap;

  /**
   * Holds the result of drawOesTex(): the preview image after the transform shader, sized to the
   * output resolution.
   */
  private GlFramebuffer transformBuffer;
  // filter buffer
  private GlFramebuffer filterBuffer;

  // Texture Matrix
  private float[] STMatrix = new float[16];

  // new filter shader waiting to be applied with synchronized
  private GlFilter newfilterShader;

  // indicate a input size change is happening
  private boolean inputSizeChanged;
  // indicate a output size change is happening
  private boolean outputSizeChanged;
  // indicate a shader change is happening
  private boolean shaderChanged;

  // A "monitor" is a object used only for its built-in lock (so we can use synchronize operations)
  private Object frameSyncObject = new Object();
  // true if a new frame of OES is available
  private boolean frameAvailable;

  /**
   * Uses a default GlFilter built from the resources and, through the chained constructors, an
   * AndroidLogger.
   */
  public TrackSurface(@NonNull Resources resources) {
    this(resources, new GlFilter(resources));
  }

  public TrackSurface(@NonNull Resources resources, @NonNull Logger logger) {
    this(resources, new GlFilter(resources), logger);
  }

  public TrackSurface(@NonNull Resources resources, @NonNull GlFilter filter) {
    this(resources, filter, new AndroidLogger());
  }

  /**
   * Only stores the collaborators and clears the change flags; the GL objects are created later in
   * setup.
   */
  public TrackSurface(@NonNull Resources res, @NonNull GlFilter filterShader, @NonNull Logger logger) {
    this.res = res;
    this.filterShader = filterShader;
    this.logger = logger;
    this.framebufferMap = new HashMap<>();
    shaderChanged = false;
    inputSizeChanged = false;
    outputSizeChanged = false;
  }

  /**
   * Gives an external texture its own output-sized framebuffer and a draw order for mixOesTex. An
   * id already present keeps its existing framebuffer and order, so a repeated call cannot change
   * the order. removeOesTex and release later delete the texture itself.
   */
  public void addOesTex(int textureId, int order) {
    synchronized (frameSyncObject) {
      if (!framebufferMap.containsKey(textureId)) {
        GlFramebuffer framebuffer = new GlFramebuffer();
        framebuffer.setup(outputResolution.getWidth(), outputResolution.getHeight());
        framebufferMap.put(textureId, Pair.create(framebuffer, order));
      }
    }
  }

  /**
   * Takes no lock itself; the draw methods call it while holding frameSyncObject.
   */
  public void applyChanged() {
    // Releases the old filter before swapping in the pending one, and also sets up the transform
    // shader again with the current sizes.
    if (shaderChanged) {
      filterShader.release();
      filterShader = newfilterShader;
      filterShader.setup();
      filterShader.setFrameSize(inputResolution, outputResolution);
      transformShader.setup();
      transformShader.setFrameSize(inputResolution, outputResolution);
      shaderChanged = false;
    }

    // A change to either size reallocates the three fixed framebuffers at the output size. For
    // example, output going from 1280x720 to 1920x1080 recreates them at 1920x1080, while
    // framebuffers in framebufferMap keep their old size. Only the input flag is cleared here.
    if (inputSizeChanged || outputSizeChanged) {
      previewBuffer.release();
      previewBuffer.setup(outputResolution.getWidth(), outputResolution.getHeight());
      filterBuffer.release();
      filterBuffer.setup(outputResolution.getWidth(), outputResolution.getHeight());
      transformBuffer.release();
      transformBuffer.setup(outputResolution.getWidth(), outputResolution.getHeight());
      inputSizeChanged = false;
    }

    // Only an output change pushes the sizes to the shaders. Its flag is cleared here, after the
    // buffer block above has already run for it.
    if (outputSizeChanged) {
      previewShader.setFrameSize(inputResolution, outputResolution);
      filterShader.setFrameSize(inputResolution, outputResolution);
      transformShader.setFrameSize(inputResolution, outputResolution);
      outputSizeChanged = false;
    }
  }

  /**
   * Waits for the next frame using the default 100 ms timeout.
   */
  public boolean awaitImage() {
    return awaitImage(TIMEOUT_MS);
  }

  /**
   * Apply filter of the given texture.
   *
   * @param texture Texture to apply filter to.
   * @param progress animation progress passed to text animation filters
   * @return The texture name after applying filter
   */
  public int drawOesTex(int texture, float progress) {
    synchronized (frameSyncObject) {
      applyChanged();

      filterBuffer.enable();
      GLES20.glClearColor(filterShader.getClearColor()[0], filterShader.getClearColor()[1], filterShader.getClearColor()[2], filterShader.getClearColor()[3]);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      GLES20.glViewport(0, 0, outputResolution.getWidth(), outputResolution.getHeight());

      // The progress value only reaches text animation programs; other filters never see it.
      if (filterShader instanceof GlTextAnimProgram) {
        ((GlTextAnimProgram) filterShader).setProgress(progress);
      }
      filterShader.draw(texture, filterBuffer);
      // Blending is left off after this pass; mixOesTex turns it on only for its own composite.
      GLES20.glDisable(GLES20.GL_BLEND);

      // glFinish blocks until every queued GL command has completed, so the returned texture holds
      // the finished image.
      GLES20.glFinish();

      return filterBuffer.getTexName();
    }
  }

  public Surface getSurface() {
    return surface;
  }

  /**
   * The argument is used both as the framebufferMap key and as the texture the transform shader
   * draws, so it should be an id passed to addOesTex. For an unknown id the redraw is skipped, but
   * the composite below still runs.
   */
  public void mixOesTex(int order) {
    synchronized (frameSyncObject) {
      applyChanged();

      Pair<GlFramebuffer, Integer> pair = framebufferMap.get(order);
      if (pair != null) {
        pair.first.enable();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, outputResolution.getWidth(), outputResolution.getHeight());
        transformShader.draw(order, pair.first);
      }

      // Composites onto framebuffer 0 with source-alpha blending, so transparent areas of upper
      // layers show the layers below.
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
      GLES20.glViewport(0, 0, outputResolution.getWidth(), outputResolution.getHeight());
      GLES20.glEnable(GLES20.GL_BLEND);
      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      List<Pair<GlFramebuffer, Integer>> framebuffers = new ArrayList<>(framebufferMap.values());
      // Ascending order draws lower values first, underneath. For example, orders 2, 0, 1 are
      // drawn as 0, 1, 2, leaving order 2 on top.
      Collections.sort(framebuffers, (oldPair, newPair) -> oldPair.second - newPair.second);

      for (Pair<GlFramebuffer, Integer> framebuffer : framebuffers) {
        // Each layer is drawn with no target framebuffer while framebuffer 0 is bound, and it
        // passes through the transform shader again.
        transformShader.draw(framebuffer.first.getTexName(), (GlFramebuffer) null);
      }
      GLES20.glDisable(GLES20.GL_BLEND);
    }
  }

  /**
   * This callback only sets the flag and wakes awaitImage. If the flag is still set, the previous
   * frame was never consumed by awaitImage.
   */
  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    synchronized (frameSyncObject) {
      if (frameAvailable) {
        logger.warning(TAG, "frameAvailable already set, frame could be dropped");
      }
      frameAvailable = true;
      frameSyncObject.notifyAll();
    }
  }

  /**
   * Frees every GL object and nulls its field, so a second call finds nothing to free. It also
   * deletes every texture registered through addOesTex and empties the map. It must run where the
   * GL context is current.
   */
  public void release() {
    synchronized (frameSyncObject) {
      if (surface != null) {
        surface.release();
        surface = null;
      }
      if (previewTexture != null) {
        previewTexture.release();
        previewTexture = null;
      }
      if (previewShader != null) {
        previewShader.release();
        previewShader = null;
      }
      if (filterShader != null) {
        filterShader.release();
        filterShader = null;
      }
      if (transformShader != null) {
        transformShader.release();
        transformShader = null;
      }
      if (previewBuffer != null) {
        previewBuffer.release();
        previewBuffer = null;
      }
      if (filterBuffer != null) {
        filterBuffer.release();
        filterBuffer = null;
      }
      if (transformBuffer != null) {
        transformBuffer.release();
        transformBuffer = null;
      }
      for (int key : framebufferMap.keySet()) {
        Pair<GlFramebuffer, Integer> framebuffer = framebufferMap.get(key);
        if (framebuffer != null) {
          framebuffer.first.release();
        }
        EglUtil.releaseTexture(new int[]{key});
      }
      framebufferMap.clear();
    }
  }

  /**
   * Releases the texture's framebuffer if one was registered, but deletes the texture id in every
   * case, even if it was never added.
   */
  public void removeOesTex(int textureId) {
    synchronized (frameSyncObject) {
      Pair<GlFramebuffer, Integer> pair = framebufferMap.remove(textureId);
      if (pair != null) {
        pair.first.release();
      }
      EglUtil.releaseTexture(new int[]{textureId});
    }
  }

  /**
   * Only queues the filter; applyChanged installs it at the next draw. Calling this twice before a
   * draw keeps just the last filter.
   */
  public void setFilter(GlFilter newfilterShader) {
    synchronized (frameSyncObject) {
      this.newfilterShader = newfilterShader;
      shaderChanged = true;
    }
  }

  /**
   * Set input resolution
   *
   * @param resolution input frame resolution
   */
  public void setInputResolution(Size resolution) {
    // An equal size leaves the flag unset, so repeated calls with the same size cause no
    // reallocation.
    synchronized (frameSyncObject) {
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

  /**
   * Must run on a thread with a current GL context. The generated texture name backs the
   * SurfaceTexture, whose Surface getSurface hands to the producer.
   */
  public void setup() {
    synchronized (frameSyncObject) {
      int[] textures = new int[1];
      GLES20.glGenTextures(1, textures, 0);
      oesTexName = textures[0];
      previewTexture = new GlSurfaceTexture(oesTexName);
      previewTexture.setOnFrameAvailableListener(this);
      GLES20.glBindTexture(previewTexture.getTextureTarget(), oesTexName);
      // Sampler filtering for the external texture is configured while that texture is bound.
      EglUtil.setupSampler(previewTexture.getTextureTarget(), GLES20.GL_LINEAR, GLES20.GL_NEAREST);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
      surface = new Surface(previewTexture.getSurfaceTexture());

      previewShader = new GlPreviewFilter(previewTexture.getTextureTarget());
      previewShader.setup();
      previewBuffer = new GlFramebuffer();
      // Framebuffers get storage only when both sizes are known here. Otherwise the flags set by
      // the resolution setters make applyChanged allocate them at the first draw.
      if (inputResolution != null && outputResolution != null) {
        previewShader.setFrameSize(inputResolution, outputResolution);
        previewBuffer.setup(outputResolution.getWidth(), outputResolution.getHeight());
      }

      filterShader.setup();
      filterBuffer = new GlFramebuffer();
      if (inputResolution != null && outputResolution != null) {
        filterShader.setFrameSize(inputResolution, outputResolution);
        filterBuffer.setup(outputResolution.getWidth(), outputResolution
            .getHeight());
      }

      transformShader = new GlTransformFilter();
      transformShader.setup();
      transformBuffer = new GlFramebuffer();
      if (inputResolution != null && outputResolution != null) {
        transformShader.setFrameSize(inputResolution, outputResolution);
        transformBuffer.setup(outputResolution.getWidth(), outputResolution
            .getHeight());
      }
    }
  }

  /**
   * Apply transform to shader {@link GlTransformFilter}
   */
  public void transform(float[] params) {
    // params must hold at least five values: translation x and y, rotation, then scale x and y.
    // These act on the same transform shader used by drawOesTex() and mixOesTex.
    synchronized (frameSyncObject) {
      transformShader.translate(params[0], params[1]);
      transformShader.rotate((float) params[2]);
      transformShader.scale((float) params[3], (float) params[4]);
    }
  }

  /**
   * Returns false after a single timed wait that ends with no frame, and rethrows an interrupt
   * unchecked. The flag is cleared under the lock, but updateTexImage runs outside it on the
   * calling GL thread. That call latches the newest frame into the external texture and refreshes
   * STMatrix for drawOesTex().
   */
  public boolean awaitImage(long timeoutMs) {
    synchronized (frameSyncObject) {
      while (!frameAvailable) {
        try {
          frameSyncObject.wait(timeoutMs);
          if (!frameAvailable) {
            logger.warning(TAG, "Surface frame wait timed out");
            return false;
          }
        } catch (InterruptedException e) {
          throw new RuntimeException(e);
        }
      }
      frameAvailable = false;
    }
    previewTexture.updateTexImage();
    previewTexture.getTransformMatrix(STMatrix);
    return true;
  }

  /**
   * Runs two passes. The preview shader samples the external texture with STMatrix into
   * previewBuffer, then the transform shader draws that image into transformBuffer, whose texture
   * is returned. Call awaitImage first so the texture and matrix hold the current frame.
   */
  public int drawOesTex() {
    synchronized (frameSyncObject) {
      applyChanged();

      previewBuffer.enable();
      GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      GLES20.glViewport(0, 0, outputResolution.getWidth(), outputResolution.getHeight());
      previewShader.draw(oesTexName, STMatrix);

      transformBuffer.enable();
      GLES20.glClearColor(transformShader.getClearColor()[0], transformShader.getClearColor()[1], transformShader.getClearColor()[2], transformShader.getClearColor()[3]);

      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      GLES20.glViewport(0, 0, outputResolution.getWidth(), outputResolution.getHeight());
      transformShader.draw(previewBuffer.getTexName(), transformBuffer);

      GLES20.glFinish();

      return transformBuffer.getTexName();
    }
  }
}

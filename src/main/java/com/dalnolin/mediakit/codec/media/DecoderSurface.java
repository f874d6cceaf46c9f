/*
 * Takes video frames that a decoder renders into a Surface, latches them into an external OES
 * texture, and renders each frame through a chain of offscreen framebuffers sized to the input
 * resolution: preview copy, color adjust, sharpen, the replaceable front filter, and optional
 * background, decoration and mosaic passes. The results are then alpha-blended onto the current
 * default framebuffer at the output resolution, using transformShader with MVP matrices that apply
 * flip, aspect fit or crop, and rotation. setup() must run on the GL thread before any drawing.
 * Setters only record values or pending flags under frameSyncObject, and applyChanged() applies
 * them at the start of drawImage and mixOesTex, so GL resources change only on the drawing thread.
 * onFrameAvailable and awaitImage hand frames from the decoder side to that thread, and mixOesTex
 * layers extra registered textures by zIndex.
 */
package com.dalnolin.mediakit.codec.media;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.logger.AndroidLogger;
import com.dalnolin.mediakit.logger.Logger;
import com.dalnolin.mediakit.render.color.GlColorAdjustFilter;
import com.dalnolin.mediakit.render.color.GlColorSharpFilter;
import com.dalnolin.mediakit.render.editor.GlCropFilter;
import com.dalnolin.mediakit.render.editor.GlDecorationFilter;
import com.dalnolin.mediakit.render.editor.GlTransformFilter;
import com.dalnolin.mediakit.render.filter.GlFilter;
import com.dalnolin.mediakit.render.filter.GlFilterGroup;
import com.dalnolin.mediakit.render.filter.GlFilterType;
import com.dalnolin.mediakit.render.gl.GlBackFilter;
import com.dalnolin.mediakit.render.gl.GlFramebuffer;
import com.dalnolin.mediakit.render.gl.GlPreviewFilter;
import com.dalnolin.mediakit.render.gl.GlSurfaceTexture;
import com.dalnolin.mediakit.render.mosaic.GlMosaicFilter;
import com.dalnolin.mediakit.render.utils.AspectUtil;
import com.dalnolin.mediakit.render.utils.EglUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This renders decoded surface
 */
public class DecoderSurface
		implements SurfaceTexture.OnFrameAvailableListener
{
	private static final String TAG = "DecoderSurface";
	/**
	 * Default wait in milliseconds used by the no-argument awaitImage().
	 */
	private static final int TIMEOUT_MS = 100;
	private final Logger logger;
	private final Resources res;
	/**
	 * Single lock for all mutable state, and also the monitor that onFrameAvailable notifies and
	 * awaitImage waits on.
	 */
	private Object frameSyncObject = new Object();
	private Surface surface;
	// oesTexName <-> (GlFrameBuffer, zIndex)
	private Map<Integer, Pair<GlFramebuffer, Integer>> framebufferMap = new HashMap<>();
	/**
	 * Texture generated in setup() and fed by previewTexture; drawImage reads it whenever the
	 * caller passes -1 as the texture name.
	 */
	private int oesTexName;
	private GlSurfaceTexture previewTexture;
	private GlPreviewFilter previewShader;
	private GlFramebuffer previewBuffer;
	private GlBackFilter backShader;
	private GlFramebuffer backBuffer;
	private GlFilter frontShader;
	private GlFramebuffer frontBuffer;
	private GlDecorationFilter decorationShader;
	private GlFramebuffer decorationBuffer;
	private GlMosaicFilter mosaicShader;
	private GlFramebuffer mosaicBuffer;
	private GlColorAdjustFilter colorAdjustShader;
	private GlFramebuffer colorAdjustBuffer;
	private GlColorSharpFilter colorSharpShader;
	private GlFramebuffer colorSharpBuffer;
	private GlTransformFilter transformShader;
	private GlFramebuffer transformBuffer;
	private Size inputResolution;
	private Size outputResolution;
	/**
	 * Texture transform refreshed after every updateTexImage in awaitImage and passed to
	 * previewShader, so the preview copy compensates for the decoder's buffer orientation.
	 */
	private float[] STMatrix = new float[16];
	/**
	 * Angle in degrees, used for aspect scaling and negated for the z-axis rotation in
	 * getMVPMatrix.
	 */
	private int rotation = 0;
	/**
	 * Set by onFrameAvailable and cleared by awaitImage; it holds at most one pending frame.
	 */
	private boolean frameAvailable;
	/**
	 * Replacement filter held until the next applyChanged, so the swap happens on the GL thread
	 * rather than the caller's.
	 */
	private GlFilter newfrontShader;
	private boolean shaderChanged = false;
	private boolean inputSizeChanged = false;
	private boolean outputSizeChanged = false;
	private boolean flipVertical = false;
	private boolean flipHorizontal = false;

	public DecoderSurface(@NonNull Resources res) {
		this(res, new GlFilter(res));
	}

	public DecoderSurface(@NonNull Resources res, @NonNull Logger logger) {
		this(res, new GlFilter(res), logger);
	}

	public DecoderSurface(@NonNull Resources res, @NonNull GlFilter front) {
		this(res, front, new AndroidLogger());
	}

	/**
	 * Only stores references; no GL objects exist until setup() runs.
	 */
	public DecoderSurface(@NonNull Resources res, @NonNull GlFilter front, @NonNull Logger logger) {
		this.res = res;
		frontShader = front;
		this.logger = logger;
	}

	/**
	 * params needs at least nine entries: indexes 0 to 7 go to the color-adjust shader and index 8
	 * to the sharpen shader. Both shaders are created in setup(), so it must run first.
	 */
	public void adjustColor(float[] params) {
		synchronized (frameSyncObject) {
			colorAdjustShader.adjustColor(params[0],
					params[1],
					params[2],
					params[3],
					params[4],
					params[5],
					params[6],
					params[7]);
			colorSharpShader.adjustColorSharp(params[8]);
		}
	}

	/**
	 * Applies deferred changes and is called under the lock by drawImage and mixOesTex. A filter
	 * change releases the old front filter, then re-runs setup and setFrameSize on every shader
	 * except previewShader. An input size change reallocates all eight pipeline framebuffers at
	 * the new width and height. An output size change only updates frame sizes, because the
	 * framebuffers depend on input size alone.
	 */
	public void applyChanged() {
		if (shaderChanged) {
			frontShader.release();
			frontShader = newfrontShader;
			frontShader.setup();
			frontShader.setFrameSize(inputResolution, outputResolution);
			backShader.setup();
			backShader.setFrameSize(inputResolution, outputResolution);
			decorationShader.setup();
			decorationShader.setFrameSize(inputResolution, outputResolution);
			mosaicShader.setup();
			mosaicShader.setFrameSize(inputResolution, outputResolution);
			colorAdjustShader.setup();
			colorAdjustShader.setFrameSize(inputResolution, outputResolution);
			colorSharpShader.setup();
			colorSharpShader.setFrameSize(inputResolution, outputResolution);
			transformShader.setup();
			transformShader.setFrameSize(inputResolution, outputResolution);
			shaderChanged = false;
		}

		// If the input size was set before setup(), setup allocates these buffers and the first
		// draw reallocates them once more, because the flag is still set.
		if (inputSizeChanged) {
			previewBuffer.release();
			previewBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			frontBuffer.release();
			frontBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			backBuffer.release();
			backBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			decorationBuffer.release();
			decorationBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			mosaicBuffer.release();
			mosaicBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			colorAdjustBuffer.release();
			colorAdjustBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			colorSharpBuffer.release();
			colorSharpBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			transformBuffer.release();
			transformBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			inputSizeChanged = false;
		}

		if (outputSizeChanged) {
			previewShader.setFrameSize(inputResolution, outputResolution);
			frontShader.setFrameSize(inputResolution, outputResolution);
			backShader.setFrameSize(inputResolution, outputResolution);
			decorationShader.setFrameSize(inputResolution, outputResolution);
			mosaicShader.setFrameSize(inputResolution, outputResolution);
			colorAdjustShader.setFrameSize(inputResolution, outputResolution);
			colorSharpShader.setFrameSize(inputResolution, outputResolution);
			transformShader.setFrameSize(inputResolution, outputResolution);
			outputSizeChanged = false;
		}
	}

	// Wait for next frame with the default timeout
	public boolean awaitImage() {
		return awaitImage(TIMEOUT_MS);
	}

	// Call on Texture Thread
	public boolean awaitImage(long timeoutMs) {
		// A wake-up with no frame returns false at once, so one call waits roughly timeoutMs at
		// most. An interrupt is rethrown as an unchecked RuntimeException.
		synchronized (frameSyncObject) {
			while (!frameAvailable) {
				try {
					// Wait for onFrameAvailable() to signal us.  Use a timeout to avoid
					// stalling if it doesn't arrive.
					frameSyncObject.wait(timeoutMs);
					if (!frameAvailable) {
						logger.warning(TAG, "Surface frame wait timed out");
						return false;
					}
				} catch (InterruptedException ie) {
					throw new RuntimeException(ie);
				}
			}
			// Clearing the flag inside the lock means the next decoder callback raises it again. A
			// frame that arrives before this point triggers the warning in onFrameAvailable.
			frameAvailable = false;
		}
		// Runs outside the lock but must be on the thread whose GL context owns oesTexName. It
		// latches the newest image into that texture, then copies its transform into STMatrix.
		previewTexture.updateTexImage();
		previewTexture.getTransformMatrix(STMatrix);
		return true;
	}

	/**
	 * -1 as the texture name selects this object's own decoder texture through the preview pass.
	 * -1 as the time is passed on to the mosaic shader.
	 */
	public void drawImage() {
		drawImage(-1, true, true, true, -1);
	}

	public void drawImage(long presentationTimeUs) {
		drawImage(-1, true, true, true, presentationTimeUs);
	}

	public void drawImage(int oesTexName, long presentationTimeUs) {
		drawImage(oesTexName, true, true, true, presentationTimeUs);
	}

	public void drawImage(int oesTexName, boolean swapSize, boolean inside, boolean rotate) {
		drawImage(oesTexName, swapSize, inside, rotate, -1);
	}

	/**
	 * Renders one frame under the lock. Each offscreen stage enables its framebuffer, clears it
	 * with that shader's clear color, sets an input-sized viewport and draws. The final pass
	 * composites the stage outputs onto framebuffer 0 at the output size. swapSize false drops the
	 * flips from the front layer, and inside and rotate control aspect scaling and rotation.
	 */
	public void drawImage(int oesTexName, boolean swapSize, boolean inside, boolean rotate,
	                      long presentationTimeUs) {
		synchronized (frameSyncObject) {
			applyChanged();
			// With -1, the external OES texture is first copied into a regular framebuffer texture
			// using STMatrix, so later stages read an ordinary 2D texture. A caller-supplied
			// texture skips this copy and goes straight into color adjust.
			if (oesTexName == -1) {
				previewBuffer.enable();
				GLES20.glClearColor(0, 0, 0, 0);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				GLES20.glViewport(0,
						0,
						inputResolution.getWidth(),
						inputResolution.getHeight());
				previewShader.draw(this.oesTexName, STMatrix);
			}
			colorAdjustBuffer.enable();
			GLES20.glClearColor(colorAdjustShader.getClearColor()[0],
					colorAdjustShader.getClearColor()[1],
					colorAdjustShader.getClearColor()[2],
					colorAdjustShader.getClearColor()[3]);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			GLES20.glViewport(0,
					0,
					inputResolution.getWidth(),
					inputResolution.getHeight());
			if (oesTexName == -1) {
				colorAdjustShader.draw(previewBuffer.getTexName(), colorAdjustBuffer);
			} else {
				colorAdjustShader.draw(oesTexName, colorAdjustBuffer);
			}
			colorSharpBuffer.enable();
			GLES20.glClearColor(colorSharpShader.getClearColor()[0],
					colorSharpShader.getClearColor()[1],
					colorSharpShader.getClearColor()[2],
					colorSharpShader.getClearColor()[3]);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			GLES20.glViewport(0,
					0,
					inputResolution.getWidth(),
					inputResolution.getHeight());
			// Sharpening reads the color-adjusted result, and the front filter then reads the
			// sharpened one, giving the fixed order adjust, sharpen, filter.
			colorSharpShader.draw(colorAdjustBuffer.getTexName(), colorSharpBuffer);
			frontBuffer.enable();
			GLES20.glClearColor(frontShader.getClearColor()[0],
					frontShader.getClearColor()[1],
					frontShader.getClearColor()[2],
					frontShader.getClearColor()[3]);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			GLES20.glViewport(0,
					0,
					inputResolution.getWidth(),
					inputResolution.getHeight());
			frontShader.draw(colorSharpBuffer.getTexName(), frontBuffer);
			// The background stage runs only when its shader reports ready, for example after
			// setBackground. Its input is the front filter's output.
			if (backShader.readyToDraw()) {
				backBuffer.enable();
				GLES20.glClearColor(backShader.getClearColor()[0],
						backShader.getClearColor()[1],
						backShader.getClearColor()[2],
						backShader.getClearColor()[3]);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				GLES20.glViewport(0,
						0,
						inputResolution.getWidth(),
						inputResolution.getHeight());
				backShader.draw(frontBuffer.getTexName(), backBuffer);
			}
			if (decorationShader.readyToDraw()) {
				decorationBuffer.enable();
				GLES20.glClearColor(decorationShader.getClearColor()[0],
						decorationShader.getClearColor()[1],
						decorationShader.getClearColor()[2],
						decorationShader.getClearColor()[3]);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				GLES20.glViewport(0,
						0,
						inputResolution.getWidth(),
						inputResolution.getHeight());
				// Drawn with no input texture (-1), so the output comes only from the bitmap given
				// in setDecoration.
				decorationShader.draw(-1, decorationBuffer);
			}
			if (mosaicShader.readyToDraw()) {
				mosaicBuffer.enable();
				GLES20.glClearColor(mosaicShader.getClearColor()[0],
						mosaicShader.getClearColor()[1],
						mosaicShader.getClearColor()[2],
						mosaicShader.getClearColor()[3]);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				GLES20.glViewport(0,
						0,
						inputResolution.getWidth(),
						inputResolution.getHeight());
				// The mosaic reads the front filter output, not the background composite, and
				// receives the frame time. Its regions are set with Long ranges in setMosaic.
				mosaicShader.draw(frontBuffer.getTexName(), mosaicBuffer, presentationTimeUs);
			}
			// Switches to the window or encoder surface bound to the current EGL context, clears
			// it, and uses the output size for the viewport.
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			GLES20.glClearColor(0, 0, 0, 0);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
			GLES20.glViewport(0,
					0,
					outputResolution.getWidth(),
					outputResolution.getHeight());
			// GL_ONE with GL_ONE_MINUS_SRC_ALPHA treats source colors as premultiplied. Each later
			// draw covers the earlier ones, stacking background, front, decoration and mosaic from
			// bottom to top.
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			if (backShader.readyToDraw()) {
				// A flipping background follows the user flips and rotation and is scaled to crop
				// the output. Otherwise it gets a fixed vertical flip, crop scaling and no
				// rotation.
				if (backShader.flipping()) {
					transformShader.draw(backBuffer.getTexName(),
							getMVPMatrix(flipHorizontal,
									flipVertical,
									true,
									true,
									rotate));
				} else {
					transformShader.draw(backBuffer.getTexName(),
							getMVPMatrix(false, true, true, true, false));
				}
			}
			if (swapSize) {
				transformShader.draw(frontBuffer.getTexName(),
						getMVPMatrix(flipHorizontal, flipVertical, inside, false, rotate));
			} else {
				transformShader.draw(frontBuffer.getTexName(),
						getMVPMatrix(false, false, inside, false, rotate));
			}
			// The decoration layer only gets a vertical flip, with no aspect scaling and no
			// rotation, so it always covers the whole output quad.
			if (decorationShader.readyToDraw()) {
				transformShader.draw(decorationBuffer.getTexName(),
						getMVPMatrix(false, true, false, false, false));
			}
			// The mosaic uses the same matrix as the front layer in the swapSize case so that its
			// regions line up with the video.
			if (mosaicShader.readyToDraw()) {
				transformShader.draw(mosaicBuffer.getTexName(),
						getMVPMatrix(flipHorizontal, flipVertical, inside, false, rotate));
			}
			GLES20.glDisable(GLES20.GL_BLEND);
		}
	}

	public Surface getSurface() {
		return surface;
	}

	/**
	 * Builds projection times view, then multiplies on the flip scale, the aspect scale and the
	 * rotation. Because each call multiplies on the right, a vertex is rotated first, then
	 * aspect-scaled, then flipped.
	 */
	private float[] getMVPMatrix(boolean flipHorizontal, boolean flipVertical, boolean inside,
	                             boolean crop, boolean rotate) {
		float[] mvpMatrix = new float[16];
		float[] projectionMatrix = new float[16];
		float[] modelMatrix = new float[16];
		float[] viewMatrix = new float[16];

		// With the eye at z=5 and a frustum of ±1 at near distance 5, the z=0 quad fills clip
		// space exactly. x=1 maps to (2·5/2)·1/5 = 1.
		Matrix.setLookAtM(viewMatrix, 0, 0, 0, 5, 0, 0, 0, 0, 1, 0f);
		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.frustumM(projectionMatrix, 0, -1, 1, -1, 1, 5, 7);

		Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, modelMatrix, 0);
		Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvpMatrix, 0);

		// Flipping
		float xScaleFlip = 1f * (flipHorizontal ? -1 : 1);
		float yScaleFlip = 1f * (flipVertical ? -1 : 1);
		Matrix.scaleM(mvpMatrix, 0, xScaleFlip, yScaleFlip, 1f);

		// Crop scales to cover the output, using the background size when that stage is ready and
		// the input size otherwise. Fit scales to lie within the output.
		if (inside) {
			float[] scale;
			if (crop) {
				if (backShader.readyToDraw()) {
					scale = AspectUtil.getScaleAspectCrop(rotation,
							backShader.getSize(),
							outputResolution);
				} else {
					scale = AspectUtil.getScaleAspectCrop(rotation,
							inputResolution,
							outputResolution);
				}
			} else {
				// Fit in output frame
				scale = AspectUtil.getScaleAspectFit(rotation,
						inputResolution,
						outputResolution);
			}
			// A crop editor, used directly or found in a filter group, overrides the size above
			// with its own width and height, so the aspect follows the cropped region.
			if (frontShader instanceof GlCropFilter) {
				GlCropFilter editor = ((GlCropFilter) frontShader);
				if (crop) {
					scale = AspectUtil.getScaleAspectCrop(rotation,
							new Size(editor.getWidth(), editor.getHeight()),
							outputResolution);
				} else {
					// Fit in output frame
					scale = AspectUtil.getScaleAspectFit(rotation,
							new Size(editor.getWidth(), editor.getHeight()),
							outputResolution);
				}
			} else if (frontShader instanceof GlFilterGroup) {
				GlFilterGroup group = (GlFilterGroup) frontShader;
				GlCropFilter editor = (GlCropFilter) group.getFilter(GlFilterType.EDITOR_CROP);
				if (editor != null) {
					if (crop) {
						scale = AspectUtil.getScaleAspectCrop(rotation,
								new Size(editor.getWidth(), editor.getHeight()),
								outputResolution);
					} else {
						// Fit in output frame
						scale = AspectUtil.getScaleAspectFit(rotation,
								new Size(editor.getWidth(), editor.getHeight()),
								outputResolution);
					}
				}
			}
			Matrix.scaleM(mvpMatrix, 0, scale[0], scale[1], 1f);
		}

		// Rotation
		if (rotate) {
			if (rotation != 0) {
				// Rotates by -rotation degrees about the z axis. For example, rotation 90 turns
				// the quad by -90 degrees.
				Matrix.rotateM(mvpMatrix, 0, -rotation, 0, 0, 1);
			}
		}

		return mvpMatrix;
	}

	/**
	 * Needs inputResolution set, because the framebuffer is sized from it. A texture name that is
	 * already registered is ignored, keeping its original zIndex.
	 */
	public void addOesTex(int oesTexName, int zIndex) {
		synchronized (frameSyncObject) {
			if (!framebufferMap.containsKey(oesTexName)) {
				GlFramebuffer framebuffer = new GlFramebuffer();
				framebuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
				framebufferMap.put(oesTexName, Pair.create(framebuffer, zIndex));
			}
		}
	}

	/**
	 * Releases the framebuffer if one was registered, and deletes the GL texture even when the
	 * name was unknown.
	 */
	public void removeOesTex(int oesTexName) {
		synchronized (frameSyncObject) {
			Pair<GlFramebuffer, Integer> pair = framebufferMap.remove(oesTexName);
			if (pair != null) {
				pair.first.release();
			}
			EglUtil.releaseTexture(new int[]{oesTexName});
		}
	}

	/**
	 * Copies the target texture into its framebuffer, then draws every registered layer in
	 * ascending zIndex order. A zIndex 0 layer runs the full drawImage pipeline, which clears
	 * framebuffer 0, re-enters the lock and applies pending changes again. Other layers are
	 * blended onto the current framebuffer with standard, non-premultiplied alpha.
	 */
	public void mixOesTex(int targetOesTexName) {
		synchronized (frameSyncObject) {
			applyChanged();
			Pair<GlFramebuffer, Integer> pair = framebufferMap.get(targetOesTexName);
			if (pair != null) {
				pair.first.enable();
				GLES20.glClearColor(0, 0, 0, 0);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				GLES20.glViewport(0,
						0,
						inputResolution.getWidth(),
						inputResolution.getHeight());
				transformShader.draw(targetOesTexName, pair.first);
			}
			List<Pair<GlFramebuffer, Integer>> pairList =
					new ArrayList<>(framebufferMap.values());
			Collections.sort(pairList, (o1, o2) -> o1.second - o2.second);
			for (Pair<GlFramebuffer, Integer> pair2 : pairList) {
				if (pair2.second == 0) {
					drawImage(pair2.first.getTexName(), -1L);
				} else {
					GLES20.glEnable(GLES20.GL_BLEND);
					GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					transformShader.draw(pair2.first.getTexName(), (GlFramebuffer) null);
					GLES20.glDisable(GLES20.GL_BLEND);
				}
			}
		}
	}

	/**
	 * Frees the surface, textures, shaders and framebuffers and sets each to null. A repeated call
	 * finds nulls and skips them, apart from the map loop, which is empty after the clear. After
	 * this, drawing or setters that use the shaders fail.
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
			if (backShader != null) {
				backShader.release();
				backShader = null;
			}
			if (frontShader != null) {
				frontShader.release();
				frontShader = null;
			}
			if (decorationShader != null) {
				decorationShader.release();
				decorationShader = null;
			}
			if (mosaicShader != null) {
				mosaicShader.release();
				mosaicShader = null;
			}
			if (colorAdjustShader != null) {
				colorAdjustShader.release();
				colorAdjustShader = null;
			}
			if (colorSharpShader != null) {
				colorSharpShader.release();
				colorSharpShader = null;
			}
			if (transformShader != null) {
				transformShader.release();
				transformShader = null;
			}
			if (previewBuffer != null) {
				previewBuffer.release();
				previewBuffer = null;
			}
			if (backBuffer != null) {
				backBuffer.release();
				backBuffer = null;
			}
			if (frontBuffer != null) {
				frontBuffer.release();
				frontBuffer = null;
			}
			if (decorationBuffer != null) {
				decorationBuffer.release();
				decorationBuffer = null;
			}
			if (mosaicBuffer != null) {
				mosaicBuffer.release();
				mosaicBuffer = null;
			}
			if (colorAdjustBuffer != null) {
				colorAdjustBuffer.release();
				colorAdjustBuffer = null;
			}
			if (colorSharpBuffer != null) {
				colorSharpBuffer.release();
				colorSharpBuffer = null;
			}
			if (transformBuffer != null) {
				transformBuffer.release();
				transformBuffer = null;
			}
			for (int oesTexName : framebufferMap.keySet()) {
				Pair<GlFramebuffer, Integer> pair = framebufferMap.get(oesTexName);
				if (pair != null) {
					pair.first.release();
				}
				EglUtil.releaseTexture(new int[]{oesTexName});
			}
			framebufferMap.clear();
		}
	}

	/**
	 * Opacity is forwarded unchanged; backShader exists only after setup().
	 */
	public void setBackground(Bitmap background, int opacity) {
		synchronized (frameSyncObject) {
			backShader.setBackground(background, opacity);
		}
	}

	public void setDecoration(Bitmap decoration) {
		synchronized (frameSyncObject) {
			decorationShader.setBackground(decoration);
		}
	}

	/**
	 * Takes effect at the next draw, where the current filter is released and the new one is set
	 * up on the GL thread.
	 */
	public void setFilter(GlFilter newfrontShader) {
		synchronized (frameSyncObject) {
			this.newfrontShader = newfrontShader;
			shaderChanged = true;
		}
	}

	public void setFlipHorizontal(boolean flipHorizontal) {
		synchronized (frameSyncObject) {
			this.flipHorizontal = flipHorizontal;
		}
	}

	public void setFlipVertical(boolean flipVertical) {
		synchronized (frameSyncObject) {
			this.flipVertical = flipVertical;
		}
	}

	/**
	 * Comparison uses Size.equals, so setting the same dimensions again does not reallocate
	 * anything.
	 */
	public void setInputResolution(Size resolution) {
		synchronized (frameSyncObject) {
			if (inputResolution == null || !inputResolution.equals(resolution)) {
				inputResolution = resolution;
				inputSizeChanged = true;
			}
		}
	}

	public void setMosaic(List<Pair<GlFilterType, Pair<List<Path>, Range<Long>>>> mosaic) {
		synchronized (frameSyncObject) {
			mosaicShader.setMosaic(mosaic);
		}

	}

	/**
	 * Only marks a pending change; framebuffers stay at the input size and shaders receive the new
	 * size at the next draw.
	 */
	public void setOutputResolution(Size resolution) {
		synchronized (frameSyncObject) {
			if (outputResolution == null || !outputResolution.equals(resolution)) {
				outputResolution = resolution;
				outputSizeChanged = true;
			}
		}
	}

	/**
	 * Read at draw time by getMVPMatrix, both for aspect scaling and for the z rotation.
	 */
	public void setRotation(int angle) {
		synchronized (frameSyncObject) {
			rotation = angle;
		}
	}

	// Create GlTexture, and then GLSurface
	public void setup() {
		// Set up the texture to which the Media Codec will decode the video.
		synchronized (frameSyncObject) {
			// The generated name becomes the OES texture that the SurfaceTexture writes into, and
			// the Surface returned by getSurface is built on that SurfaceTexture.
			int[] textures = new int[1];
			GLES20.glGenTextures(1, textures, 0);
			oesTexName = textures[0];
			previewTexture = new GlSurfaceTexture(oesTexName);
			previewTexture.setOnFrameAvailableListener(this);
			// Bind The Texture, so that the corresponding GLSurface can be used
			GLES20.glBindTexture(previewTexture.getTextureTarget(), oesTexName);
			EglUtil.setupSampler(previewTexture.getTextureTarget(),
					GLES20.GL_LINEAR,
					GLES20.GL_NEAREST);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			surface = new Surface(previewTexture.getSurfaceTexture());
			previewShader = new GlPreviewFilter(previewTexture.getTextureTarget());
			previewShader.setup();
			previewBuffer = new GlFramebuffer();
			// Framebuffers are allocated here only when both sizes are already known. Otherwise
			// the pending input-size flag allocates them at the first draw.
			if (inputResolution != null && outputResolution != null) {
				previewShader.setFrameSize(inputResolution, outputResolution);
				previewBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			}
			backShader = new GlBackFilter(res);
			backShader.setup();
			backBuffer = new GlFramebuffer();
			if (inputResolution != null && outputResolution != null) {
				backShader.setFrameSize(inputResolution, outputResolution);
				backBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			}
			frontShader.setup();
			frontBuffer = new GlFramebuffer();
			if (inputResolution != null && outputResolution != null) {
				frontShader.setFrameSize(inputResolution, outputResolution);
				frontBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			}
			decorationShader = new GlDecorationFilter(res);
			decorationShader.setup();
			decorationBuffer = new GlFramebuffer();
			if (inputResolution != null && outputResolution != null) {
				decorationShader.setFrameSize(inputResolution, outputResolution);
				decorationBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			}
			mosaicShader = new GlMosaicFilter(res);
			mosaicShader.setup();
			mosaicBuffer = new GlFramebuffer();
			if (inputResolution != null && outputResolution != null) {
				mosaicShader.setFrameSize(inputResolution, outputResolution);
				mosaicBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			}
			colorAdjustShader = new GlColorAdjustFilter(res);
			colorAdjustShader.setup();
			colorAdjustBuffer = new GlFramebuffer();
			if (inputResolution != null && outputResolution != null) {
				colorAdjustShader.setFrameSize(inputResolution, outputResolution);
				colorAdjustBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			}
			colorSharpShader = new GlColorSharpFilter(res);
			colorSharpShader.setup();
			colorSharpBuffer = new GlFramebuffer();
			if (inputResolution != null && outputResolution != null) {
				colorSharpShader.setFrameSize(inputResolution, outputResolution);
				colorSharpBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			}
			transformShader = new GlTransformFilter();
			transformShader.setup();
			transformBuffer = new GlFramebuffer();
			if (inputResolution != null && outputResolution != null) {
				transformShader.setFrameSize(inputResolution, outputResolution);
				transformBuffer.setup(inputResolution.getWidth(), inputResolution.getHeight());
			}
		}
	}

	// Informs the thread waiting in awaitImage()
	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		// Will be called from arbitrary thread
		synchronized (frameSyncObject) {
			// A second frame arriving before awaitImage consumed the first is only logged. The
			// flag stays true, so the consumer latches just the newest image.
			if (frameAvailable) {
				logger.warning(TAG, "frameAvailable already set, frame could be dropped");
			}
			frameAvailable = true;
			frameSyncObject.notifyAll();
		}
	}

	/**
	 * params needs five entries: translate x and y, rotation, and scale x and y. They change
	 * transformShader state that is used by every later composite draw.
	 */
	public void transform(float[] params) {
		synchronized (frameSyncObject) {
			transformShader.translate(params[0], params[1]);
			transformShader.rotate(params[2]);
			transformShader.scale(params[3], params[4]);
		}
	}
}

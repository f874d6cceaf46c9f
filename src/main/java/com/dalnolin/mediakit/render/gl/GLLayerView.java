/*
 * GLSurfaceView that composites video-track OES textures through a LayerSurface. Its GL context is
 * created to share objects with a caller-supplied EGLContext, so textures made there can be
 * sampled here. Callers register textures with addOesTex and removeOesTex, then call mixOesTex for
 * each frame, which blocks up to 100 ms until the render thread has drawn. The inner renderer
 * guards its surface, track map and pending-frame flag with the frameAvailable monitor. It replays
 * every registered texture whenever the GL surface is recreated.
 */
package com.dalnolin.mediakit.render.gl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;

import com.dalnolin.mediakit.codec.track.surface.LayerSurface;
import com.dalnolin.mediakit.codec.track.video.VideoTrackPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class GLLayerView extends GLSurfaceView {
    private static final String TAG = "GLLayerView";
    private SurfaceRenderer renderer;
    private VideoTrackPlayer videoTrackPlayer;

    public GLLayerView(Context context, VideoTrackPlayer trackPlayer, EGLContext eglContext) {
        this(context, null, trackPlayer, eglContext);
    }

    public void addOesTex(int trackID, int oesTextureID) {
        renderer.onAddTrack(trackID, oesTextureID);
    }

    /**
     * Passes the track ID straight through as the value the renderer will mix, with a fixed 100 ms
     * wait.
     */
    public void mixOesTex(int trackID) {
        renderer.onRenderTrack(trackID, 100);
    }

    public void release() {
        // The teardown is queued so that it runs on the GL thread, where the view's context is
        // current.
        queueEvent(() -> renderer.releaseSurface());
    }

    public void removeOesTex(int trackID) {
        renderer.onRemoveTrack(trackID);
    }

    public GLLayerView(Context context, AttributeSet attributeSet, VideoTrackPlayer trackPlayer, EGLContext eglContext) {
        super(context, attributeSet);

        this.renderer = new SurfaceRenderer();

        setEGLContextClientVersion(2);
        // Create the GL context sharing resources with the given eglContext
        setEGLContextFactory(new EGLContextFactory() {

            // Attribute key for the requested client API version, paired with 2 below to ask for
            // an OpenGL ES 2.0 context.
            private int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

            @Override
            public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
                int[] attr_list = new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
                // Passing eglContext as the share context lets this view use texture IDs that were
                // created in that context.
                return egl.eglCreateContext(display, eglConfig, eglContext, attr_list);
            }

            @Override
            public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
                if (!egl.eglDestroyContext(display, context)) {
                    Log.e("DefaultContextFactory", "display:" + display + " context: " + context);
                }
            }
        });

        // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil; together with the translucent holder format, the view can show alpha.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // The context factory and config chooser must be set before setRenderer, because
        // GLSurfaceView throws if they are set afterwards.
        setRenderer(this.renderer);
        // Frames are drawn only when requestRender is called, which onRenderTrack does for each
        // mixed frame.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        this.videoTrackPlayer = trackPlayer;
    }

    public class SurfaceRenderer implements GLSurfaceView.Renderer {
        private LayerSurface surface;
        /**
         * Maps track ID to OES texture ID. It is kept even while no surface exists, so
         * onSurfaceCreated can restore every texture.
         */
        private Map<Integer, Integer> trackList = new HashMap<>();
        /**
         * The value handed to LayerSurface.mixOesTex on the next draw; it is written only under
         * the frameAvailable lock.
         */
        private int currentTex = -1;
        /**
         * Serves both as the pending-frame flag and as the monitor that guards surface, trackList
         * and currentTex.
         */
        private final AtomicBoolean frameAvailable = new AtomicBoolean();

        private void initializeSurface() {
            this.surface = new LayerSurface();
            this.surface.setup();
        }

        private void releaseSurface() {
            synchronized (frameAvailable) {
                if (this.surface != null) {
                    this.surface.release();
                    this.surface = null;
                }
            }
        }

        public void onAddTrack(int trackID, int oesTextureID) {
            synchronized (frameAvailable) {
                if (surface != null) {
                    // GL work is queued to the render thread. The surface is checked again there
                    // because releaseSurface may have cleared it before the event runs.
                    queueEvent(() -> {
                        if (surface != null) {
                            surface.addOesTex(trackID, oesTextureID);
                        }
                    });
                }
                trackList.put(trackID, oesTextureID);
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            synchronized (this.frameAvailable) {
                // Draws only when onRenderTrack has flagged a frame, then clears the flag and
                // wakes the waiting caller.
                if (frameAvailable.get() && surface != null) {
                    surface.mixOesTex(currentTex);
                    frameAvailable.set(false);
                    frameAvailable.notifyAll();
                }
            }
        }

        public void onRemoveTrack(int trackID) {
            synchronized (frameAvailable) {
                if (surface != null) {
                    queueEvent(() -> {
                        if (surface != null) {
                            surface.removeOesTex(trackID);
                        }
                    });
                }
                trackList.remove(trackID);
            }
        }

        // Requests a render and waits up to timeout ms for the frame to be drawn
        public void onRenderTrack(int oesTextureID, int timeout) {
            // wait releases this monitor, which lets onDrawFrame on the GL thread enter and draw
            // even though requestRender was called while the lock was held. If no draw happens
            // within timeout ms, the call returns with the flag still set. The next draw then
            // mixes whatever currentTex holds at that point.
            synchronized (frameAvailable) {
                if (surface != null) {
                    requestRender();
                    currentTex = oesTextureID;
                    frameAvailable.set(true);
                    try {
                        frameAvailable.wait(timeout);
                    } catch (InterruptedException e) {
                        // An interruption reaches the caller as an unchecked RuntimeException.
                        throw new RuntimeException(e);
                    }
                }
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // The view's new size becomes the mix output resolution; this step runs without taking
            // the frameAvailable lock.
            if (surface != null) {
                surface.setOutputResolution(new Size(width, height));
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            synchronized (frameAvailable) {
                // Any earlier surface is released before a new one is built, so only one
                // LayerSurface is held at a time.
                releaseSurface();
                initializeSurface();

                surface.setInputResolution(videoTrackPlayer.getInputResolution());
                // Replays every registered track, so textures added while no surface existed, or
                // before the surface was recreated, are attached to the new surface.
                for (int key : trackList.keySet()) {
                    surface.addOesTex(key, trackList.get(key));
                }
            }
        }
    }

}

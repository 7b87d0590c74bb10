/*
 * Runs OpenGL rendering on a TextureView through a GLThread and coordinates with that thread using
 * the shared sGLThreadManager monitor. The EGL setters must be called before setRenderer, which
 * fills in default EGL pieces, creates the thread and starts it; after that those setters throw.
 * Surface and lifecycle calls (surface available or destroyed, size changes, pause, resume) set
 * flags on the thread under the manager's lock, call notifyAll, then block until the thread
 * reports the matching state or has exited. Detaching stops the thread and sets needsRestart, so
 * the next attach builds a fresh thread and carries over the old render mode.
 */
package ltd.finelink.chat.ui.widget.video.render;


import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import gl.ComponentSizeChooser;
import gl.EGLConfigChooser;
import gl.EGLContextFactory;
import gl.EGLWindowSurfaceFactory;
import gl.GLThread;
import gl.GLThreadManager;
import gl.GLWrapper;
import gl.Renderer;
import gl.SimpleEGLConfigChooser;

import java.lang.ref.WeakReference;

public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener, View.OnLayoutChangeListener {
    /**
     * Static, so every view and its GLThread share one monitor; every GLThread field access in
     * this class happens inside a synchronized block on it, and wait/notifyAll on it is how the UI
     * and GL threads hand off.
     */
    public static final GLThreadManager sGLThreadManager = new GLThreadManager();
    public EGLConfigChooser eglConfigChooser;
    public EGLContextFactory eglContextFactory;
    public EGLWindowSurfaceFactory eglWindowSurfaceFactory;
    public GLThread glThread;
    public Renderer renderer;

    // Set when detached so that the GL thread is recreated on the next attach
    public boolean needsRestart;

    public int eglContextClientVersion;

    public int debugFlags;

    public boolean preserveEGLContextOnPause;
    /**
     * The GLThread receives this weak reference instead of the view, so the thread alone does not
     * keep the view reachable and finalize below can still run.
     */
    public final WeakReference weakThis;

    public VideoTextureView(Context context) {
        super(context);
        this.weakThis = new WeakReference(this);
        setSurfaceTextureListener(this);
    }

    public void setEGLConfigChooser(EGLConfigChooser chooser) {
        checkNotRendering();
        this.eglConfigChooser = chooser;
    }

    public void setEGLConfigChooser(boolean needDepth) {
        this.setEGLConfigChooser(new SimpleEGLConfigChooser(this, needDepth));
    }

    public VideoTextureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.weakThis = new WeakReference(this);
        setSurfaceTextureListener(this);
    }

    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        this.setEGLConfigChooser(new ComponentSizeChooser(this, redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize));
    }

    /**
     * Guard called by the EGL setters and setRenderer: once glThread exists, EGL configuration is
     * fixed and a further call throws.
     */
    public final void checkNotRendering() {
        if (this.glThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
    }

    /**
     * Requires glThread from setRenderer. Blocks the caller until the thread reports paused or
     * exited; the loop rechecks after every wake-up, and an interrupt only restores the interrupt
     * flag and keeps waiting.
     */
    public final void onPause() {
        GLThread thread = this.glThread;
        GLThreadManager manager;
        manager = sGLThreadManager;
        synchronized (manager) {
            thread.pauseRequested = true;
            manager.notifyAll();

            while (true) {
                if (thread.paused || thread.exited) break;

                try {
                    manager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public final void onResume() {
        GLThread thread = this.glThread;
        GLThreadManager manager;
        manager = sGLThreadManager;
        synchronized (manager) {
            // renderPending is cleared before waiting, so the loop below ends only when the thread
            // leaves the paused state, exits, or sets renderPending again.
            thread.pauseRequested = false;
            thread.renderRequested = true;
            thread.renderPending = false;
            manager.notifyAll();

            while (true) {
                if (!thread.paused || thread.exited || thread.renderPending) break;

                try {
                    manager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Publishes the new size and requests a redraw, then waits only while the thread is unpaused,
     * alive, has a size and a surface, is ready to draw and has not set renderPending; if the
     * thread cannot draw, the call returns at once instead of blocking.
     */
    public final void onWindowResize(int width, int height) {
        GLThread thread = this.glThread;
        GLThreadManager manager = sGLThreadManager;
        synchronized (manager) {
            thread.width = width;
            thread.height = height;
            thread.sizeChanged = true;
            thread.renderRequested = true;
            thread.renderPending = false;
            sGLThreadManager.notifyAll();

            while (true) {
                if (thread.paused ||
                        thread.exited ||
                        thread.renderPending ||
                        !thread.hasSize ||
                        !thread.hasSurface ||
                        !thread.readyToDraw()
                ) break;


                try {
                    manager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            GLThread thread = this.glThread;
            if (thread != null) {
                thread.requestExitAndWait();
            }
        }

        finally {
            super.finalize();
        }

    }

    public int getDebugFlags() {
        return this.debugFlags;
    }

    public boolean getPreserveEGLContextOnPause() {
        return this.preserveEGLContextOnPause;
    }

    /**
     * renderMode is GLThread state, so it is read under the same lock that guards the thread's
     * other fields here.
     */
    public int getRenderMode() {
        GLThread thread = this.glThread;
        synchronized (sGLThreadManager) {
            return thread.renderMode;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new thread is built only after a detach has set needsRestart, and only when
        // setRenderer has supplied a renderer; on a first attach, the thread started by
        // setRenderer is left alone.
        if (this.needsRestart && this.renderer != null) {
            GLThread thread = this.glThread;
            // Starts at 1, and setRenderMode is skipped when the value is still 1, so only a mode
            // other than 1 is copied from the old thread; e.g. an old mode of 0 is applied to the
            // new thread, and with no old thread nothing is set.
            int renderMode = 1;
            if (thread != null) {
                GLThreadManager manager = sGLThreadManager;
                synchronized (manager) {
                    renderMode = thread.renderMode;
                }
            }

            thread = new GLThread(this.weakThis);
            this.glThread = thread;
            if (renderMode != 1) {
                thread.setRenderMode(renderMode);
            }

            this.glThread.start();
        }

        // Cleared on every attach, including when no thread was rebuilt because the renderer is
        // null.
        this.needsRestart = false;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Blocks until the GL thread has exited before the view detaches; needsRestart then makes
        // onAttachedToWindow create a replacement.
        GLThread thread = this.glThread;
        if (thread != null) {
            thread.requestExitAndWait();
        }
        this.needsRestart = true;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.getSurfaceTexture();
        // Width and height come from the new bounds, e.g. left 0 and right 1080 give width 1080.
        onWindowResize(right - left, bottom - top);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        GLThread thread = this.glThread;
        GLThreadManager manager = sGLThreadManager;
        // Marks the surface ready, then waits until the thread clears surfaceWaiting or exits;
        // only after that is the initial size passed on through onWindowResize.
        synchronized (manager) {
            thread.surfaceReady = true;
            manager.notifyAll();

            while (thread.surfaceWaiting && !thread.exited) {
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        onWindowResize(width, height);
    }

    /**
     * Mirror of onSurfaceTextureAvailable: clears surfaceReady and blocks until the thread sets
     * surfaceWaiting or exits. Returning true tells TextureView it may release the SurfaceTexture
     * after this call.
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        GLThread thread = this.glThread;
        GLThreadManager manager = sGLThreadManager;
        synchronized (manager) {
            thread.surfaceReady = false;
            manager.notifyAll();

            while (
                    (!thread.surfaceWaiting) &&
                            (!thread.exited)
            ) {
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.onWindowResize(width, height);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {}

    public void setDebugFlags(int i) {
        this.debugFlags = i;
    }

    public void setEGLContextClientVersion(int version) {
        this.checkNotRendering();
        this.eglContextClientVersion = version;
    }

    public void setEGLContextFactory(EGLContextFactory factory) {
        this.checkNotRendering();
        this.eglContextFactory = factory;
    }

    public void setEGLWindowSurfaceFactory(EGLWindowSurfaceFactory factory) {
        this.checkNotRendering();
        this.eglWindowSurfaceFactory = factory;
    }

    public void setGLWrapper(GLWrapper glWrapper) {
    }

    public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
        this.preserveEGLContextOnPause = preserveOnPause;
    }

    /**
     * Goes straight to glThread, so it needs setRenderer to have run first.
     */
    public void setRenderMode(int renderMode) {
        this.glThread.setRenderMode(renderMode);
    }

    /**
     * Fills in each EGL piece not set before: a SimpleEGLConfigChooser with depth, a context
     * factory, and an EGLWindowSurfaceFactory with no overrides. It then stores the renderer and
     * starts the GL thread. A second call throws from checkNotRendering.
     */
    public void setRenderer(Renderer renderer) {
        this.checkNotRendering();
        if (this.eglConfigChooser == null) {
            this.eglConfigChooser = new SimpleEGLConfigChooser(this, true);
        }

        if (this.eglContextFactory == null) {
            this.eglContextFactory = new EGLContextFactory() {
                @Override
                public javax.microedition.khronos.egl.EGLContext createContext(javax.microedition.khronos.egl.EGL10 egl,
                        javax.microedition.khronos.egl.EGLDisplay display, javax.microedition.khronos.egl.EGLConfig config) {
                    // 12440 is EGL_CONTEXT_CLIENT_VERSION; version 0 keeps the EGL default.
                    int[] attribs = {12440, eglContextClientVersion, javax.microedition.khronos.egl.EGL10.EGL_NONE};
                    // eglContextClientVersion is read each time a context is created, not when
                    // this factory is built, and the new context shares nothing (EGL_NO_CONTEXT).
                    return egl.eglCreateContext(display, config, javax.microedition.khronos.egl.EGL10.EGL_NO_CONTEXT,
                            eglContextClientVersion != 0 ? attribs : null);
                }

                @Override
                public void destroyContext(javax.microedition.khronos.egl.EGL10 egl,
                        javax.microedition.khronos.egl.EGLDisplay display, javax.microedition.khronos.egl.EGLContext context) {
                    egl.eglDestroyContext(display, context);
                }
            };
        }

        if (this.eglWindowSurfaceFactory == null) {
            this.eglWindowSurfaceFactory = new EGLWindowSurfaceFactory() { };
        }

        this.renderer = renderer;
        this.glThread = new GLThread(this.weakThis);
        this.glThread.start();
    }
}

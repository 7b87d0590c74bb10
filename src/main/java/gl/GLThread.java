/*
 * Runs an EGL render loop for one view: the thread waits on the shared manager until drawing is
 * possible, creates the context and window surface lazily, then draws a frame outside the lock and
 * reports it. Pause, loss of the surface and exit release them, surface before context. Other
 * threads steer it only by setting fields and notifying under the manager lock, and
 * requestExitAndWait blocks until the finally block marks it exited. With the weakly held view
 * collected, the thread draws nothing and waits until exit is requested.
 */
package gl;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import ltd.finelink.chat.ui.widget.video.render.VideoTextureView;

/**
 * The render thread of a VideoTextureView. Every flag is read and written under the shared
 * VideoTextureView.sGLThreadManager monitor: surfaceReady comes from the view, surfaceWaiting
 * answers it, hasSize and hasSurface tell whether the EGL context and window surface exist, and
 * renderPending tells the view that a requested frame was drawn.
 */
public final class GLThread extends Thread {
    public boolean exitRequested;
    public boolean exited;
    public boolean pauseRequested;
    public boolean paused;
    public boolean surfaceReady;
    public boolean surfaceWaiting;
    public boolean hasSize;
    public boolean hasSurface;
    /**
     * Starts true so the first frame is drawn once the surface is ready, even when drawing on
     * demand.
     */
    public boolean renderRequested = true;
    public boolean renderPending;
    /**
     * Starts true so onSurfaceChanged runs with the first frame.
     */
    public boolean sizeChanged = true;
    /**
     * width and height are set from outside; both must be positive before anything is drawn.
     */
    public int width;
    public int height;
    /**
     * Mode 1 draws continuously; any other value draws only after requestRender.
     */
    public int renderMode = 1;
    public final WeakReference<VideoTextureView> viewRef;
    public EGL10 egl;
    public EGLDisplay display;
    public EGLConfig config;
    public EGLContext context;
    public EGLSurface surface;

    public GLThread(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    /**
     * Read under the manager lock; for example renderMode 0 with renderRequested false gives
     * false, so the loop waits for requestRender.
     */
    public boolean readyToDraw() {
        return !paused && surfaceReady && width > 0 && height > 0 && (renderRequested || renderMode == 1);
    }

    public void setRenderMode(int renderMode) {
        synchronized (VideoTextureView.sGLThreadManager) {
            this.renderMode = renderMode;
            VideoTextureView.sGLThreadManager.notifyAll();
        }
    }

    public void requestRender() {
        synchronized (VideoTextureView.sGLThreadManager) {
            renderRequested = true;
            VideoTextureView.sGLThreadManager.notifyAll();
        }
    }

    /**
     * Blocks until run's finally block sets exited; an interrupt is re-flagged and the wait goes
     * on, so it never returns early.
     */
    public void requestExitAndWait() {
        GLThreadManager manager = VideoTextureView.sGLThreadManager;
        synchronized (manager) {
            exitRequested = true;
            manager.notifyAll();
            while (!exited) {
                try {
                    manager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public void run() {
        GLThreadManager manager = VideoTextureView.sGLThreadManager;
        try {
            while (true) {
                boolean created = false;
                boolean changed = false;
                synchronized (manager) {
                    while (true) {
                        if (exitRequested) {
                            return;
                        }
                        // Publishes the new pause state and wakes anyone waiting for it to take
                        // effect.
                        if (paused != pauseRequested) {
                            paused = pauseRequested;
                            manager.notifyAll();
                        }
                        VideoTextureView view = viewRef.get();
                        // The surface is released whenever paused or the view's surface is gone,
                        // even when the context is kept.
                        if ((paused || !surfaceReady) && hasSurface) {
                            releaseSurface(view);
                        }
                        // The context survives a pause only if the view asks to preserve it; with
                        // the view collected it is always released.
                        if (paused && hasSize && (view == null || !view.preserveEGLContextOnPause)) {
                            releaseContext(view);
                        }
                        // Acknowledges surfaceReady by making surfaceWaiting its opposite, e.g.
                        // surfaceReady false sets surfaceWaiting true, then wakes the view.
                        if (surfaceWaiting == surfaceReady) {
                            surfaceWaiting = !surfaceReady;
                            manager.notifyAll();
                        }
                        if (view != null && readyToDraw()) {
                            if (!hasSize) {
                                // First draw after creation or release: set up display, config and
                                // context; created makes onSurfaceCreated run below.
                                egl = (EGL10) EGLContext.getEGL();
                                display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                                egl.eglInitialize(display, new int[2]);
                                config = view.eglConfigChooser.chooseConfig(egl, display);
                                context = view.eglContextFactory.createContext(egl, display, config);
                                hasSize = true;
                                created = true;
                            }
                            if (!hasSurface) {
                                // A new surface sets sizeChanged so onSurfaceChanged gives the
                                // renderer the size.
                                surface = view.eglWindowSurfaceFactory.createWindowSurface(egl, display, config, view.getSurfaceTexture());
                                egl.eglMakeCurrent(display, surface, surface, context);
                                hasSurface = true;
                                sizeChanged = true;
                            }
                            // Flags are consumed under the lock, so a request made during the draw
                            // is not lost but starts another pass.
                            changed = sizeChanged;
                            sizeChanged = false;
                            renderRequested = false;
                            break;
                        }
                        // wait releases the lock; any notifyAll re-runs all the checks, and an
                        // interrupt ends the thread through finally.
                        manager.wait();
                    }
                }
                // Drawing runs outside the lock so flag setters are not blocked for a whole frame;
                // the view is read again as it may have been collected.
                VideoTextureView view = viewRef.get();
                if (view != null) {
                    GL10 gl = (GL10) context.getGL();
                    if (created) {
                        view.renderer.onSurfaceCreated(gl, config);
                    }
                    if (changed) {
                        view.renderer.onSurfaceChanged(gl, width, height);
                    }
                    view.renderer.onDrawFrame(gl);
                    egl.eglSwapBuffers(display, surface);
                }
                synchronized (manager) {
                    // Set after every pass, even when no frame was drawn because the view was
                    // gone.
                    renderPending = true;
                    manager.notifyAll();
                }
            }
        } catch (InterruptedException e) {
            // The thread ends as if asked to exit.
        } finally {
            // Releases whatever exists whether the loop returned or failed.
            synchronized (manager) {
                VideoTextureView view = viewRef.get();
                if (hasSurface) {
                    releaseSurface(view);
                }
                if (hasSize) {
                    releaseContext(view);
                }
                // Set only after release, so requestExitAndWait returns once EGL resources are
                // gone.
                exited = true;
                manager.notifyAll();
            }
        }
    }

    private void releaseSurface(VideoTextureView view) {
        // Unbinds the surface first, since EGL should not destroy a surface still current on this
        // thread.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        if (view != null) {
            view.eglWindowSurfaceFactory.destroySurface(egl, display, surface);
        }
        surface = null;
        hasSurface = false;
    }

    private void releaseContext(VideoTextureView view) {
        if (view != null) {
            view.eglContextFactory.destroyContext(egl, display, context);
        }
        // Terminating the display means the next draw re-initialises EGL from scratch.
        egl.eglTerminate(display);
        context = null;
        hasSize = false;
    }
}

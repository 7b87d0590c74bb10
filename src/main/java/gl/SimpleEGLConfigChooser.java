package gl;

import ltd.finelink.chat.ui.widget.video.render.VideoTextureView;

/**
 * RGB 888 with an optional 16-bit depth buffer.
 */
public final class SimpleEGLConfigChooser extends ComponentSizeChooser {
    public SimpleEGLConfigChooser(VideoTextureView view, boolean withDepthBuffer) {
        super(view, 8, 8, 8, 0, withDepthBuffer ? 16 : 0, 0);
    }
}

package camera;

import android.view.View;

import capture.ImageAnalyzer;
import capture.ImageFrame;

import decode.DecodeResult;

import dialogs.DialogResultCallback;

import scan.FrameProcessor;

/**
 * Analyzer that decodes camera frames and posts the results to the controller.
 */
public final class FrameAnalyzer implements ImageAnalyzer {
    public final CameraController controller;

    public FrameAnalyzer(CameraController cc) {
        controller = cc;
    }

    /**
     * Frames arriving while inactive, stopped, without buffers or with an empty pool are dropped;
     * the image is closed on every path.
     */
    @Override
    public void analyze(ImageFrame image) {
        CameraController cc = controller;
        if (cc.active && !cc.analysisStopped && cc.frameBuffers != null) {
            DialogResultCallback dialogResultCallback = cc.analyzerHandler;
            FrameProcessor fb = cc.frameBuffers;
            // One buffer is added while bufferAllocated is false; a 640x480 frame gives 307200 +
            // 153600 = 460800 bytes.
            if (!fb.bufferAllocated.get()) {
                fb.bufferPool.add(new byte[(image.height * image.width / 4 * 2) + (image.width * image.height)]);
                fb.bufferAllocated.set(true);
            }
            if (!fb.bufferPool.isEmpty()) {
                byte[] data = (byte[]) fb.bufferPool.poll();
                try {
                    int degrees = image.info.getRotationDegrees();
                    int width = image.width;
                    int height = image.height;
                    FrameProcessor.copyFrame(image, data);
                    DecodeResult frames = null;
                    if (degrees == 90 || degrees == 270) {
                        // Rotate the frame data by 90 degrees clockwise
                        byte[] rotated = new byte[data.length];
                        // Only the first width*height bytes are rotated and the rest stays zero.
                        // With width 4 and height 3, pixel (0,0) lands at index 2.
                        int y = 0;
                        while (y < height) {
                            int x = 0;
                            while (x < width) {
                                rotated[(x * height) + (height - y) - 1] = data[(y * width) + x];
                                x++;
                            }
                            y++;
                        }
                        frames = fb.decode(height, width, rotated);
                    } else {
                        frames = fb.decode(width, height, data);
                    }
                    if (frames != null) {
                        // A decoded frame keeps its buffer, so clearing the flag makes the next
                        // frame allocate a new one.
                        fb.bufferAllocated.set(false);
                        ImageResult imageResult = new ImageResult();
                        imageResult.image = frames;
                        ((CameraController) dialogResultCallback.target).frameLiveData.postValue(imageResult);
                    } else {
                        fb.bufferPool.add(data);
                        ((CameraController) dialogResultCallback.target).frameLiveData.postValue(null);
                    }
                } catch (Exception e) {
                    fb.bufferPool.add(data);
                    ((CameraController) dialogResultCallback.target).frameLiveData.postValue(null);
                }
            }
        }
        image.close();
    }

    /**
     * Shows the indicator when enable is true; hides it only while the torch is off, so it stays
     * visible with the torch lit.
     */
    public void updateFlashIndicator(boolean enable) {
        CameraController cc = controller;
        if (enable) {
            if (cc.focusIndicator == null) {
                return;
            }
            if (cc.focusIndicator.getVisibility() != 0) {
                cc.focusIndicator.setVisibility(View.VISIBLE);
                cc.focusIndicator.setSelected(cc.isTorchOn());
            }
        } else if (cc.focusIndicator != null && cc.focusIndicator.getVisibility() == 0 && !cc.isTorchOn()) {
            cc.focusIndicator.setVisibility(View.INVISIBLE);
            cc.focusIndicator.setSelected(false);
        }
    }
}

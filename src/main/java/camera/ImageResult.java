package camera;

/**
 * Holds a decoded frame result.
 */
public final class ImageResult {
    /**
     * FrameAnalyzer stores a non-null DecodeResult here; the field type stays Object.
     */
    public Object image;
}

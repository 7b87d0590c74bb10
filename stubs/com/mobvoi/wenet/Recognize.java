// Stand-in for the WeNet Android runtime (com.mobvoi.wenet, not served).
// It has no acoustic model: init only checks that the model directory is there.
package com.mobvoi.wenet;

import java.io.File;

public final class Recognize {
    private Recognize() {
    }

    public static void init(String modelDir) {
        if (!new File(modelDir).isDirectory()) {
            throw new IllegalArgumentException("No WeNet model in " + modelDir);
        }
    }
}

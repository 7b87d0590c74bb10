package elrevex;

import base.BaseRequestParam;

import java.util.Collections;

public final class ElreVexParam extends ElreVexParamBuilder {
    @Override
    public final BaseRequestParam self() {
        return this;
    }

    /**
     * Optional values are copied only when their Set flag is true, otherwise null even if the
     * field was assigned directly. A null prompt throws only after those fields are copied.
     * extraInputs is always an immutable empty map.
     */
    public final ElreVexInput build() {
        ElreVexInput result = new ElreVexInput(this);
        {
            if (imageCountSet) {
                result.imageCount = this.imageCount;
            } else {
                result.imageCount = null;
            }
        }
        {
            if (sizeSet) {
                result.size = this.size;
            } else {
                result.size = null;
            }
        }
        {
            if (seedSet) {
                result.seed = this.seed;
            } else {
                result.seed = null;
            }
        }
        {
            if (styleSet) {
                result.style = this.style;
            } else {
                result.style = null;
            }
        }
        result.prompt = this.prompt;
        if (result.prompt == null) {
            throw new NullPointerException("prompt is marked non-null but is null");
        }
        result.refImage = this.refImage;
        result.extraInputs = Collections.emptyMap();
        return result;
    }
}

package elrevex;

import base.BaseRequestParam;
import text.StringUtils;

public abstract class ElreVexParamBuilder extends BaseRequestParam {
    public Integer imageCount;
    public boolean imageCountSet;
    public String size;
    public boolean sizeSet;
    public Integer seed;
    public boolean seedSet;
    public String style;
    public boolean styleSet;
    public String prompt;
    public String refImage;

    /**
     * Imagecount prints as n$value. Steps, scale, negativePrompt, sketchImageUrl and extraInputs
     * have no field here and always print null.
     */
    @Override
    public final String toString() {
        return StringUtils.buildString(  new StringBuilder()
                .append("ElreVexParam.ElreVexParamBuilder(super=")
                .append(super.toString())
                .append(", n$value=")
                .append(imageCount)
                .append(", size$value=")
                .append(size)
                .append(", steps$value=null")
                .append(", scale$value=null")
                .append(", seed$value=")
                .append(seed)
                .append(", style$value=")
                .append(style)
                .append(", prompt=")
                .append(prompt)
                .append(", negativePrompt=null")
                .append(", refImage="),
                refImage,
                ", sketchImageUrl=null, extraInputs$key=null, extraInputs$value=null)"
        );
    }
}

/*
 * Contract for a feature extractor: load a model directory, turn float data into a list, blend,
 * create, serialize and deserialize ConvertFeature values, report score, threshold, type and
 * dimension, and release.
 */
package tts;

import java.util.List;

import ltd.finelink.chat.help.tts.ConvertFeature;

public interface FeatureExtractor {
    ConvertFeature blend(ConvertFeature faceFeature, ConvertFeature feature);

    ConvertFeature createFeature();

    ConvertFeature deserialize(byte[] bytes);

    List extract(float[] data);

    double getScore();

    double getThreshold();

    void load(String modelDir);

    void release();

    byte[] serialize(ConvertFeature data);

    int type();

    int getDimension();
}

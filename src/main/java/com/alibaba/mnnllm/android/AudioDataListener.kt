package com.alibaba.mnnllm.android

/**
 * Audio arrives as float sample chunks; the boolean return decides whether more chunks are wanted.
 */
interface AudioDataListener {
    /**
     * Callback method, receives the sample data of recorded audio
     * @param data sample data in float format
     * @param isEnd whether this is the end of audio
     * @return whether to continue processing, return false to stop
     */
    fun onAudioData(data: FloatArray, isEnd: Boolean): Boolean
}

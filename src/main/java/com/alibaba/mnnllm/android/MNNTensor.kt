package com.alibaba.mnnllm.android

/**
 * Either array may be null; shape is converted to Int dimensions before reaching native.
 */
data class MNNTensor(
    val floatData: FloatArray? = null, // 可为空的 Float 数组
    val intData: IntArray? = null, // 可为空的 Int 数组
    val shape: LongArray // 形状数组
)

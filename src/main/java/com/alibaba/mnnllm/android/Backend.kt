package com.alibaba.mnnllm.android

// MNN forward type constants
enum class Backend(val code: Int) {
    /**
     * Codes follow MNN forward-type numbering, skipping 1 and 2, so pass code, never ordinal.
     */
    CPU(0),
    OPENCL(3),
    AUTO(4),
}

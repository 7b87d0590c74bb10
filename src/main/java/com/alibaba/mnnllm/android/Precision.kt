/*
 * Precision modes; code is the integer passed to native model creation.
 */
package com.alibaba.mnnllm.android

enum class Precision(val code: Int) {
    Normal(0),
    High(1),
    Low(2),
    BF16(3)
}

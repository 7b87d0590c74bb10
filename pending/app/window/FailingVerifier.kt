/*
 * Holds an already-failed verification: the exception is built once from value and message at
 * construction, compute reports it according to verificationMode, and filter keeps returning this
 * same instance.
 */
package app.window

import android.util.Log
import app.camera.CameraException
import app.flow.FlowException
import app.tasks.MessageRole
import o7.k_2

class FailingVerifier(
    val value: Any, val tag: String,
    val message: String?, logger: VerifyLogger, val verificationMode: Int
) : SpecVerifier() {
    val logger: VerifyLogger
    val error: CameraException

    init {
        this.logger = logger
        val m = createMessage(value, message)
        val ex = CameraException(m)
        // 移除前两个栈帧
        ex.stackTrace = ex.stackTrace.drop(2).toTypedArray()
        error = ex
    }

    override fun compute(): Any? {
        when (MessageRole.ordinalOf(verificationMode)) {
            // The prebuilt error carries the stack captured in init, not the one from this compute
            // call.
            0 -> throw error
            1 -> Log.d(tag, createMessage(value, message))
            2 -> {}                        // 忽略
            else -> throw FlowException(21)
        }
        return null
    }

    // 已判定失败，不再检查条件，直接返回自身
    override fun filter(message: String, condition: k_2<Any, Any>): SpecVerifier = this
}

/*
 * Contract for a code-entry field that reports each text change, and completion, to a single
 * listener.
 */
package com.velterio.bracelet.view

/**
 * 验证码输入框的行为
 */
interface VerificationAction {

    fun setOnVerificationCodeChangedListener(listener: OnVerificationCodeChangedListener?)

    interface OnVerificationCodeChangedListener {
        fun onVerCodeChanged(s: CharSequence?, start: Int, before: Int, count: Int)

        fun onInputCompleted(s: CharSequence?)
    }
}

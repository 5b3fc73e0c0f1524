/*
 * EditText that forwards every text change to the listener set through VerificationAction and
 * reports completion from the text length.
 */
package com.velterio.bracelet.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 验证码输入框：每次输入回调 onVerCodeChanged，输满 4 位起回调 onInputCompleted
 */
class VerificationCodeEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs),
    VerificationAction {

    private var listener: VerificationAction.OnVerificationCodeChangedListener? = null

    override fun setOnVerificationCodeChangedListener(listener: VerificationAction.OnVerificationCodeChangedListener?) {
        this.listener = listener
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        listener?.onVerCodeChanged(text, start, lengthBefore, lengthAfter)
        // Fires on every change while the text has four or more characters, so typing a fifth
        // character reports completion again.
        if (text != null && text.length >= 4) {
            listener?.onInputCompleted(text)
        }
    }
}

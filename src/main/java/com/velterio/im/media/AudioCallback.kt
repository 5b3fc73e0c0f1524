/*
 * Contract for receiving finished voice recordings and raw touches on the record button.
 */
package com.velterio.im.media

import android.view.View
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

interface AudioCallback{

    fun onRecordSuccess(audioFile: File?, audioLength: Long, recordType: RecordType?)

    fun OnTouch(view : View)
}

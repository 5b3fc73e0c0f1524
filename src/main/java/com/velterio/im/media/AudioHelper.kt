/*
 * Drives press-and-hold voice recording on a button. After a microphone permission check, touch
 * events start a recording, switch its cancel state or finish it through a lazily created
 * AudioRecorder. The recorder reports back through the IAudioRecordCallback methods, which update
 * the button, timer and tip views and pass successful recordings on to the AudioCallback.
 * initAudio must run first, because it sets the activity, callback and views that every other
 * method uses. The started, touched and cancelled flags are shared between the touch handler and
 * the recorder callbacks.
 */
package com.velterio.im.media

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Chronometer
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import com.velterio.im.R
import com.velterio.libcommon.dialog.CommonAlertDialog
import com.velterio.libcommon.dialog.DialogClickListener
import java.io.File

class AudioHelper : IAudioRecordCallback {

    private lateinit var audioRecordBtn : Button
    private lateinit var audioAnimLayout : View
    private var audioMessageHelper : AudioRecorder? = null
    private lateinit var time: Chronometer
    private lateinit var timerTip : TextView
    private lateinit var timerTipContainer : LinearLayout
    /**
     * Set when the recorder reports a start and cleared when recording ends; it gates the
     * cancel-tip updates and the failure toast.
     */
    private var started = false
    /**
     * The cancel state shown last, so a move only redraws the tip when the state flips.
     */
    private var cancelled = false
    /**
     * True while the finger is down on the button; onRecordStart reads it to decide whether to
     * switch the UI.
     */
    internal var touched = false
    private lateinit var activity: Activity
    private lateinit var callback: AudioCallback


    fun initAudio(activity : Activity , view : View , callback : AudioCallback){
        this.activity = activity
        this.callback = callback
        audioRecordBtn = view.findViewById(R.id.btn_audio_record)
        audioAnimLayout = view.findViewById(R.id.layoutPlayAudio)
        time = view.findViewById(R.id.timer)
        timerTip = view.findViewById(R.id.timer_tip)
        timerTipContainer = view.findViewById(R.id.timer_tip_container)
        audioRecordBtn.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                callback.OnTouch(v)
                // The action and cancel flag are read before the permission callback, so the
                // lambda works on values taken when the event was dispatched.
                val action = event.action
                val cancel = isCancelled(v, event)
                checkAudioPermission {
                    if (it) {
                        if (action == MotionEvent.ACTION_DOWN) {
                            touched = true
                            initAudioRecord()
                            onStartAudioRecord()
                        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                            touched = false
                            onEndAudioRecord(cancel)
                        } else if (action == MotionEvent.ACTION_MOVE) {
                            touched = true
                            cancelAudioRecord(cancel)
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false
            }
        })
    }
    /**
     * 检查当前app是否已获得录音权限
     */
    internal fun checkAudioPermission(callback:(Boolean)->Unit){
        // Permission is requested on every touch event, and the rationale always asks again. Only
        // a granted result lets the touch logic run.
        PermissionUtils.permission(PermissionConstants.MICROPHONE).rationale { _, shouldRequest -> shouldRequest.again(true) }.callback(object :PermissionUtils.FullCallback{
            override fun onGranted(permissionsGranted: MutableList<String>) {
                callback(true)
            }

            override fun onDenied(
                permissionsDeniedForever: MutableList<String>,
                permissionsDenied: MutableList<String>
            ) {
                callback(false)
            }
        }).request()
    }

    override fun onRecordReady() {
    }

    override fun onRecordStart(audioFile: File?, recordType: RecordType?) {
        // started is set before the touched check, so the flag is true even when the UI change is
        // skipped.
        started = true
        if (!touched) {
            return
        }
        audioRecordBtn.setText("松开  结束")
        audioRecordBtn.setBackgroundResource(R.drawable.buzm_message_input_edittext_box_pressed)

        // Clears any cancel styling left over from the previous recording.
        updateTimerTip(false) // reset ui state
        // 开启动画
        playAudioRecordAnim()
    }

    override fun onRecordSuccess(audioFile: File, audioLength: Long, recordType: RecordType) {
        this.callback.onRecordSuccess(audioFile , audioLength , recordType)
    }

    override fun onRecordFail() {
        // The toast appears only while a recording is in progress. onEndAudioRecord clears
        // started, so failures after the finger is lifted stay silent.
        if (started) {
            ToastUtils.showShort("录音失败，请重试")
        }
    }

    override fun onRecordCancel() {

    }

    override fun onRecordReachedMaxTime(maxTime: Int) {
        // 先停止定时器，再提示用户
        stopAudioRecordAnim()
        // 提示达到最大录音时长，是否立即发送
        val dialog = CommonAlertDialog(activity)
        dialog.setType(CommonAlertDialog.DialogType.Confirm)
        dialog.setContent("录音达到最大时间，是否发送？")
        dialog.setLeftBtnText("取消")
        dialog.setRightBtnText("确定")
        dialog.setListener(object : DialogClickListener.DefaultLisener() {
            override fun onRightBtnClick(view: View) {
                // Confirming ends the recording as a success at maxTime. Without this click
                // nothing calls handleEndRecord here.
                audioMessageHelper?.handleEndRecord(true, maxTime)
            }
        })
        dialog.show()
    }

    internal fun initAudioRecord() {
        // The recorder is built once and reused. onPause treats a non-null recorder as a sign that
        // recording was set up.
        if (audioMessageHelper == null) {
            audioMessageHelper = AudioRecorder(activity, RecordType.AAC, 60, this)
        }
    }

    private fun playAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.VISIBLE)
        // Resetting the base to now makes the chronometer count up from zero.
        time.setBase(SystemClock.elapsedRealtime())
        time.start()
    }

    internal fun onStartAudioRecord() {
        // 由录音回调方法 onRecordStart 填充 UI
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        audioMessageHelper?.startRecord()
        // Cleared so that the first move after a new start redraws the tip if the finger is
        // outside.
        cancelled = false
    }

    internal fun onEndAudioRecord(cancel: Boolean) {
        started = false
        // Passing 0 as the value with FLAG_KEEP_SCREEN_ON as the mask clears only that flag.
        activity.window.setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        audioMessageHelper?.completeRecord(cancel)
        audioRecordBtn.setText("按住 说话")
        audioRecordBtn.setBackgroundResource(R.drawable.buzm_message_input_edittext_box)
        // 关闭动画
        stopAudioRecordAnim()
    }

    private fun stopAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.GONE)
        time.stop()
        time.setBase(SystemClock.elapsedRealtime())
    }

    internal fun isCancelled(view : View , ev : MotionEvent) : Boolean{
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Cancel when the finger leaves the button's horizontal span or goes more than 40 px above
        // its top. For example, with the top at screen y 500, a rawY of 459 cancels and 461 does
        // not. Moving below the button never cancels.
        return (ev.rawX < location[0]
                || ev.rawX > (location[0] + view.width)
                || ev.rawY < location[1] - 40)
    }

    /**
     * 根据手势滑动修改语音动画效果，是否取消语音发送
     */
    internal fun cancelAudioRecord(cancel: Boolean) {
        // if not started, ignore
        if (!started) {
            return
        }
        // no state change
        if (cancelled == cancel) {
            return
        }
        cancelled = cancel
        updateTimerTip(cancel)
    }

    private fun updateTimerTip(cancel: Boolean) {
        if (cancel) {
            timerTip.setText("松开手指，取消发送")
            timerTipContainer.setBackgroundResource(R.drawable.buzm_cancel_record_red_bg)
        } else {
            timerTip.setText("手指上滑，取消发送")
            // Resource 0 removes the red background.
            timerTipContainer.setBackgroundResource(0)
        }
    }


    fun onPause(){
        if (audioMessageHelper != null) {
            // Ends any recording in progress as cancelled, which also restores the button and
            // stops the timer.
            onEndAudioRecord(true)
        }
    }

    fun onDestroy(){
        // Releases the recorder. initAudioRecord will not rebuild it, because the field stays
        // non-null.
        audioMessageHelper?.destroyAudioRecorder()
    }
}

/*
 * Turns a bundled drawable into RGB565 pixel bytes and sends them to a connected band in 1024-byte
 * packets, one packet per device request. initView registers the broadcast receiver, and initData
 * builds sourceList once. Tapping send pushes the packet at the current req and opens a progress
 * dialog. Each later packet goes out only when the receiver gets a reply headed 173 whose fifth
 * value is 0, and a 1 ends the transfer. The click path and the receiver share req, sourceList and
 * the dialog, and both run on the main thread.
 */
package com.velterio.bracelet.model.my.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.roundview.RoundRelativeLayout
import com.tormeria.mylibrary.command.CommandManager
import com.tormeria.mylibrary.utils.CommonUtils
import com.tormeria.mylibrary.utils.DataHandUtils
import com.velterio.bracelet.R
import com.velterio.libcommon.dialog.SendPicProgressDialog
import com.velterio.libcommon.util.ImageUtils
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class QrCodeSendActivity : BaseYuboActivity<DefaultYuboPresenter>(), View.OnClickListener {
    private val TAG = QrCodeSendActivity::class.java.simpleName
    override fun initPresenter(): DefaultYuboPresenter {
        return DefaultYuboPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_qr_code
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<RoundRelativeLayout>(R.id.rlSend).setOnClickListener(this)
        commandManager = CommandManager.getInstance()
        sendPicDialog = SendPicProgressDialog(this)
        // Top padding of the status bar height keeps the title below the status bar, since the
        // default toolbar is turned off.
        findViewById<RelativeLayout>(R.id.rlTitlle).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // Registered once for the screen's life, as onDestroy unregisters it once.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), packageName + ".permission.BAND_DATA", null)

    }

    override fun initData() {
        getSourceList()
    }

    override fun enabledVisibleToolBar() = false

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.rlSend -> {
                handleSendPic()
                // The dialog ignores back presses and outside taps, so it stays until the receiver
                // dismisses it when the transfer ends.
                sendPicDialog.setOutSideDismiss(false)
                sendPicDialog.setBackPressEnable(false)
                sendPicDialog.setOutSideTouchable(false)
                sendPicDialog.showPopupWindow()
            }
        }
    }

    companion object {
        fun startQrCodeSendActivity(context: Context) {
            val intent = Intent(context, QrCodeSendActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 获取需要传输的图片byte
     */
    private var sourceList: List<List<String?>>? = null
    /**
     * Decodes the image, scales it and turns each pixel into a 4-digit RGB565 hex string. Each
     * string is split into two byte strings, and these are chunked by 1024. For a 240x240 result,
     * 57600 pixels give 115200 byte strings. In full chunks of 1024 that makes 113 packets, the
     * last holding 512, which matches the 113 and the 32 rows in handleSendPic.
     */
    fun getSourceList() {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        options.inPurgeable = true
        options.inInputShareable = true
        //获取资源图片
        options.inScaled = false
        // With inScaled false, the drawable keeps its stored pixel size instead of being scaled by
        // screen density before the resize.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_shoubiao, options)
        val scale = ImageUtils.scale(bitmap, 240, 240)

        val bytes: Int = scale.width
        val height: Int = scale.height
        val intPixel = IntArray(bytes * height)
        scale.getPixels(intPixel, 0, bytes, 0, 0, bytes, height)
        val hexPixels = getHexPixels(intPixel, intPixel.size)
        LogUtils.e(TAG, "length -->" + hexPixels.size + "\n" + "-->" + hexPixels.toString())
        val list = hexString16To8(hexPixels)
        LogUtils.e(TAG, "length -->" + list.size + "\n" + "-->" + list.toString())
        sourceList = CommonUtils.split(list, 1024)
        // sizeOut and sizeIn, the packet count and the last packet's length, are only logged.
        sizeOut = sourceList!!.size
        LogUtils.e(TAG, "sourceList ===  " + sizeOut)
        val split214 = sourceList!![sourceList!!.size - 1]
        sizeIn = split214.size
        LogUtils.e(TAG, "sourceList里面的ListsizeIn = " + sizeIn.toString())
    }


    /**
     * Splits each 16-bit value into a high and a low byte, written as unpadded hex strings, high
     * byte first. For example, "f81f" is 63519, which gives "f8" (248) and "1f" (31), and "0005"
     * gives "0" and "5".
     */
    private fun hexString16To8(hexPixels: ArrayList<String>): List<String?> {
        val list: MutableList<String> = ArrayList()
        for (s in hexPixels) {
            //转int
            val pix = Integer.parseInt(s, 16)
            //分高低字节
            val hBit = pix / 256
            //低字节
            val lBit = pix % 256
            list.add(Integer.toHexString(hBit))
            list.add(Integer.toHexString(lBit))
        }
        return list
    }

    /**
     * Index of the packet to send next: 0 at start, set from each device reply, and reset to 0
     * when the device reports the end.
     */
    private var req = 0
    /**
     * Packs each ARGB pixel into RGB565: the top 5 bits of red go to bits 11-15, the top 6 of
     * green to bits 5-10 and the top 5 of blue to bits 0-4, and alpha is masked away. Pure red
     * gives 31 shl 11 = 0xf800, and pure green gives 0x7e0, which the loop pads to "07e0". size
     * only sets the list's initial capacity.
     */
    fun getHexPixels(pixels: IntArray, size: Int): ArrayList<String> {
        val hexPixels = ArrayList<String>(size)
        for (pixel in pixels) {
            // ARGB8888 -> RGB565, als 4-stelliger Hex-String
            var s = Integer.toHexString(
                ((pixel and 0xff0000) shr 16 shr 3 shl 11) + (((pixel and 0x00ff00) shr 8 shr 2 shl 5) + ((pixel and 0x0000ff) shr 3))
            )
            while (s.length < 4) {
                s = "0$s"
            }
            hexPixels.add(s)
        }
        return hexPixels
    }

    /**
     * Returns the bitmap's memory size in bytes from the newest call the API level offers, falling
     * back to row stride times height.
     */
    fun getBitmapSize(bitmap: Bitmap): Int {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {    //API 19
                bitmap.allocationByteCount
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 -> { //API 12
                bitmap.byteCount
            }
            else -> bitmap.rowBytes * bitmap.height
        }
    }

    private var commandManager: CommandManager? = null

    /**
     * Sends packet number req as a start command with its length, index, CRC and a flag (0 for a
     * full 1024-byte packet, 1 otherwise), then its bytes as 16-byte rows. Row numbers start at
     * req*64 and run on across packets, so packet 3 starts at row 192.
     */
    private fun handleSendPic() {
        // Progress is req out of 113 packets, so req 56 shows 49%.
        sendPicDialog.setTvProgress("${(req * 100 / 113f).toInt()}%")
        val byteArray1 = if (sourceList != null) getByteArray(sourceList!!, req) else null
        val size: Int? = byteArray1?.size
        val crcTable = CommonUtils.crcTable(byteArray1)
        //一个包消息给硬件64个数据
        var j = req * 64
        if (byteArray1?.size == 1024) {
            size?.let { it1 ->
                commandManager?.startSendPic(it1, req, crcTable, 0) //完整包
            }
            // The 3 s pause happens only after the start command of the first packet and before
            // its contents go out. The contents are posted to go out then, so no thread is blocked.
            val sendContents = Runnable {
                var i = 0
                // 64 rows of 16 bytes cover the full 1024-byte packet.
                while (i < 64) {
                    val data = ByteArray(16)

                    System.arraycopy(byteArray1, i * 16, data, 0, 16)

                    commandManager?.sendImageContent(j++, data)
                    i++
                }
            }
            if (req == 0) {
                LogUtils.e(TAG, "req: wait 3s")
                window.decorView.postDelayed(sendContents, 3000L)
            } else {
                sendContents.run()
            }
        } else {
            size?.let { it1 ->
                commandManager?.startSendPic(it1, req, crcTable, 1) //非完整包
            }
            LogUtils.e(TAG, "最后一个包的长度："+byteArray1?.size)
            var i = 0
            // 32 rows of 16 bytes send 512 bytes, the length of the last packet for a 240x240
            // image.
            while (i < 32) {
                val data = ByteArray(16)
                if (byteArray1 != null) {
                    System.arraycopy(byteArray1, i * 16, data, 0, 16)
                }
                commandManager?.sendImageContent(j++, data)
                i++
            }
        }
    }


    private var sizeOut = 0
    private var sizeIn = 0
    /**
     * Parses each hex string of packet req back into a byte, and values above 127 wrap while
     * keeping their bits, so "f8" (248) becomes -8. An index outside split2 throws, which is why
     * the receiver checks the range before calling on.
     */
    private fun getByteArray(split2: List<List<String?>>, req: Int): ByteArray {
        val split = split2[req]
        val source = ByteArray(split.size)
        var i = 0
        val size = split.size
        while (i < size) {
            source[i] = Integer.parseInt(split[i], 16).toByte()
            i++
        }
        return source
    }

    private val mGattUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        private val templeBytes = ByteArray(0)
        var combineSize = 0
        var combine = false
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_CONNECTED" == action) {
                LogUtils.e(TAG, "ACTION_GATT_CONNECTED")
            } else if ("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED" == action) {
                LogUtils.e(TAG, "ACTION_GATT_DISCONNECTED")
            } else if ("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED" == action) {
                LogUtils.e(TAG, "ACTION_GATT_SERVICES_DISCOVERED")
            } else if ("com.tormeria.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE" == action) {
                val byteArrayExtra =
                    intent.getByteArrayExtra("com.tormeria.ourtoken.bluetooth.le.EXTRA_DATA")
                Log.d(TAG, "接收的数据：" + DataHandUtils.bytesToHexStr(byteArrayExtra)!!)
                val bytes1 = DataHandUtils.bytesToArrayList(byteArrayExtra)
                if (bytes1.size == 0) return
                // Only replies whose first value is 173 and that hold at least five values are
                // acted on. Empty or shorter ones are dropped.
                if (bytes1[0] == 173) {
                    if (bytes1.size < 5) return
                    // The index is the decimal text of the third value followed by that of the
                    // fourth, not a 16-bit sum. So 1 and 5 give "15" → 15, and 0 and 7 give "07" →
                    // 7.
                    req = (StringBuffer().append(bytes1[2]).append(bytes1[3]) ).toString().toInt()
                    LogUtils.e(TAG, "req:$req")
                    if (bytes1[4] == 0) {
                        val list = sourceList
                        // The range check applies only once sourceList exists, and an out-of-range
                        // index is logged and not sent.
                        if (list != null && (req < 0 || req >= list.size)) {
                            LogUtils.e(TAG, "req out of range:$req")
                            return
                        }
                        LogUtils.e(TAG, "继续请求数据")
                        handleSendPic()
                    } else if (bytes1[4] == 1) {
                        LogUtils.e(TAG, "结束发送数据")
                        // A fifth value of 1 ends the transfer: event 19 is posted, and req goes
                        // back to 0 so the next tap starts from the first packet.
                        EventBus.getDefault().post(EventMessage<Any>(19))
                        req = 0
                        ToastUtils.showShort("图片传输完成")
                        sendPicDialog.dismiss()
                    }
                }



            }
        }
    }

    private lateinit var progressBar: ProgressBar


    /**
     * Only these four actions reach onReceive, which tells them apart by string.
     */
    private fun makeGattUpdateIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_CONNECTED")
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED")
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE")
        return intentFilter
    }


    override fun onDestroy() {
        super.onDestroy()
        // Matches the single registration in initView. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(mGattUpdateReceiver)
    }

    private lateinit var sendPicDialog: SendPicProgressDialog
}

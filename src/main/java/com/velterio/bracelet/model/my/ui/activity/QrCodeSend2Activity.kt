/*
 * Shows the user's invite code and a QR code image, and sends that image to a connected band over
 * Bluetooth LE in numbered chunks. The QR code is downloaded through NetManager and Glide, then
 * scaled and turned into a list of hex byte chunks (sourceList). A separate WakeupManager
 * connection to the band's stored address must report ready before anything is sent. A tap on send
 * pushes the chunk at req, and each later chunk goes out only when the band replies with the next
 * index.
 */
package com.velterio.bracelet.model.my.ui.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.flyco.roundview.RoundRelativeLayout
import com.tormeria.mylibrary.command.CommandManager
import com.tormeria.mylibrary.utils.CommonUtils
import com.tormeria.mylibrary.utils.DataHandUtils
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.utils.BandDataManager
import com.velterio.bracelet.model.my.qr.WakeupManager
import com.velterio.bracelet.model.my.qr.WakeupManagerCallbacks
import com.velterio.libcommon.application.Core
import com.velterio.libcommon.dialog.SendPicProgressDialog
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libcommon.util.ImageUtils
import com.velterio.libservice.bean.DeviceInfoBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter
import java.util.ArrayList
import no.nordicsemi.android.ble.data.Data
import org.greenrobot.eventbus.EventBus

/**
 * Owns the WakeupManager connection and the transfer state (req, isReady, sourceList) that the BLE
 * callbacks and the click handler share.
 */
class QrCodeSend2Activity : BaseYuboActivity<DefaultYuboPresenter>(), View.OnClickListener,
    WakeupManagerCallbacks {
    private val TAG: String = QrCodeSend2Activity::class.java.simpleName
    private var commandManager: CommandManager? = null
    private var wakeupManager: WakeupManager? = null

    companion object {
        /**
         * Only opens the screen; connecting and loading the image happen later in initView and
         * initData.
         */
        fun startQrCodeSend2Activity(context: Context) {
            val intent = Intent(context, QrCodeSend2Activity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_qr_code
    }

    override fun initPresenter(): DefaultYuboPresenter {
        return DefaultYuboPresenter()
    }

    override fun enabledVisibleToolBar(): Boolean {
        return false
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<RoundRelativeLayout>(R.id.rlSend).setOnClickListener(this)
        showProgressDialog()
        commandManager = CommandManager.getInstance();
        sendPicDialog = SendPicProgressDialog(this)
        findViewById<RelativeLayout>(R.id.rlTitlle).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // The cached device info and session can be null, for example before pairing or login, so
        // each use below is guarded.
        val deviceInfoBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("deviceInfo",DeviceInfoBean::class.java,null)
        val sessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("session",SessionBean::class.java,null)
        if(sessionBean!= null){
            findViewById<AppCompatTextView>(R.id.tvCode).setText("我的邀请码" + sessionBean.recommendCode)
        }
        // The WakeupManager connection is opened only when BandDataManager already reports the
        // band connected, and it reuses the cached address. Otherwise the progress dialog is
        // closed at once, because no connection callback will ever close it.
        if(BandDataManager.getInstance().isConnected && deviceInfoBean!= null){
            deviceName = deviceInfoBean.name
            deviceAddress = deviceInfoBean.address
            mBluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress)
            //连接手环的
            wakeupManager = WakeupManager(Core.context!!)
            wakeupManager!!.setGattCallbacks(this)
            if (!wakeupManager!!.isConnected) {
                // useAutoConnect keeps reconnecting in the background, and retry(3, 100) allows up
                // to three further attempts 100 ms apart. The result arrives through the
                // WakeupManagerCallbacks methods of this class.
                wakeupManager!!.connect(mBluetoothDevice!!)
                    .useAutoConnect(true)
                    .retry(3, 100)
                    .enqueue()
            }
        }else{
            hideProgressDialog()
            ToastUtils.showShort("手环未连接，不能进行传输!")
        }
    }

    override fun initData() {
        val sessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("session",SessionBean::class.java,null)
        sessionBean?.run {
            showProgressDialog()
            // The request uses the session's recommendCode. A returned URL is loaded as the QR
            // image, and an error falls back to loading avatarUrl, so the screen shows some image
            // in either case.
            NetManager.getWeChatAppQRCode(sessionBean.recommendCode,object:BaseUIHttpTaskListener<String>(){
                override fun onSuccess(data:String?){
                    // The reply can arrive after the screen is closed. Returning early avoids
                    // touching dialogs or Glide on a destroyed activity.
                    if (isViewDestroyed) {
                        return
                    }
                    hideProgressDialog()
                    //根据地址获取网络图片，Glide在后台加载
                    if (data != null) {
                        // Glide is started on the main thread and loads in the background; the
                        // result comes back through runUiThreadOnActivity because it changes views.
                        Glide.with(this@QrCodeSend2Activity)
                            .asBitmap()
                            .load(StringUtils.null2Length0(data))
                            .dontAnimate()
                            .dontTransform()
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(weChatAppQRCodeBitmap: Bitmap, transition: Transition<in Bitmap>?) {
                                    runUiThreadOnActivity {
                                        showWeChatAppQRCode(weChatAppQRCodeBitmap)
                                    }
                                }
                            })
                    }
                }

                override fun onError(error:Int,message:String?){
                    if (isViewDestroyed) {
                        return
                    }
                    hideProgressDialog()
                    Glide.with(this@QrCodeSend2Activity)
                        .asBitmap()
                        .load(StringUtils.null2Length0(avatarUrl) ?: "")
                        .dontAnimate()
                        .dontTransform()
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(weChatAppQRCodeBitmap: Bitmap, transition: Transition<in Bitmap>?) {
                                showWeChatAppQRCode(weChatAppQRCodeBitmap)
                            }
                        })
                }
            })
        }
    }

    fun showWeChatAppQRCode(weChatAppQRCodeBitmap: Bitmap) {
        findViewById<AppCompatImageView>(R.id.ivCode).setImageBitmap(weChatAppQRCodeBitmap)
        // The visible image keeps its full size, while the 240×240 copy is the one encoded for the
        // band. Assigning sourceList here is what lets the send button pass its last check.
        var bitmap = ImageUtils.scale(weChatAppQRCodeBitmap,240,240)
        getSourceList(bitmap);
    }

    override fun onClick(v: View) {
        // Repeated taps are dropped here, so one press cannot queue the same chunk twice.
        if (DoubleClickUtils.getInstance().isInvalidClick) {
            return
        }
        when (v.getId()) {
            R.id.ivBack ->
                finish()
            // The checks run in order: band linked, then WakeupManager ready, then image encoded.
            // The first that fails shows its toast and nothing is sent.
            R.id.rlSend -> {
                val deviceInfoBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("deviceInfo",DeviceInfoBean::class.java,null)
                if(!BandDataManager.getInstance().isConnected || deviceInfoBean == null){
                    ToastUtils.showShort("手环未连接，不能进行传输!")
                    return
                }
                if(!isReady){
                    ToastUtils.showShort("手环未就绪完成!")
                    return
                }
                if(sourceList == null){
                    ToastUtils.showShort("二维码未加载完成!")
                    return
                }
                // Only the chunk at req is sent here. Every later chunk is sent from
                // onDataReceived when the band asks for it.
                handleSendPic()
                sendPicDialog.setOutSideDismiss(false)
                sendPicDialog.setBackPressEnable(true)
                sendPicDialog.setOutSideTouchable(false)
                sendPicDialog.showPopupWindow()
            }
        }
    }

    /**
     * Becomes true only in onDeviceReady. A disconnect, a link loss and onDestroy clear it.
     */
    private var isReady = false

    override fun onDeviceConnected(device: BluetoothDevice) {}

    override fun onDeviceConnecting(device: BluetoothDevice) {
        showProgressDialog()
    }

    /**
     * Clearing isReady makes the send button refuse until the band reports ready again.
     */
    override fun onDeviceDisconnected(device: BluetoothDevice) {
        LogUtils.e(TAG, "onDeviceDisconnected")
        isReady = false
        hideProgressDialog()
    }

    override fun onDeviceDisconnecting(device: BluetoothDevice) {
        LogUtils.e(TAG, "onDeviceDisconnecting")
    }

    override fun onLinkLossOccurred(device: BluetoothDevice) {
        LogUtils.e(TAG, "onLinkLossOccurred")
        isReady = false
    }

    override fun onServicesDiscovered(device: BluetoothDevice, optionalServicesFound: Boolean) {
        LogUtils.e(TAG, "onServicesDiscovered")
    }

    /**
     * Reaching this callback is the only way sending gets enabled.
     */
    override fun onDeviceReady(device: BluetoothDevice) {
        LogUtils.e(TAG, "onDeviceReady")
        hideProgressDialog()
        isReady = true
        ToastUtils.showShort("手环就绪完成")
    }

    override fun onBondingRequired(device: BluetoothDevice) {
        LogUtils.e(TAG, "onBondingRequired")
    }

    override fun onBonded(device: BluetoothDevice) {
        LogUtils.e(TAG, "onBonded")
    }

    override fun onBondingFailed(device: BluetoothDevice) {
        LogUtils.e(TAG, "onBondingFailed")
    }

    override fun onError(device: BluetoothDevice, message: String, errorCode: Int) {
        LogUtils.e(TAG, "onError")
        hideProgressDialog()
    }

    override fun onDeviceNotSupported(device: BluetoothDevice) {
        LogUtils.e(TAG, "onDeviceNotSupported")
        hideProgressDialog()
    }
    /**
     * sizeOut holds the number of chunks and sizeIn the length of the last one. Both are set in
     * getSourceList. req is the index of the chunk being sent.
     */
    private var sizeOut = 0
    private var sizeIn = 0
    private var req = 0
    private var progressBar: ProgressBar? = null
    /**
     * Stays null until the first QR bitmap has been converted. Each inner list holds one chunk of
     * two-digit hex byte strings.
     */
    private var sourceList: List<List<String>>? = null
    private var deviceName: String =""
    private var deviceAddress: String =""
    private var mBluetoothDevice: BluetoothDevice? = null
    private lateinit var sendPicDialog:SendPicProgressDialog
    fun getSourceList(bitmap: Bitmap) {
        var height = bitmap.height
        var width = bitmap.width
        // The pixel array is read row by row, so its order is the order in which bytes reach the
        // band.
        var pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        var Hexlist = getHexPixels(pixels, width * height)
        var inter8List = hexString_16_to_8(Hexlist)

        // If split yields chunks of 1024 entries, a 240×240 bitmap gives 57600 pixels × 2 bytes =
        // 115200 entries. That makes 112 full chunks and a last chunk of 512.
        sourceList = CommonUtils.split(inter8List, 1024)
        sizeOut = sourceList!!.size
        LogUtils.e(TAG, "sourceList ===  " + sourceList!!.size)
        // The last chunk decides whether a short packet will be sent, so its length is logged for
        // checking.
        sizeIn = sourceList!!.get(sourceList!!.size - 1)!!.size
        LogUtils.e(TAG, "sourceList里面的ListsizeIn = " + sizeIn.toString())
    }

    /**
     * Splits each 16-bit value into a high byte and then a low byte. For example, "f800" is 63488,
     * which gives "f8" (248) and "0" (0). The entries are not zero-padded, but getByteArray parses
     * "0" and "00" to the same byte.
     */
    private fun hexString_16_to_8(Hexlist: ArrayList<String>): List<String> {
        val list: MutableList<String> = ArrayList()
        for (i in Hexlist) {
            // Each input entry must be valid hex, or parseInt throws.
            val number = Integer.parseInt(i, 16)
            val quotient = number / 256
            val remainder = number % 256
            list.add(Integer.toHexString(quotient))
            list.add(Integer.toHexString(remainder))
        }
        return list
    }

    fun getHexPixels(Pixels: IntArray, size: Int): ArrayList<String> {
        val hexlist = ArrayList<String>(size)
        for (pixel in Pixels) {
            // Kotlin infix calls bind left to right, so this reads as (pixel and 0xff0000) shr 16.
            // The alpha byte is dropped.
            val r = pixel and 0xff0000 shr 16 //获取红色色素
            val g = pixel and 0xff00 shr 8 //获取绿色色素
            val b = pixel and 0xff //获取蓝色色素
            //转换为16位的16进制
            var HexPixel = Integer.toHexString((r shr 3 shl 11)
                                                + (g shr 2 shl 5 )  + (b shr 3))
            // Red keeps its top 5 bits, green its top 6 and blue its top 5, packed into one RGB565
            // value. Pure red becomes 31 shl 11, which is "f800". Pure blue becomes 31, which is
            // "1f" and is padded to "001f", so every entry has exactly four digits.
            if (HexPixel.length < 4) {
                while (HexPixel.length < 4) {
                    HexPixel = "0$HexPixel"
                }
            }
            hexlist.add(HexPixel)
        }
        return hexlist
    }

    fun getBitmapSize(bitmap: Bitmap): Int { //API 19
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.allocationByteCount
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                bitmap.getByteCount()
            } else {
                bitmap.getRowBytes() * bitmap.getHeight()
            }
        }
    }

    override fun onDataSent(device: BluetoothDevice, data: Data) {}
    /**
     * Only replies whose first entry is 173 are handled. Empty replies are ignored.
     */
    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        val contentList = DataHandUtils.bytesToArrayList(data.value)
        if (contentList.size == 0) return
        when (contentList[0]) {
            173 -> {
                // req is rebuilt by joining the decimal text of entries 2 and 3, so the values 0
                // and 7 give "07", which is 7. Entry 4 then says whether to send that chunk or to
                // finish.
                req = StringBuffer().append(contentList[2].toInt())
                    .append(contentList[3].toInt()).toString().toInt()
                LogUtils.e(TAG, "req:$req")
                //开启线程发送数据
                if (contentList[4] == 0) {
                    LogUtils.e(TAG, "继续请求数据req:$req")
                    handleSendPic()
                } else if (contentList[4] == 1) {
                    LogUtils.e(TAG, "结束发送数据")
                    // On finish, an EventMessage with code 0x13 goes to EventBus subscribers. req
                    // is reset so that the next transfer starts from chunk 0.
                    EventBus.getDefault().post(EventMessage<Any>(0x13))
                    req = 0
                    ToastUtils.showShort("图片传输完成")
                    if(sendPicDialog != null){
                        sendPicDialog.dismiss()
                    }
                }
            }
        }
    }

    private fun handleSendPic() {
        if(sendPicDialog != null){
            // The percentage is req*100/113 truncated to an integer, so req 56 shows "49%".
            sendPicDialog?.setTvProgress((((req*100/113.0f).toInt()).toString())+"%")
        }

        // Nothing is sent before sourceList exists. In that case the progress text is updated but
        // no packet leaves.
        val list = sourceList ?: return
        val max = getByteArray(list, req)
        val islast = max?.size

        val crc = CommonUtils.crcTable(max)
        // Each chunk is split into 16-byte frames, and the frame IDs for chunk req start at
        // req*64. For example, chunk 2 uses IDs 128 to 191.
        var dataID = req * 64
        // A chunk that is not exactly 1024 bytes is sent with end flag 1 as 32 frames of 16 bytes,
        // which is 512 bytes.
        if (max == null || max.size != 1024) {
            islast?.let { startSendPic(it, req, crc, 1) } //1代表是不完整的包
            LogUtils.e(TAG, "最后一个包的长度：" + max?.size)
            for (j in 0..31) {
                val data_send = ByteArray(16)
                if (max != null) {
                    System.arraycopy(max, j * 16, data_send, 0, 16)
                }
                sendImageContent(dataID, data_send)
                dataID++
            }
        } else {
            islast?.let { startSendPic(it, req, crc, 0) } //0代表是完整的包
            // Only the first packet waits 2 s between its header and its frames. The frames are
            // posted to run later, so the calling thread is not blocked.
            val sendFrames = Runnable {
                for (j in 0..63) {
                    val data_send = ByteArray(16)
                    System.arraycopy(max, j * 16, data_send, 0, 16)
                    sendImageContent(dataID, data_send)
                    dataID++
                }
            }
            // A full chunk is sent as 64 frames, which is 1024 bytes.
            if (req == 0) {
                LogUtils.e(TAG, "req: wait 2s")
                window.decorView.postDelayed(sendFrames, 2000L)
            } else {
                sendFrames.run()
            }
        }
    }

    private fun getByteArray(list: List<List<String>>, req: Int): ByteArray? {
        val list1 = list[req]
        val byte_array1 = ByteArray(list1!!.size)
        for (i in list1.indices) {
            // toByte keeps the low 8 bits, so "f8" (248) is stored as -8 with the same bit
            // pattern.
            byte_array1[i] = Integer.parseInt(list1!!.get(i), 16).toByte()
        }
        return byte_array1
    }

    private fun makeGattUpdateIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_CONNECTED")
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED")
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE")
        return intentFilter
    }

    protected override fun onResume() {
        super.onResume()
    }

    /**
     * The band link is released here. Without it, WakeupManager would keep its GATT connection and
     * callbacks after the screen is closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        req = 0
        isReady = false
        if(wakeupManager!=null){
            wakeupManager?.disconnect()
            wakeupManager?.close()
        }
    }

    fun startSendPic(dataLength: Int, req: Int, crc: Int, end: Int) {
        LogUtils.e(TAG, "startSendPic")
        val fixedLength: Byte = 0xAD.toByte()
        // Sizes and indexes are written high byte first. A length of 1024 becomes 4, 0 and req 5
        // becomes 0, 5.
        val dataLength1: Byte = (dataLength / 256).toByte() //图片资源相关指令
        val dataLength2: Byte = (dataLength % 256).toByte()
        val req1: Byte = (req / 256).toByte()
        val req2: Byte = (req % 256).toByte()
        val crc1: Byte = (crc / 256).toByte()
        val crc2: Byte = (crc % 256).toByte()
        // The 8-byte header holds 0xAD, the length, req, the crc and the end flag (0 for a full
        // chunk, 1 for a short one). It must come before the frames of its chunk.
        val type = byteArrayOf(fixedLength, dataLength1, dataLength2, req1, req2, crc1, crc2, end.toByte())
        wakeupManager!!.send(type)
    }

    fun sendImageContent(dataID: Int, data: ByteArray) {
        val head: Byte = 0xAE.toByte()
        val datalli = ByteArray(4) //当前包的序号，从0递增
        datalli[0] = head
        // The length byte counts the data plus the two ID bytes, so a 16-byte frame sends 18. The
        // 4-byte head is followed by the data.
        datalli[1] = (data.size + 2).toByte()
        datalli[2] = (dataID / 256).toByte()
        datalli[3] = (dataID % 256).toByte()
        // The header and frame must go out as one write so that the band can match each frame to
        // its ID.
        val send = CommonUtils.addBytes(datalli, data)
        wakeupManager!!.send(send)
    }
}

/*
 * Runs a one-to-one chat screen on the NIM SDK: it loads history pages, turns each SDK message
 * into a MessageEntity for the view's adapter, and sends text, sticker, image, video and location
 * messages. Outgoing messages are sent first and then added at adapter index 0 with a scroll to
 * position 0, the same way live incoming messages are added, so the newest entry sits at index 0
 * and older pages are appended at the end. The presenter registers itself as the receive-message
 * observer in initData and unregisters in onDestroy, so these two calls must stay paired. Album,
 * camera and location pickers go through chained permission prompts, and their results come back
 * through onActivityResult.
 */
package com.velterio.im.chat.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.velterio.bracelet.model.home.pop.GpsApplyPopIM
import com.velterio.bracelet.model.home.pop.LocationApplyPopIM
import com.velterio.im.attach.LocationAttachments
import com.velterio.im.attach.StickerAttachment
import com.velterio.im.bean.MessageEntity
import com.velterio.im.chat.inner.ChatContract
import com.velterio.im.chat.model.ChatModel
import com.velterio.im.chat.ui.activity.ChatActivity
import com.velterio.im.inner.ChatInner
import com.velterio.im.map.m.ui.BaiduMapSearchActivityActivity
import com.velterio.im.util.AttachmentStore
import com.velterio.im.util.FileUtil
import com.velterio.im.util.MD5
import com.velterio.im.util.StorageType
import com.velterio.im.util.StorageUtil
import com.velterio.im.util.StringUtil
import com.velterio.libcommon.application.Core
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter
import com.velterio.libservice.utils.PictureSelectorUtils
import org.greenrobot.eventbus.EventBus
import java.io.File
import com.velterio.im.inner.ChatInner.MsgType

/**
 * Acts as the SDK observer for incoming message lists, so onEvent is called with each batch the
 * SDK delivers while registered.
 */
class ChatPresenter : BaseYuboPresenter<ChatActivity, ChatModel>(), ChatContract.Presenter,
    Observer<List<IMMessage>> {


    override fun initModel(): ChatModel {
        return ChatModel()
    }

    /**
     * Clears the unread count before registering, so messages already waiting for this account are
     * counted as read when the screen opens.
     */
    override fun initData() {
        super.initData()
        clearUnread()

        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(this, true)
    }


    /**
     * Unregisters before the base teardown, while view and model are still set; without this the
     * SDK keeps calling onEvent on a destroyed screen.
     */
    override fun onDestroy() {
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(this, false)
        super.onDestroy()
    }


    /**
     * Resets the SDK unread counter for the current P2P account, then posts an EventMessage with
     * code 16 on the default EventBus for other subscribers; it runs on open and after every
     * incoming batch.
     */
    private fun clearUnread() {

        NIMClient.getService(MsgService::class.java)
            .clearUnreadCount(view.getAccid(), SessionTypeEnum.P2P)
        EventBus.getDefault().post(EventMessage<Any>(16))

    }

    /**
     * Loads the page of history older than times and merges it into the adapter; refreshLayout is
     * finished in every branch reached while the view is alive.
     */
    override fun getMessageList(
        isRefresh: Boolean,
        refreshLayout: SmartRefreshLayout,
        times: Long
    ) {
        model.loadMessageList(view.getAccid(), times, object : DataCallBack<List<IMMessage>> {
            override fun onSuccess(t: List<IMMessage>?) {
                // The callback can arrive after the screen is gone, so every use of view is
                // guarded by this check.
                if (isViewDestroyed) {
                    return
                }

                // A null list ends the refresh as failed and leaves the adapter unchanged.
                if (null == t) {
                    refreshLayout.finishRefresh(false)
                    return
                }
                val mdatas = ArrayList<MessageEntity>()

                for (item in t) {

                    // The adapter's last entry is the oldest shown message; it does not change
                    // during this loop because new entries are only collected in mdatas, so only
                    // an item whose uuid equals that one entry is dropped.
                    if (view.getAdapter().data.size != 0) {
                        val index = view.getAdapter().data.size - 1

                        // skip the message already shown as the oldest entry
                        if (item.uuid != view.getAdapter().data[index].uuid) {
                            mdatas.add(buildItem(view.getAccid(), item))
                        }
                    } else {
                        mdatas.add(buildItem(view.getAccid(), item))
                    }


                }

                // A page shorter than 10 is taken as the end of history: with 7 items returned,
                // pull-to-refresh is turned off and no further page is requested.
                if (t.size < 10) {
                    refreshLayout.isEnableRefresh = false
                }
                // A refresh replaces all adapter data and jumps to the newest entry, while a later
                // page is appended at the end, behind the older entries already shown.
                if (isRefresh) {
                    view.getAdapter().setNewData(mdatas)
                    view.scrollToPosition(0)
                } else {
                    view.getAdapter().addData(mdatas)
                }
                view.getAdapter().notifyDataSetChanged()
                refreshLayout.finishRefresh()
            }

            override fun onError(i: Int?, message: String?) {
                if (isViewDestroyed) {
                    return
                }
                refreshLayout.finishRefresh(false)
                view.showToast(message)
            }
        })
    }

    /**
     * Empty or null text is ignored; otherwise the message is sent and shown right away as the
     * user's own entry, with no wait for the send result.
     */
    override fun sendText(message: String?) {

        if (TextUtils.isEmpty(message)) {
            return
        }


        val imMessage =
            MessageBuilder.createTextMessage(view.getAccid(), SessionTypeEnum.P2P, message)

        // The timestamp is taken from the built message so the shown entry carries the same time
        // as the one sent.
        val time = imMessage.time
        NIMClient.getService(MsgService::class.java).sendMessage(imMessage, false)


        val entity = MessageEntity()
        entity.message = message
        entity.msgType = MsgType.TEXT
        entity.isMine = true
        entity.msgTime = time
        entity.imMessage = imMessage
        entity.chatType = 1

        // The input is cleared before the entry is inserted at index 0 and scrolled into view.
        view.clearContent()


        view.getAdapter().addData(0, entity)

        view.scrollToPosition(0)

    }

    /**
     * Type 1 ends in the image album once storage permission is granted.
     */
    override fun startAlbum() {
        checkStoragePermission(1)
    }

    /**
     * Type 2 needs storage, microphone and camera in that order before the video picker opens.
     */
    override fun startCamera() {
        checkStoragePermission(2)
    }

    /**
     * Opens the map search screen for choosing a location to send, after GPS and location
     * permission checks.
     */
    override fun startLocation() {
        // On API 23 and up, a disabled GPS provider only shows a popup whose callback opens system
        // location settings; the method returns, so the map search is not started in that path.
        if (Build.VERSION.SDK_INT >= 23) {
            val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            if (!gps) {
                GpsApplyPopIM(activity).grantedCallback {
                    val intent =
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    activity.startActivity(intent)
                }.showPopupWindow()
                return
            }
        }


        // Without both coarse and fine location permission, the map search is started only from
        // the popup's granted callback; otherwise it starts at once below.
        if (!PermissionUtils.isGranted(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
        ) {

            LocationApplyPopIM(activity).grantedCallback {
                BaiduMapSearchActivityActivity.start(
                    view,
                    true,
                    LOCATION_REQUEST_CODE
                )

                view.goneModule()
            }.showPopupWindow()

            return

        }

        BaiduMapSearchActivityActivity.start(
            view,
            true,
            LOCATION_REQUEST_CODE
        )

        view.goneModule()

    }


    /**
     * Each permission step asks again when the system offers a rationale; a denial reaches an
     * empty onDenied, so the chain stops without any message to the user.
     */
    private fun checkStoragePermission(@ChatInner.PermissionType type: Int) {
        PermissionUtils.permission(PermissionConstants.STORAGE)
            .rationale { _, shouldRequest -> shouldRequest.again(true) }
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: List<String>) {

                    // Type 1 stops here with the album; type 2 goes on to the microphone check and
                    // opens nothing yet.
                    if (1 == type) {
                        PictureSelectorUtils.openAlbum(view)
                        view.goneModule()
                    } else if (2 == type) {
                        checkAudioPermission(type)
                    }

                }

                override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {

                }
            })
            .request()
    }


    /**
     * Second step of the camera chain: only type 2 continues to the camera permission check.
     */
    private fun checkAudioPermission(@ChatInner.PermissionType type: Int) {
        PermissionUtils.permission(PermissionConstants.MICROPHONE)
            .rationale { _, shouldRequest -> shouldRequest.again(true) }
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: List<String>) {
                    if (2 == type) {
                        checkCameraPermission(type)
                    }
                }

                override fun onDenied(
                    permissionsDeniedForever: List<String>,
                    permissionsDenied: List<String>
                ) {

                }
            })
            .request()
    }


    /**
     * Last step of the camera chain: with camera permission granted, type 2 opens the video picker
     * and hides the extra input panel.
     */
    private fun checkCameraPermission(@ChatInner.PermissionType type: Int) {
        PermissionUtils.permission(PermissionConstants.CAMERA)
            .rationale { _, shouldRequest -> shouldRequest.again(true) }
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: List<String>) {
                    if (2 == type) {
                        PictureSelectorUtils.openVideoAlbum(view)
                        view.goneModule()
                    }
                }

                override fun onDenied(
                    permissionsDeniedForever: List<String>,
                    permissionsDenied: List<String>
                ) {

                }
            })
            .request()
    }


    /**
     * SDK callback for received messages; a batch can hold messages from other sessions, which the
     * filter below drops.
     */
    override fun onEvent(t: List<IMMessage>?) {

        // Only messages of this chat are added. clearUnread still runs for every callback,
        // including a null list.
        t?.filter { it.sessionType == SessionTypeEnum.P2P && it.sessionId == view.getAccid() }?.forEach {
            // Each matching message is inserted at index 0, so within one batch the last message
            // in the list ends up on top.
            view.getAdapter().addData(0, buildItem(view.getAccid(), it))
            view.scrollToPosition(0)
        }

        clearUnread()
    }


    /**
     * Converts one SDK message into an adapter entry; media whose local file is not on disk is
     * downloaded in the background, and the entry is filled in later.
     */
    private fun buildItem(accid: String, item: IMMessage): MessageEntity {
        // A receipt is sent for every message built here, both history pages and live messages,
        // and for outgoing ones too.
        NIMClient.getService(MsgService::class.java).sendMessageReceipt(accid, item)
        val entity = MessageEntity()

        entity.nick = item.fromNick
        entity.fromAccount = item.fromAccount
        entity.setImMessage(item)
        entity.message = item.content

        //发送时间
        entity.msgTime = item.time

        entity.uuid = item.uuid;

        entity.tid = item.sessionId
        entity.isRead = item.isRemoteRead


        // Direction value 0 marks a message sent by this user and anything else a received one;
        // isMine drives which side it is drawn on.
        val direct = item.direct //0，出(发送)，1入(接受)


        if (direct.value == 0) {

            entity.isMine = true
        } else {
            entity.isMine = false
        }


        if (item.msgType == MsgTypeEnum.text) {
            entity.msgType = MsgType.TEXT

        } else if (item.msgType == MsgTypeEnum.image) {
            entity.msgType = MsgType.IMAGE
            entity.setImMessage(item)
            val attachment = item.attachment as FileAttachment
            // A local image path is used directly; otherwise the full attachment is downloaded,
            // and the path is set on this same entry object, which the adapter already holds by
            // then, before the list is redrawn.
            if (!TextUtils.isEmpty(attachment.path)) {
                entity.imagePath = attachment.path

            } else {
                NIMClient.getService(MsgService::class.java)
                    .downloadAttachment(item, false)
                    .setCallback(object : RequestCallback<Void> {
                        override fun onSuccess(aVoid: Void?) {
                            if (isViewDestroyed) {
                                return
                            }

                            entity.imagePath = attachment.path
                            view.getAdapter().notifyDataSetChanged()
                        }

                        override fun onFailed(i: Int) {
                            if (isViewDestroyed) {

                            }
                        }

                        override fun onException(throwable: Throwable) {
                            if (isViewDestroyed) {

                            }
                        }
                    })
            }

        } else if (item.msgType == MsgTypeEnum.audio) {
            val attachment = item.attachment as AudioAttachment
            // The SDK duration is in milliseconds and integer division keeps whole seconds: 2500
            // becomes 2 and 999 becomes 0.
            entity.time = attachment.duration / 1000
            entity.msgType = MsgType.VIOCE
            entity.setImMessage(item)
            if (!TextUtils.isEmpty(attachment.path)) {
                entity.filePath = attachment.path
            } else {
                NIMClient.getService(MsgService::class.java)
                    .downloadAttachment(item, false)
                    .setCallback(object : RequestCallback<Void> {
                        override fun onSuccess(aVoid: Void?) {
                            if (isViewDestroyed) {
                                return
                            }

                            entity.filePath = attachment.path
                            view.getAdapter().notifyDataSetChanged()
                        }

                        override fun onFailed(i: Int) {
                            if (isViewDestroyed) {

                            }

                        }

                        override fun onException(throwable: Throwable) {
                            if (isViewDestroyed) {

                            }
                        }
                    })

            }
        } else if (item.msgType == MsgTypeEnum.video) {
            val attachment = item.attachment as FileAttachment
            entity.setImMessage(item)
            entity.msgType = MsgType.VIDEO

            val thumbPath = attachment.thumbPath

            // Video entries show only the thumbnail; the download call passes true so only the
            // thumbnail is fetched, and the video file itself is not downloaded here.
            if (!TextUtils.isEmpty(thumbPath)) {
                entity.imagePath = thumbPath
            } else {

                NIMClient.getService(MsgService::class.java)
                    .downloadAttachment(item, true)
                    .setCallback(object : RequestCallback<Void> {
                        override fun onSuccess(aVoid: Void?) {
                            if (isViewDestroyed) {
                                return
                            }

                            entity.imagePath = attachment.thumbPath
                            view.getAdapter().notifyDataSetChanged()
                        }

                        override fun onFailed(i: Int) {
                            if (isViewDestroyed) {

                            }


                        }

                        override fun onException(throwable: Throwable) {
                            if (isViewDestroyed) {
                            }
                        }
                    });


            }


        } else if (item.msgType == MsgTypeEnum.custom) {

            // Custom messages are told apart by their attachment class; the location strings are
            // turned into doubles for the entry, and a sticker sets only the type.
            val attachment = item.attachment;
            if (attachment is LocationAttachments) {


                entity.address = attachment.address
                entity.msgType = MsgType.LOCATION_NEW


                entity.latitude = attachment.latitude.toDouble()
                entity.longitude = attachment.longitude.toDouble()
                entity.title = attachment.title
                entity.map_url = attachment.url
            } else if (attachment is StickerAttachment) {

                entity.msgType = MsgType.STICKER
            }
        } else if (item.msgType == MsgTypeEnum.tip) {
            entity.msgType = MsgType.TIP
        }

        return entity
    }

    /**
     * Request code passed to the map search screen and matched in onActivityResult to find its
     * result.
     */
    private val LOCATION_REQUEST_CODE = 111

    /**
     * Dispatches picker and map results; the whole body sits in a try block, so any exception
     * thrown while reading results or sending is printed and the result is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {

            if (isViewDestroyed) {
                return
            }

            if (resultCode == Activity.RESULT_OK) {
                // Only the first selected media item is sent, even if more than one was chosen.
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // 图片、视频、音频选择结果回调
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)

                    if (!CollectionUtils.isEmpty(selectList)) {

                        val media = selectList[0]
                        val accid = view.getAccid()

                        dealwithImage(accid, media)
                    }

                } else if (requestCode == PictureConfig.REQUEST_CAMERA) {

                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)

                    if (!CollectionUtils.isEmpty(selectList)) {

                        val media = selectList[0];

                        // Camera results are sorted by MIME type: image/jpeg goes to the image
                        // path, video/mp4 to the video path, and any other type is ignored.
                        if (media.mimeType == "image/jpeg") {
                            val accid = view.getAccid()

                            dealwithImage(accid, media)
                        } else if (media.mimeType == "video/mp4") {

                            val accid = view.getAccid()

                            dealwithVideo(accid, media)
                        }

                    }

                } else if (requestCode == LOCATION_REQUEST_CODE) {

                    // The map screen returns its fields as string extras under the keys shown,
                    // with longitude read from the key lontitude.
                    if (null != data && null != data.extras) {
                        val latitude = data.extras!!.getString("latitude")
                        val longitude = data.extras!!.getString("lontitude")

                        val locaAddress = data.extras!!.getString("loca_address")
                        val mapUrl = data.extras!!.getString("map_url")
                        val name = data.extras!!.getString("name")

                        // Both coordinates must be non-empty before anything is sent, which is
                        // also what makes the later !! conversions on them hold.
                        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                            val locationAttachments = LocationAttachments()
                            locationAttachments.latitude = latitude
                            locationAttachments.longitude = longitude
                            locationAttachments.address = locaAddress
                            locationAttachments.url = mapUrl
                            locationAttachments.title = name

                            // enableHistory is turned off in the custom message config for the
                            // location message before it is sent.
                            val config = CustomMessageConfig().apply {
                                enableHistory = false
                            }


                            val message = MessageBuilder.createCustomMessage(
                                view.getAccid(),
                                SessionTypeEnum.P2P,
                                "[位置]",
                                locationAttachments, config
                            )
                            NIMClient.getService(MsgService::class.java)
                                .sendMessage(message, false)


                            // The shown entry is built from the picked values, not from the sent
                            // message, and is inserted at the top like the other outgoing entries.
                            val item = MessageEntity()
                            item.msgType = MsgType.LOCATION_NEW

                            item.isMine = true

                            item.title = name
                            item.latitude = latitude!!.toDouble()
                            item.longitude = longitude!!.toDouble()
                            item.address = locaAddress

                            item.map_url = mapUrl

                            //发送时间
                            item.msgTime = message.time
                            item.setImMessage(message)

                            item.chatType = 1

                            view.getAdapter().addData(0, item)
                            view.scrollToPosition(0)

                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends the chosen picture and shows it at once from its local path.
     */
    private fun dealwithImage(accid: String?, picture: LocalMedia) {


        var path: String

        // A compressed file is used whenever one exists, cropped or not; a crop without
        // compression uses cutPath, and an untouched pick uses the original path.
        if (picture.isCut && !picture.isCompressed) {
            // 裁剪过
            path = picture.cutPath
        } else if (picture.isCompressed || (picture.isCut && picture.isCompressed)) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = picture.compressPath
        } else {
            // 原图
            path = picture.path
        }


        val file = File(path)

        // The file name is passed to the builder together with the file.
        val imMessage = MessageBuilder.createImageMessage(
            accid, SessionTypeEnum.P2P, file, file.name
        )
        NIMClient.getService(MsgService::class.java).sendMessage(imMessage, false)

        val time = imMessage.time
        val entity = MessageEntity()

        //发送时间
        entity.msgTime = time

        entity.isMine = true
        entity.msgType = MsgType.IMAGE
        entity.imagePath = path
        entity.setImMessage(imMessage)

        entity.chatType = 1

        view.getAdapter().addData(0, entity)
        view.scrollToPosition(0)

    }

    /**
     * Checks, copies and sends a picked video; an empty path or a failed check ends it without
     * sending.
     */
    private fun dealwithVideo(accid: String?, video: LocalMedia) {


        val realPath = video.realPath

        if (StringUtil.isEmpty(realPath)) {
            return
        }

        if (!checkVideoFile(realPath)) {
            return
        }


        // The copy is stored under a name built from the file's MD5 and extension, so a clip of
        // any name with hash abc and extension mp4 is written as abc.mp4 in the video storage
        // area.
        var md5 = MD5.getStreamMD5(realPath)
        val ext = FileUtil.getExtensionName(realPath)
        val dstPath =
            StorageUtil.getWritePath(md5 + "." + ext, StorageType.TYPE_VIDEO)
        val state = AttachmentStore.copy(realPath, dstPath)
        // A copy result of -1 is the failure signal; the user gets a toast and nothing is sent.
        if (state == -1L) {
            view.showToast("视频文件异常")
            return
        }

        val file = File(dstPath)
        onVideoPicked(accid, file, md5)

    }


    /**
     * Returns true only if the file exists, is at most 20 MB and passes the StorageUtil format
     * test; each failing test after the existence check shows its own toast.
     */
    private fun checkVideoFile(file: String) : Boolean{
        if (!AttachmentStore.isFileExist(file)) {
            return false
        }


        val videoFile = File(file)
        // The limit is 1024 * 1024 * 20 = 20,971,520 bytes, so a 21,000,000-byte file is refused.
        if (videoFile.length() > 1024 * 1024 * 20) {
            view.showToast("视频文件过大，系统限制为20MB")
            return false
        }

        // check format
        if (!StorageUtil.isInvalidVideoFile(file)) {
            view.showToast("请选择3GP MP4格式的视频文件")
            return false
        }

        return true
    }

    /**
     * Reads duration and size from a temporary MediaPlayer, then sends the video message and adds
     * the entry.
     */
    private fun onVideoPicked(accid: String?, file: File, md5: String) {
        // Core.getContext() must not be null here, or !! throws.
        val mediaPlayer = getVideoMediaPlayer(Core.getContext()!!, file)
        // If no player could be made, duration, height and width fall back to 0 and the video is
        // still sent; the duration is in milliseconds as MediaPlayer reports it.
        val duration: Long = mediaPlayer?.duration?.toLong() ?: 0
        val height: Int = mediaPlayer?.videoHeight?.toInt() ?: 0
        val width: Int = mediaPlayer?.videoWidth?.toInt() ?: 0
        // The player only supplies metadata and is released before sending.
        mediaPlayer?.release()

        val message = MessageBuilder.createVideoMessage(
            accid, SessionTypeEnum.P2P, file, duration, width, height, md5
        )


        NIMClient.getService(MsgService::class.java).sendMessage(message, false)

        val item = MessageEntity()

        //发送时间
        item.msgTime = message.time

        item.isMine = true
        item.msgType = MsgType.VIDEO
        // The outgoing video entry starts with an empty image path, so it is shown without a
        // thumbnail.
        item.imagePath = ""
        item.setImMessage(message)

        item.chatType = 1

        view.getAdapter().addData(0, item)
        view.scrollToPosition(0)

    }


    /**
     * Wraps player creation; MediaPlayer.create returns null when the file cannot be opened, and
     * any thrown exception is printed and also turns into null.
     */
    private fun getVideoMediaPlayer(context: Context, file: File): MediaPlayer? {
        try {
            val uri: Uri = Uri.fromFile(file)
            return MediaPlayer.create(context, uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Both the category and the sticker name must be non-empty; the attachment carries them, and
     * the entry itself stores only the type and the message.
     */
    override fun sendSticker(categoryName: String, stickerName: String) {

        if (TextUtils.isEmpty(categoryName) || TextUtils.isEmpty(stickerName)) {
            return
        }


        val stickerAttachment = StickerAttachment(categoryName, stickerName)

        val imMessage = MessageBuilder.createCustomMessage(view.getAccid(),
            SessionTypeEnum.P2P,
            "贴图消息", stickerAttachment);

        // The time is read before sending, as in sendText, and the entry is shown at once without
        // waiting for the send result.
        val time = imMessage.time
        NIMClient.getService(MsgService::class.java).sendMessage(imMessage, false)

        val entity = MessageEntity()
        entity.msgType = MsgType.STICKER
        entity.isMine = true
        entity.msgTime = time
        entity.setImMessage(imMessage)

        entity.chatType = 1

        view.getAdapter().addData(0, entity)
        view.scrollToPosition(0)

    }


}

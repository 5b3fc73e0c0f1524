/*
 * Groups the chat module's integer constant sets as nested annotation classes inside an interface
 * with no methods. Each annotation carries @IntDef over its own constants, so lint can flag an Int
 * annotated with it that holds an unlisted value. Runtime retention keeps the annotations visible
 * to reflection. Numbering restarts at 1 in each set, so the same number means different things in
 * different sets.
 */
package com.velterio.im.inner

import androidx.annotation.IntDef

interface ChatInner {

    @IntDef(Type.CARE, Type.CHAT)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type {
        companion object {
            const val CARE = 1
            const val CHAT = 2
        }
    }

    @IntDef(
        ViewType.TEXT_RECEIVE,
        ViewType.TEXT_SEND,
        ViewType.IMAGE_SEND,
        ViewType.IMAGE_RECEIVE,
        ViewType.VIOCE_SEND,
        ViewType.VIOCE_RECEIVE,
        ViewType.VIDEO_SEND,
        ViewType.VIDEO_RECEIVE,
        ViewType.LOCATION_SEND,
        ViewType.LOCATION_RECEIVE,
        ViewType.TEXT_TIP_RECEIVE,
        ViewType.TEXT_TIP_SEND,
        ViewType.STICKER_SEND,
        ViewType.STICKER_RECEIVE
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ViewType {
        companion object {
            const val TEXT_RECEIVE = 1
            const val TEXT_SEND = 2
            const val IMAGE_RECEIVE = 3
            const val IMAGE_SEND = 4
            const val VIOCE_RECEIVE = 5
            const val VIOCE_SEND = 6
            const val VIDEO_RECEIVE = 7
            const val VIDEO_SEND = 8
            const val LOCATION_RECEIVE = 9
            const val LOCATION_SEND = 10
            const val TEXT_TIP_RECEIVE = 11
            const val TEXT_TIP_SEND = 12
            const val STICKER_RECEIVE = 13
            const val STICKER_SEND = 14
        }
    }

    @IntDef(
        MsgType.TEXT,
        MsgType.IMAGE,
        MsgType.VIOCE,
        MsgType.VIDEO,
        MsgType.LOCATION_NEW,
        MsgType.TIP,
        MsgType.STICKER
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class MsgType {
        companion object {
            const val TEXT = 1
            const val IMAGE = 2
            const val VIOCE = 3
            const val VIDEO = 4
            const val LOCATION_NEW = 5
            const val TIP = 6
            const val STICKER = 7
        }
    }

    @IntDef(InputType.TEXT, InputType.VIOCE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class InputType {
        companion object {
            const val TEXT = 1 //文字
            const val VIOCE = 2 //语音
        }
    }

    @IntDef(ModuleType.VISIBLE, ModuleType.GONE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ModuleType {
        companion object {
            const val VISIBLE = 1 //显示
            const val GONE = 2 //消失
        }
    }

    /**
     * SINGLE is the only listed value, so it is the only one an annotated Int may take.
     */
    @IntDef(ChatType.SINGLE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ChatType {
        companion object {
            const val SINGLE = 1 //单聊
        }
    }

    @IntDef(PermissionType.ALBUM, PermissionType.CAMERA)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PermissionType {
        companion object {
            const val ALBUM = 1 //相册
            const val CAMERA = 2 //相机
        }
    }

}

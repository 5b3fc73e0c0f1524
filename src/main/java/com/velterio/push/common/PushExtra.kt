/*
 * Holds string constants. Param names fields for passing push data around, and Key names the
 * fields that OpenClickActivity reads from a clicked notification's JSON payload.
 */
package com.velterio.push.common

interface PushExtra {

    interface Param {
        companion object {
            const val PUSH_CONTENT = "push_content"
            const val PUSH_EXTRA = "push_extras"
            const val PUSH_TITLE = "push_title"
        }
    }

    interface Key {
        companion object {
            const val KEY_CONTENT = "n_content"
            const val KEY_EXTRAS = "n_extras"
            const val KEY_TITLE = "n_title"
            const val KEY_MSGID = "msg_id"
            const val KEY_WHICH_PUSH_SDK = "rom_type"
        }
    }
}

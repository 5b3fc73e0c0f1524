/*
 * Groups Int constant sets for the home screens, each wrapped in an @IntDef annotation so lint
 * flags Int arguments outside the listed constants. Nothing is checked at runtime.
 */
package com.velterio.bracelet.model.home.inner

import androidx.annotation.IntDef

interface MainInner {
    @IntDef(TabIndex.HOME, TabIndex.CARE, TabIndex.CLOCK, TabIndex.MESSAGE, TabIndex.MY)
    annotation class TabIndex {
        companion object {
            const val HOME = 0 //主页
            const val CLOCK = 1//运动
            const val CARE = 2//关怀
            const val MESSAGE = 3//消息
            const val MY = 4//我的
        }
    }

    @IntDef(ClockIndex.RECOMMOND, ClockIndex.FOCUS, ClockIndex.MINE)
    annotation class ClockIndex {
        companion object {
            const val RECOMMOND = 0 //推荐
            const val FOCUS = 1//关注
            const val MINE = 2//我的
        }
    }

    @IntDef(Behavior.LAND, Behavior.OPEN)
    annotation class Behavior {
        companion object {
            const val LAND = 0 //落地页
            const val OPEN = 1//打开app
        }
    }

    @IntDef(RefreshMode.NORMAL, RefreshMode.BAND)
    annotation class RefreshMode {
        companion object {
            const val NORMAL = 0 //普通模式
            const val BAND = 1//绑定模式
        }
    }
}

package com.velterio.bracelet.model.bluetooth.inner

import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface BandSettingNewsContract {
    interface Model : IBaseYuboModel {

    }

    interface View : IBaseYuboView {
    }

    interface Presenter : IBaseYuboPresenter {
        /**
         * 发送信息
         *
         * @param messageId
         * @param type      01 表示电话，02 表示短信，03 表示来电拒接，04 表示来电接听
         * @param content   message where on （not null,format:UTF-8）
         */
        fun sendMessage(messageId: Int, type: Int, content: String?)

    }
}

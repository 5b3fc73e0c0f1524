package com.velterio.push.jpush

import cn.jpush.android.service.JCommonService

/**
 * 继承 JCommonService
 */
class JPushService : JCommonService() {
}

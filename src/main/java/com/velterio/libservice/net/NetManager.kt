/*
 * Wraps each backend endpoint of ApiService in one method that builds a request body with
 * RequestBodyBuilder, or for nested payloads a Gson JsonObject placed under a "data" key. Each
 * method then hands the resulting call and the caller's listener to parseNetData or
 * parseThirdNetData, which come from BaseNet. Data flows from the caller's arguments into the
 * builder, through apiService, into the BaseNet parser and on to the listener. The only state
 * shared across calls is the lazily created apiService, and updFollow and addFollow also read the
 * saved session from CacheHelper. A few methods check their input first and only show a toast on
 * failure, while the two band report methods run synchronously and return a Boolean instead of
 * using a listener.
 */
package com.velterio.libservice.net

import android.text.TextUtils

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonObject
import com.velterio.libcommon.net.RetrofitUtils
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.AccidBean
import com.velterio.libservice.bean.AliOssTokenBean
import com.velterio.libservice.bean.BandBaseInfoBean
import com.velterio.libservice.bean.BandSleepInfoBean
import com.velterio.libservice.bean.CareFriendsBean
import com.velterio.libservice.bean.ClockDetailBean
import com.velterio.libservice.bean.ClockRecommonBean
import com.velterio.libservice.bean.ClockReplyListBean
import com.velterio.libservice.bean.CommentListBean
import com.velterio.libservice.bean.EventAddYuBeiBean
import com.velterio.libservice.bean.EventPlanningBean
import com.velterio.libservice.bean.FollowListBean
import com.velterio.libservice.bean.GetUserInfosBean
import com.velterio.libservice.bean.HealthReportBean
import com.velterio.libservice.bean.HomeInfoBean
import com.velterio.libservice.bean.LastModifyTimeBean
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.bean.ListOfRunningListBean
import com.velterio.libservice.bean.MyClockBean
import com.velterio.libservice.bean.RedBagBalanceBean
import com.velterio.libservice.bean.SearchUserBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.bean.StepRankingBean
import com.velterio.libservice.bean.TaskListBean
import com.velterio.libservice.bean.TestBean
import com.velterio.libservice.bean.TodayClockBean
import com.velterio.libservice.bean.UpdateActivityUserBean
import com.velterio.libservice.bean.UserInfoBean
import com.velterio.libservice.bean.WeatherInfoBean
import com.velterio.libservice.bean.WeeklyShareTokenBean
import com.velterio.libservice.sharepreference.CacheHelper

import java.io.IOException

/**
 * A Kotlin object, so a single instance exists per process and every caller shares the same
 * apiService; methods take all request data as arguments and keep nothing between calls.
 */
object NetManager : BaseNet() {

    /**
     * Built on first access and reused by every method afterwards; Kotlin's default lazy mode
     * synchronizes that first creation, so concurrent first calls still yield one instance.
     */
    private val apiService: ApiService by lazy {
        RetrofitUtils.create(ApiService::class.java)
    }

    /**
     * 获取店铺数据
     */
    fun getStoreList(offset: Int, length: Int, httpTaskListener: BaseUIHttpTaskListener<List<TestBean>>) {
        // Only offset and length come from the caller; CategoryID, lon and lat are constants here,
        // so every call queries with the same category and position values.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("CategoryID", -2)
                .addParams("offset", offset)
                .addParams("length", length)
                .addParams("lon", 118.602674)
                .addParams("lat", 24.889703)
                .build()
        // The listener's type argument, List<TestBean>, is the shape the parsed result is expected
        // to take for this endpoint.
        parseNetData(apiService.getStoreList(
                requestBodyBuilder),
                httpTaskListener)
    }

    /**
     * 获取关注好友列表
     */
    fun getFollowDailyList(offset: Int = 0, length: Int = 20, search: String = "",
                           httpTaskListener: BaseUIHttpTaskListener<List<CareFriendsBean>>) {
        // Paging keys here are capitalized (Search, Offset, Length), while the dynamic-list
        // methods further down use lowercase offset and length; keep each spelling as it stands.
        // Results are always requested sorted by ID descending.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("Search", search)
                .addParams("Offset", offset)
                .addParams("Length", length)
                .addParams("Dir", "DESC")
                .addParams("Sort", "ID")
                .build()
        parseNetData(
                apiService.getFollowDailyList(requestBodyBuilder),
                httpTaskListener)
    }

    /**
     * 登陆
     */
    fun codeLogin(phone: String, verifycode: String, registrationID: String, code: String, password: String,
                  httpTaskListener: BaseUIHttpTaskListener<List<SessionBean>>) {
        // Every argument is forwarded unchecked under its key, unlike changePassword, which
        // validates first; the appid value is fixed and not supplied by the caller.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("account", phone)
                .addParams("appid", "YOUR_WECHAT_APP_ID")
                .addParams("verifyCode", verifycode)
                .addParams("registrationID", registrationID)
                .addParams("code", code)
                .addParams("password", password)
                .build()

        parseNetData(apiService.codeLogin(requestBodyBuilder),
                httpTaskListener)
    }

    /**
     * 微信授权登陆
     */
    fun weChatAuthInput(code: String, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // Only the authorization code varies per call; Paytype, EncryptedData and IV are fixed
        // values.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("Code", code)
                .addParams("Paytype", "WECHAT_HEALTHYPP_PAY")
                .addParams("EncryptedData", "")
                .addParams("IV", "")
                .build()

        parseNetData(apiService.weChatAuth(requestBodyBuilder),
                httpTaskListener)
    }

    /**
     * 获取短信验证码
     */
    fun sendSMSMessage(phone: String,  httpTaskListener: BaseUIHttpTaskListener<String>) {
        // The phone number is sent without the format check used by verifyRegistered and
        // changePassword, so an invalid number reaches the server.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("phone", phone)
                .build()

        parseNetData(apiService.sendSMSMessage(requestBodyBuilder),
                httpTaskListener)
    }

    /**
     * 登陆验证短信验证码
     */
    fun unLoginVerifySMSCode(phone: String, verifyCode: String, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // Keys are lowercase account and verifyCode; bindAccount sends the same two values under
        // capitalized Account and VerifyCode for a different endpoint.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("account", phone)
                .addParams("verifyCode", verifyCode)
                .build()

        parseNetData(apiService.unLoginVerifySMSCode(requestBodyBuilder),
                httpTaskListener)
    }

    /**
     * 绑定手机号
     */
    fun bindAccount(phone: String, verifyCode: String, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // Capitalized key names distinguish this body from unLoginVerifySMSCode's; do not merge
        // the two builders.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("Account", phone)
                .addParams("VerifyCode", verifyCode)
                .build()

        parseNetData(apiService.bindAccount(requestBodyBuilder),
                httpTaskListener)
    }

    /**
     * 验证手机是否注册
     */
    fun verifyRegistered(phone: String, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // The check runs before any request is built, so an invalid number produces no network
        // call at all.
        when {
            // On this branch only a toast is shown and httpTaskListener is never invoked, so
            // callers waiting on a callback get none; for example "12345" fails
            // RegexUtils.isMobileSimple and stops here.
            !RegexUtils.isMobileSimple(phone) -> ToastUtils.showShort("请输入正确的手机号码")

            else -> {
                val requestBodyBuilder = RequestBodyBuilder()
                        .addParams("account", phone)
                        .build()
                parseNetData(apiService.verifyRegistered(requestBodyBuilder),
                        httpTaskListener)
            }
        }
    }

    /**
     * 修改密码
     */
    fun changePassword(phone: String, pwd: String, verifycode: String,
                       httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // Branches are tried top to bottom and only the first failing check shows its toast; the
        // phone format is checked before the code, and the code before the password length.
        when {
            !RegexUtils.isMobileSimple(phone) -> ToastUtils.showShort("请输入正确的手机号码")

            TextUtils.isEmpty(verifycode) -> ToastUtils.showShort("请输入验证码")

            // Accepted lengths are 6 through 16 inclusive: "abc12" has length 5 and is rejected,
            // "abc123" passes, and a 17-character password is rejected.
            StringUtils.length(pwd) < 6 || StringUtils.length(pwd) > 16 -> ToastUtils.showShort("请输入6-16位数密码")

            else -> {
                // Reached only when all three checks pass; like the other failed-check branches,
                // the earlier ones never call the listener.
                val requestBodyBuilder = RequestBodyBuilder()
                        .addParams("account", phone)
                        .addParams("newpassword", pwd)
                        .addParams("verifycode", verifycode)
                        .build()

                parseNetData(apiService.changePassword(requestBodyBuilder),
                        httpTaskListener)
            }
        }
    }

    /**
     * 注册
     */
    fun register(phone: String, verifycode: String, password: String, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // No local validation happens here; avatarUrl and recommendcode are always sent without
        // caller-supplied content.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("account", phone) //账号/手机
                .addParams("password", password) //密码
                .addParams("verifycode", verifycode) //验证码
                .addParams("avatarUrl", "")
                .addParams("recommendcode", "")
                .build()
        parseNetData(apiService.register(requestBodyBuilder),
                httpTaskListener)
    }

    /**
     * 获取个人健康数据
     */
    fun getDaily(data: String = "", httpTaskListener: BaseUIHttpTaskListener<ListOfRunningDailyBean>) {
        // The data string is passed through unparsed, so its format is entirely the caller's
        // responsibility; the default sends an empty value.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()

        parseNetData(apiService.getDaily(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取活动详情数据
     */
    fun getActivityAllById(data: String = "", httpTaskListener: BaseUIHttpTaskListener<EventPlanningBean>) {
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()

        parseNetData(apiService.getActivityAllById(requestBodyBuilder), httpTaskListener)
    }


    /**
     * 参加活动
     */
    fun updActivityUser(data: String = "", httpTaskListener: BaseUIHttpTaskListener<UpdateActivityUserBean>) {
        // Same single "data" key pattern as getDaily, with the result typed as
        // UpdateActivityUserBean.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()

        parseNetData(apiService.updActivityUser(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 退出登录，注销推送注册id
     */
    fun loginOut(data: String = "", httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // The caller's value goes out under the key regid, not data, even though the parameter is
        // named data.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("regid", data)
                .build()

        parseNetData(apiService.loginOut(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取个人时间段内健康数据
     */
    fun getDailyList(startData: String = "", endData: String = "", httpTaskListener: BaseUIHttpTaskListener<ListOfRunningListBean>) {
        // Both range ends default to empty strings and are forwarded as given; no ordering between
        // start and end is enforced here.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("StartTime", startData)
                .addParams("EndTime", endData)
                .build()

        parseNetData(apiService.getDailyList(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取预备金
     */
    fun getRedBagBalanceList(offset: Int = 0, length: Int = 20, search: String = "", httpTaskListener: BaseUIHttpTaskListener<List<RedBagBalanceBean>>) {
        // Same paging and sort shape as getFollowDailyList, with the caller able to filter through
        // search.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("Search", search)
                .addParams("Offset", offset)
                .addParams("Length", length)
                .addParams("Dir", "DESC")
                .addParams("Sort", "ID")
                .build()

        parseNetData(apiService.getRedBagBalanceList(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取任务列表
     */
    fun getActivityList(offset: Int = 0, length: Int = 20, search: String = "", httpTaskListener: BaseUIHttpTaskListener<List<TaskListBean>>) {
        // Identical body to getRedBagBalanceList; only the endpoint and the listener's element
        // type differ.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("Search", search)
                .addParams("Offset", offset)
                .addParams("Length", length)
                .addParams("Dir", "DESC")
                .addParams("Sort", "ID")
                .build()

        parseNetData(apiService.getActivityList(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取当日步数排行
     */
    fun getStepRankingDay(offset: Int = 0, length: Int = 20, httpTaskListener: BaseUIHttpTaskListener<List<StepRankingBean>>) {
        // Search is fixed to empty here, so callers cannot filter the ranking, only page it.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("Search", "")
                .addParams("Offset", offset)
                .addParams("Length", length)
                .addParams("Dir", "DESC")
                .addParams("Sort", "ID")
                .build()

        parseNetData(apiService.getStepRankingDay(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取时间段内步数排行
     */
    fun getStepRanking(offset: Int = 0, length: Int = 20, startTime: String, endTime: String, httpTaskListener: BaseUIHttpTaskListener<List<StepRankingBean>>) {
        // offset and length have defaults but come before the required startTime and endTime, so a
        // caller that wants the defaults must pass the time bounds as named arguments.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("Search", "")
                .addParams("Offset", offset)
                .addParams("Length", length)
                .addParams("Dir", "DESC")
                .addParams("Sort", "ID")
                .addParams("StartTime", startTime)
                .addParams("EndTime", endTime)
                .build()

        parseNetData(apiService.getStepRanking(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取本周WeeklyShareToken
     */
    fun getWeeklyShareToken(httpTaskListener: BaseUIHttpTaskListener<WeeklyShareTokenBean>) {

        // The range is computed at call time from DateUtil rather than passed in, so the week sent
        // depends on the moment of the call.
        val beginDayOfWeek = DateUtil.getBeginDayOfWeek()
        val endDayOfWeek = DateUtil.getEndDayOfWeek()

        // Both ends are formatted with the same DateUtil pattern argument, so StartTime and
        // EndTime reach the server in matching formats.
        val beginDay = DateUtil.getTimeString(beginDayOfWeek, 11)
        val endDay = DateUtil.getTimeString(endDayOfWeek, 11)

        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("StartTime", beginDay)
                .addParams("EndTime", endDay)
                .build()

        parseNetData(apiService.getWeeklyToken(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 添加预备金
     */
    fun addRedBagBalanceByActivity(data: String, httpTaskListener: BaseUIHttpTaskListener<EventAddYuBeiBean>) {
        // The data string is forwarded unchanged; the result is typed as EventAddYuBeiBean.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()

        parseNetData(apiService.addRedBagBalanceByActivity(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 绑定手环
     */
    fun bindBraceletMac(braceletMac: String, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // The identifier is sent as given, with no format check on the client.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("BraceletMac", braceletMac)
                .build()

        parseNetData(apiService.bindBraceletMac(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 解绑手环
     */
    fun unBindBraceletMac(httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // No parameters are added; the body holds only whatever RequestBodyBuilder.build adds by
        // itself.
        val requestBodyBuilder = RequestBodyBuilder()
                .build()

        parseNetData(apiService.unbindBraceletMac(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取个人心率健康数据
     */
    fun getHeartRateDaily(data: String = "", httpTaskListener: BaseUIHttpTaskListener<ListOfRunningDailyBean>) {
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()

        parseNetData(apiService.getDaily(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取扩展健康数据
     */
    fun getDailyEx(data: String = "", httpTaskListener: BaseUIHttpTaskListener<ListOfRunningDailyBean>) {
        // Same body shape as getDaily but sent to the separate getDailyEx endpoint.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()

        parseNetData(apiService.getDailyEx(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取时间段内心率数据
     */
    fun getHeartRateDailyList(startData: String = "", endData: String = "", httpTaskListener: BaseUIHttpTaskListener<ListOfRunningListBean>) {
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("StartTime", startData)
                .addParams("EndTime", endData)
                .build()

        parseNetData(apiService.getDailyList(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取个人睡眠健康数据
     */
    fun getSleepDetailDaily(data: String = "", httpTaskListener: BaseUIHttpTaskListener<ListOfRunningDailyBean>) {
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()

        parseNetData(apiService.getDaily(requestBodyBuilder), httpTaskListener)
    }


    /**
     * 获取时间段内睡眠数据
     */
    fun geSleepDetailDailyList(startData: String = "", endData: String = "", httpTaskListener: BaseUIHttpTaskListener<ListOfRunningListBean>) {
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("StartTime", startData)
                .addParams("EndTime", endData)
                .build()

        parseNetData(apiService.getDailyList(requestBodyBuilder), httpTaskListener)
    }


    /**
     * 上报手环基础信息 同步方式获取
     */
    fun reportBandBaseData(list : List<BandBaseInfoBean>,sign : String): Boolean {
        // Synchronous: it returns a Boolean instead of using a listener, so it must run off the
        // Android main thread, where blocking network calls are not allowed. The list goes under
        // data and the signature under Sign in the same body.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", list)
                .addParams("Sign", sign)
                .build()
        // Retrofit's execute blocks until the server answers and throws IOException on transport
        // failure; that exception propagates straight out of this method to the caller.
        val response = apiService.reportBandBaseData(requestBodyBuilder).execute()
        // Only the HTTP status is checked and the body is never read: a 2xx code returns true, and
        // for example a 500 returns false.
        return response.isSuccessful
    }



    /**
     * 上报睡眠信息 同步方式获取
     */
    @Throws(IOException::class)
    fun reportBandSleepData(list : List<BandSleepInfoBean>): Boolean {
        // Like reportBandBaseData it blocks the calling thread, but it sends no Sign field. The
        // @Throws annotation makes Java callers handle the IOException that execute can raise.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", list)
                .build()
        // A transport failure escapes as IOException, while a non-2xx reply returns false, so
        // callers must handle both outcomes separately.
        val response = apiService.reportBandSleepData(requestBodyBuilder).execute()
        return response.isSuccessful
    }

    /**
     * 天气接口
     */
    fun loadWeatherInfo(httpTaskListener: BaseUIHttpTaskListener<WeatherInfoBean>) {
        // No RequestBodyBuilder is used here; the host constant and fixed arguments go straight to
        // loadWeather, and the result is routed through parseThirdNetData rather than
        // parseNetData.
        parseThirdNetData(apiService.loadWeather(URLConstant.HOST_WEATHER, 0, "YOUR_APP_SECRET","v6"), httpTaskListener)
    }

    /**
     * 加载主页信息
     */
    fun loadHomeInfo(httpTaskListener: BaseUIHttpTaskListener<HomeInfoBean>) {
        // An empty builder is still built and sent; loadLastModifyTime, loadUserInfo,
        // loadTodayClockInfo and getAliOssToken follow the same pattern with their own endpoints.
        val builder = RequestBodyBuilder().build()
        parseNetData(apiService.loadHomeInfo(builder), httpTaskListener)
    }

    /**
     * 加载最后修改时间
     */
    fun loadLastModifyTime(httpTaskListener: BaseUIHttpTaskListener<LastModifyTimeBean>) {
        val builder = RequestBodyBuilder().build()
        parseNetData(apiService.loadLastModifyTime(builder), httpTaskListener)
    }

    /**
     * 获取用户信息
     */
    fun loadUserInfo(httpTaskListener: BaseUIHttpTaskListener<UserInfoBean>) {
        val builder = RequestBodyBuilder().build()
        parseNetData(apiService.loadUserInfo(builder), httpTaskListener)
    }

    /**
     * 用户增加预备金
     */
    fun addRedBagBalance(data: Int = 0, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // The amount is an Int under data; the default of 0 is sent if the caller omits it.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()
        parseNetData(apiService.addRedBagBalance(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取推荐动态列表
     */
    fun loadDynamicList(offset: Int, length: Int, httpTaskListener: BaseUIHttpTaskListener<List<ClockRecommonBean>>) {
        // Lowercase offset and length keys are used by all three dynamic-list methods; only the
        // endpoint differs between recommended, followed and own lists.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("offset", offset)
                .addParams("length", length)
                .build()
        parseNetData(apiService.getDynamicList(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取关注动态列表
     */
    fun loadDynamicFollowList(offset: Int, length: Int, httpTaskListener: BaseUIHttpTaskListener<List<ClockRecommonBean>>) {
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("offset", offset)
                .addParams("length", length)
                .build()
        parseNetData(apiService.getDynamicFollowList(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取我的动态列表
     */
    fun loadDynamicMyList(offset: Int, length: Int, httpTaskListener: BaseUIHttpTaskListener<List<MyClockBean>>) {
        // The result type is MyClockBean, unlike the two lists above, which use ClockRecommonBean.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("offset", offset)
                .addParams("length", length)
                .build()
        parseNetData(apiService.getDynamicMyList(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取微信小程序码
     */
    fun getWeChatAppQRCode(code: String, httpTaskListener: BaseUIHttpTaskListener<String>) {
        // The code is spliced into the page path's query string without encoding; for example code
        // "AB12" produces "/pages/index/index?recommendCode=AB12&type=p2p&out=true".
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("path", "/pages/index/index?recommendCode=$code&type=p2p&out=true")
                .addParams("appid", "YOUR_MINI_PROGRAM_APP_ID")
                .build()

        parseNetData(apiService.getWeChatAppQRCode(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取今日打卡配置
     */
    fun loadTodayClockInfo(httpTaskListener: BaseUIHttpTaskListener<TodayClockBean>) {
        // An empty body is sent to getDynamicConfig, with the result parsed as TodayClockBean.
        val builder = RequestBodyBuilder().build()
        parseNetData(apiService.getDynamicConfig(builder), httpTaskListener)
    }

    /**
     * 搜索好友
     */
    fun searchUser(data: String = "", httpTaskListener: BaseUIHttpTaskListener<in List<SearchUserBean>>) {
        // The listener uses in-projection, so a listener declared for a supertype of
        // List<SearchUserBean>, such as BaseUIHttpTaskListener<Any>, can also be passed.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()
        parseNetData(apiService.searchUser(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取好友信息
     */
    fun getFollowInfo(followId: String = "", date: String = "", httpTaskListener: BaseUIHttpTaskListener<HealthReportBean>) {
        // The two values are nested in their own JsonObject, which then becomes the data value,
        // rather than being sent as top-level keys.
        val paramsJson = JsonObject()
        paramsJson.addProperty("FollowID", followId)
        paramsJson.addProperty("Date", date)
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", paramsJson)
                .build()
        parseNetData(apiService.getFollowInfo(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 添加好友
     */
    fun addFollow(followShid: String = "", followType: String = "", httpTaskListener: BaseUIHttpTaskListener<in Any>) {
        val paramsJson = JsonObject()
        // Reads the stored session through CacheHelper on every call; nothing is cached in this
        // object.
        val session = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
        // Without a stored session, SHID is left out of the JSON entirely, and the request is
        // still sent.
        if (session != null) {
            paramsJson.addProperty("SHID", session.userid)
        }
        paramsJson.addProperty("FollowSHID", followShid)
        paramsJson.addProperty("NameRemarks", "")
        // Status, ID and the other fixed fields are added as JSON strings, not numbers, because
        // addProperty receives String values.
        paramsJson.addProperty("Status", "1")
        paramsJson.addProperty("FollowType", followType)
        paramsJson.addProperty("CreateTime", "")
        paramsJson.addProperty("LastModifyTime", "")
        paramsJson.addProperty("ID", "0")
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", paramsJson)
                .build()
        // Shares the addFollow endpoint with addClockFollow, which takes a caller-built JSON
        // instead of assembling one here.
        parseNetData(apiService.addFollow(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 发表打卡
     */
    fun reportClockInfo(data: JsonObject, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // The caller's JsonObject is placed under data unchanged; this method adds and checks no
        // fields.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()
        parseNetData(apiService.addDynamicInfo(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取打卡详情
     */
    fun loadClockDetail(data: Int, httpTaskListener: BaseUIHttpTaskListener<ClockDetailBean>) {
        // The Int identifier goes straight under data; delClockDetail uses the same shape for the
        // delete endpoint.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()
        parseNetData(apiService.getDynamicInfo(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 删除打卡
     */
    fun delClockDetail(data: Int, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()
        parseNetData(apiService.delDynamicInfo(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 添加打卡评论
     */
    fun addDynamicComment(data: JsonObject, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()
        parseNetData(apiService.addDynamicComment(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取打卡评论列表
     */
    fun loadCommentList(clockid: Int, offset: Int, length: Int, httpTaskListener: BaseUIHttpTaskListener<List<CommentListBean>>) {
        // The clock id is sent under the Search key, not under its own key, and paging uses
        // lowercase offset and length.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("Search", clockid)
                .addParams("offset", offset)
                .addParams("length", length)
                .build()
        parseNetData(apiService.getDynamicCommentList(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 打卡点赞
     */
    fun addDynamicLike(data: JsonObject, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // Caller-built JSON goes under data; delDynamicLike sends the same shape to the removal
        // endpoint.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()
        parseNetData(apiService.addDynamicLike(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 取消打卡点赞
     */
    fun delDynamicLike(data: JsonObject, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()
        parseNetData(apiService.delDynamicLike(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 关注打卡用户
     */
    fun addClockFollow(data: JsonObject, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // Uses the same endpoint as addFollow, but the caller must supply every field, including
        // any SHID, because the session is not read here.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()
        parseNetData(apiService.addFollow(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 取消关注打卡用户
     */
    fun delClockFollow(data: JsonObject, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // Removal goes through the updFollow endpoint, the same one updFollow uses, with a
        // caller-built body instead of one assembled from the session.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", data)
                .build()
        parseNetData(apiService.updFollow(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取打卡评论回复列表
     */
    fun loadClockReplyList(commentId: Int, offset: Int, length: Int, httpTaskListener: BaseUIHttpTaskListener<List<ClockReplyListBean>>) {
        // The comment id is sent under Search, mirroring loadCommentList's use of that key for the
        // clock id.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("Search", commentId)
                .addParams("offset", offset)
                .addParams("length", length)
                .build()
        parseNetData(apiService.getDynamicReplyList(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 获取阿里Oss token
     */
    fun getAliOssToken(httpTaskListener: BaseUIHttpTaskListener<AliOssTokenBean>) {
        val builder = RequestBodyBuilder().build()
        parseNetData(apiService.getAliOssToken(builder), httpTaskListener)
    }

    /**
     * 获取好友请求列表
     */
    fun getFollowRequestList(offset: Int = 0, length: Int = 20, httpTaskListener: BaseUIHttpTaskListener<List<FollowListBean>>) {
        // Search is fixed to empty, so only paging is under the caller's control; sorting is
        // always ID descending.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("Search", "")
                .addParams("Offset", offset)
                .addParams("Length", length)
                .addParams("Dir", "DESC")
                .addParams("Sort", "ID")
                .build()

        parseNetData(
                apiService.getFollowRequestList(requestBodyBuilder),
                httpTaskListener)
    }

    /**
     * 修改好友
     */
    fun updFollow(followShid: String, id: String, status: String, nameRemarks: String, httpTaskListener: BaseUIHttpTaskListener<in Any>) {
        val paramsJson = JsonObject()
        // As in addFollow, a missing session leaves SHID out of the JSON but still sends the
        // request.
        val session = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
        if (session != null) {
            paramsJson.addProperty("SHID", session.userid)
        }
        paramsJson.addProperty("FollowSHID", followShid)
        // ID and Status come from the caller as strings, and all four fields are nested under
        // data.
        paramsJson.addProperty("ID", id)
        paramsJson.addProperty("Status", status)
        paramsJson.addProperty("NameRemarks", nameRemarks)
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", paramsJson)
                .build()
        parseNetData(apiService.updFollow(requestBodyBuilder), httpTaskListener)
    }

    /**
     * 修改头像
     */
    fun updateHead(avatarurl: String, httpTaskListener: BaseUIHttpTaskListener<Any>) {
        // Sends only avatarurl, and to apiService.updateUserInfo; the NetManager method named
        // updateUserInfo below targets a different endpoint, updateBraceletUserInfo.
        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("avatarurl", avatarurl)
                .build()

        parseNetData(apiService.updateUserInfo(
                requestBodyBuilder),
                httpTaskListener)
    }

    /**
     * 修改手环用户信息
     */
    fun updateUserInfo(userName: String,
                       sex: String,
                       age: String,
                       height: String,
                       weight: String,
                       step: String,
                       httpTaskListener: BaseUIHttpTaskListener<Any>) {

        // All six values are sent as JSON strings in a nested object; the key spellings, including
        // lowercase sex, are kept exactly as the endpoint receives them.
        val paramsJson = JsonObject()
        paramsJson.addProperty("NickName", userName)
        paramsJson.addProperty("UserHeight", height)
        paramsJson.addProperty("UserWeight", weight)
        paramsJson.addProperty("sex", sex)
        paramsJson.addProperty("Age", age)
        paramsJson.addProperty("TargetStep", step)

        val requestBodyBuilder = RequestBodyBuilder()
                .addParams("data", paramsJson)
                .build()

        parseNetData(apiService.updateBraceletUserInfo(
                requestBodyBuilder),
                httpTaskListener)
    }

    /**
     * The listener is typed to the whole CommonResponse wrapper, not just AccidBean, and the call
     * goes through parseThirdNetData, as loadWeatherInfo does.
     */
    fun getAccid(receiveUserid: Int, httpTaskListener: BaseUIHttpTaskListener<CommonResponse<AccidBean>>) {
        val value = RequestBodyBuilder()
                .addParams("receiveUserid", receiveUserid)
                .build()
        parseThirdNetData(apiService.getAccid(value), httpTaskListener)
    }

    /**
     * Unlike the two accid lookups around it, this method goes through parseNetData, and its
     * listener receives a list of GetUserInfosBean.Data.
     */
    fun getUserInfos(accids: String, loginAccid: String, httpTaskListener: BaseUIHttpTaskListener<List<GetUserInfosBean.Data>>) {
        val value = RequestBodyBuilder()
                .addParams("accids", accids)
                .addParams("loginAccid", loginAccid)
                .build()
        parseNetData(apiService.getUserInfos(value), httpTaskListener)
    }

    /**
     * Same response handling as getAccid, parseThirdNetData with a CommonResponse<AccidBean>
     * listener, but looked up by the login accid instead of a user id.
     */
    fun getUserinfoByAccid(loginAccid: String, httpTaskListener: BaseUIHttpTaskListener<CommonResponse<AccidBean>>) {
        val value = RequestBodyBuilder()
                .addParams("loginAccid", loginAccid)
                .build()
        parseThirdNetData(apiService.getUserinfoByAccid(value), httpTaskListener)
    }
}

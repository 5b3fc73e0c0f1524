/*
 * Declares the Retrofit interface for the app's backend. Each method maps one endpoint to a Call,
 * which the caller passes to BaseNet to be enqueued. Every method except loadWeather POSTs a
 * single JSON RequestBody, usually made by RequestBodyBuilder, and expects a CommonResponse whose
 * data is typed per endpoint, so those Calls belong with BaseNet.parseNetData. loadWeather is a
 * GET to a full @Url with query parameters and returns an unwrapped WeatherInfoBean body, so it
 * must go through parseThirdNetData instead. Paths that start with "/" resolve from the host root,
 * while the "Home/..." and "YunXin/..." paths resolve under the base URL's own path.
 */
package com.velterio.libservice.net

import com.velterio.libservice.bean.AccidBean
import com.velterio.libservice.bean.AliOssTokenBean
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
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit creates the implementation at runtime, so each method's declared return type decides
 * how the body is converted. CommonResponse<Any> leaves data without a bean type, while a named
 * bean type has the converter fill that class. The mix of nullable and non-null Call and
 * CommonResponse types only changes what the Kotlin caller must null-check. BaseNet accepts
 * Call<*>? either way.
 */
interface ApiService {
    /**
     * 发送短信验证码
     */
    @POST("Home/SendSMSMessage")
    fun sendSMSMessage(@Body requestBody: RequestBody?): Call<CommonResponse<String>>

    /**
     * 验证码登录
     */
    @POST("Home/CodeLogin")
    fun codeLogin(@Body requestBody: RequestBody?): Call<CommonResponse<List<SessionBean>>>

    /**
     * 登出
     */
    @POST("/Home/LoginOut")
    fun loginOut(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 微信授权
     */
    @POST("Home/WeChatAuth")
    fun weChatAuth(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 非登录状态验证手机号接口
     */
    @POST("Home/UnLoginVerifySMSCode")
    fun unLoginVerifySMSCode(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 注册接口
     */
    @POST("Home/Register")
    fun register(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 验证手机号是否被注册
     */
    @POST("Home/VerifyRegistered")
    fun verifyRegistered(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 修改登录密码
     */
    @POST("Home/ChangePassword")
    fun changePassword(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 上传日常步数数据
     */
    @POST("/Bracelet/SaveDataList")
    fun reportBandBaseData(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 上传睡眠数据
     */
    @POST("/Bracelet/SaveSleepList")
    fun reportBandSleepData(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 获取用户档案
     */
    @POST("/Bracelet/GetUserInfo")
    fun loadUserInfo(@Body requestBody: RequestBody?): Call<CommonResponse<UserInfoBean>>

    /**
     * 获取首页信息
     */
    @POST("/Bracelet/GetHomeInfo")
    fun loadHomeInfo(@Body requestBody: RequestBody?): Call<CommonResponse<HomeInfoBean>>

    /**
     * 更新手环用户信息
     */
    @POST("/Bracelet/UpdUserInfo")
    fun updateBraceletUserInfo(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 获取活动列表
     */
    @POST("/Bracelet/GetActivityList")
    fun getActivityList(@Body requestBody: RequestBody?): Call<CommonResponse<List<TaskListBean?>?>>

    /**
     * 获取用户货币余额
     */
    @POST("/Bracelet/GetRedBagBalanceList")
    fun getRedBagBalanceList(@Body requestBody: RequestBody?): Call<CommonResponse<List<RedBagBalanceBean?>?>>

    /**
     * This answers with CommonResponse<Any>, so success carries no typed payload. The caller
     * learns the outcome only from whether onSuccess or onError is invoked.
     */
    @POST("/Bracelet/AddRedBagBalance")
    fun addRedBagBalance(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * The payload type UpdateActivityUserBean is declared nullable. The listener's onSuccess must
     * therefore handle a null data value even when status is 1.
     */
    @POST("/Bracelet/UpdActivityUser")
    fun updActivityUser(@Body requestBody: RequestBody?): Call<CommonResponse<UpdateActivityUserBean?>>

    /**
     * Both the Call and the CommonResponse are declared nullable here. parseNetData still accepts
     * it, and the matching listener is typed on EventPlanningBean?.
     */
    @POST("/Bracelet/GetActivityAllById")
    fun getActivityAllById(@Body requestBody: RequestBody?): Call<CommonResponse<EventPlanningBean?>?>?

    @POST("/Bracelet/AddFollow")
    fun addFollow(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * The path has no leading slash, so like the Home/ endpoints it resolves under the base URL's
     * path. getUserinfoByAccid uses the same YunXin/ prefix and the same AccidBean result type.
     */
    @POST("YunXin/GetAccid")
    fun getAccid(@Body requestBody: RequestBody?): Call<CommonResponse<AccidBean?>?>

    /**
     * The result is a list whose elements are declared nullable, so code that walks it must guard
     * against null entries. With status 1, an empty list is still delivered through onSuccess.
     */
    @POST("/Bracelet/SearchUser")
    fun searchUser(@Body requestBody: RequestBody?): Call<CommonResponse<List<SearchUserBean?>?>?>?

    /**
     * 获取微信小程序二维码
     */
    @POST("/WeChat/GetWeChatAppQRCode")
    fun getWeChatAppQRCode(@Body requestBody: RequestBody?): Call<CommonResponse<String?>?>

    /**
     * This returns FollowListBean entries. updFollow just below posts to the same /Bracelet/
     * prefix but returns untyped data, so its outcome arrives only as success or error.
     */
    @POST("/Bracelet/GetFollowRequestList")
    fun getFollowRequestList(@Body requestBody: RequestBody?): Call<CommonResponse<List<FollowListBean?>?>?>?

    @POST("/Bracelet/UpdFollow")
    fun updFollow(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * Unlike the neighbouring follow endpoints, which return lists, this payload is a single
     * HealthReportBean. GetFollowDailyList below returns CareFriendsBean entries instead.
     */
    @POST("/Bracelet/GetFollowInfo")
    fun getFollowInfo(@Body requestBody: RequestBody?): Call<CommonResponse<HealthReportBean?>?>?

    @POST("/Bracelet/GetFollowDailyList")
    fun getFollowDailyList(@Body requestBody: RequestBody?): Call<CommonResponse<List<CareFriendsBean?>?>?>?

    @POST("/Bracelet/GetDailyList")
    fun getDailyList(@Body requestBody: RequestBody?): Call<CommonResponse<ListOfRunningListBean?>?>?

    @POST("/Bracelet/GetDaily")
    fun getDaily(@Body requestBody: RequestBody?): Call<CommonResponse<ListOfRunningDailyBean?>?>?

    @POST("/Bracelet/GetDailyEx")
    fun getDailyEx(@Body requestBody: RequestBody?): Call<CommonResponse<ListOfRunningDailyBean?>?>?

    @POST("/Bracelet/GetStepRankingDay")
    fun getStepRankingDay(@Body requestBody: RequestBody?): Call<CommonResponse<List<StepRankingBean?>?>?>?

    @POST("/Bracelet/GetStepRanking")
    fun getStepRanking(@Body requestBody: RequestBody?): Call<CommonResponse<List<StepRankingBean?>?>?>?

    @POST("/Bracelet/GetLastModifyTime")
    fun loadLastModifyTime(@Body requestBody: RequestBody?): Call<CommonResponse<LastModifyTimeBean?>?>?

    /**
     * 获取周活动签名
     */
    @POST("/Bracelet/GetWeekly")
    fun getWeeklyToken(@Body requestBody: RequestBody?): Call<CommonResponse<WeeklyShareTokenBean?>?>?

    /**
     * 获取阿里OSS token
     */
    @POST("/Ali/GetAccessToken")
    fun getAliOssToken(@Body requestBody: RequestBody?): Call<CommonResponse<AliOssTokenBean?>?>?

    /**
     * 动态发布接口(动态发布)
     */
    @POST("/Bracelet/AddDynamicInfo")
    fun addDynamicInfo(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 获取动态列表(广场)
     */
    @POST("/Bracelet/GetDynamicList")
    fun getDynamicList(@Body requestBody: RequestBody?): Call<CommonResponse<List<ClockRecommonBean?>?>?>?

    /**
     * 获取动态配置
     */
    @POST("/Bracelet/GetDynamicConfig")
    fun getDynamicConfig(@Body requestBody: RequestBody?): Call<CommonResponse<TodayClockBean?>?>?

    /**
     * 动态推荐关注人列表
     */
    @POST("/Bracelet/GetDynamicFollowList")
    fun getDynamicFollowList(@Body requestBody: RequestBody?): Call<CommonResponse<List<ClockRecommonBean?>?>?>?

    /**
     * 获取动态我的列表(我的)
     */
    @POST("/Bracelet/GetDynamicMyList")
    fun getDynamicMyList(@Body requestBody: RequestBody?): Call<CommonResponse<List<MyClockBean?>?>?>?

    /**
     * 删除动态信息(我的)
     */
    @POST("/Bracelet/DelDynamicInfo")
    fun delDynamicInfo(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 添加动态点赞、点踩(详情)
     */
    @POST("/Bracelet/AddDynamicLike")
    fun addDynamicLike(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 添加动态评论(详情)
     */
    @POST("/Bracelet/AddDynamicComment")
    fun addDynamicComment(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 删除动态点赞
     */
    @POST("/Bracelet/DelDynamicLike")
    fun delDynamicLike(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 获取动态回复列表(详情)
     */
    @POST("/Bracelet/GetDynamicReplyList")
    fun getDynamicReplyList(@Body requestBody: RequestBody?): Call<CommonResponse<List<ClockReplyListBean?>?>?>?

    /**
     * 评论列表(详情)
     */
    @POST("/Bracelet/GetDynamicCommentList")
    fun getDynamicCommentList(@Body requestBody: RequestBody?): Call<CommonResponse<List<CommentListBean?>?>?>?

    /**
     * 获取动态详情
     */
    @POST("/Bracelet/GetDynamicInfo")
    fun getDynamicInfo(@Body requestBody: RequestBody?): Call<CommonResponse<ClockDetailBean?>?>?

    /**
     * 底部计划（领取活动奖励）
     */
    @POST("/Bracelet/AddRedBagBalanceByActivity")
    fun addRedBagBalanceByActivity(@Body requestBody: RequestBody?): Call<CommonResponse<EventAddYuBeiBean?>?>?

    /**
     * 绑定手机号
     */
    @POST("Home/BindAccount")
    fun bindAccount(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 获取天气所有数据
     */
    @GET
    fun loadWeather(@Url url: String?, @Query("appid") appid: Int, @Query("appsecret") appsecret: String?, @Query("version") version: String?): Call<WeatherInfoBean?>?

    /**
     * 绑定手环
     */
    @POST("/Bracelet/BindBraceletMac")
    fun bindBraceletMac(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 解绑手环
     */
    @POST("/Bracelet/UnbindBraceletMac")
    fun unbindBraceletMac(@Body requestBody: RequestBody?): Call<CommonResponse<Any>>

    /**
     * 获取店面列表
     */
    @POST("/Live/GetStoreList")
    fun getStoreList(@Body jsonReqBody: RequestBody?): Call<CommonResponse<List<TestBean?>?>?>

    /**
     * 获取IM信息
     */
    @POST("YunXin/GetUserinfoByAccid")
    fun getUserinfoByAccid(@Body requestBody: RequestBody?): Call<CommonResponse<AccidBean?>?>

    /**
     * 更新用户信息
     */
    @POST("/Live/UpdateUserInfo")
    fun updateUserInfo(@Body requestBody: RequestBody?): Call<CommonResponse<Any?>?>

    /**
     * 批量获取IM用户信息
     */
    @POST("YunXin/GetUserInfos")
    fun getUserInfos(@Body requestBody: RequestBody?): Call<CommonResponse<List<GetUserInfosBean.Data?>?>?>
}

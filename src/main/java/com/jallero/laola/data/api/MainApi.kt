/*
 * Declares the HTTP endpoints for the app's main features as a Retrofit service interface. These
 * cover feeds by college, topic or user, comments and replies, likes and collections, follows,
 * messages, blocking and reporting, documents, profile and education records, and third-party
 * account binding. Retrofit builds the implementation at runtime and turns each call into a POST
 * to the annotated path, with any @Body argument serialized by the Retrofit instance's converter.
 * Every method returns an RxJava 1 Observable of Think around the payload, so nothing is sent
 * until a caller subscribes. The methods share no state and need no particular call order.
 */
package com.jallero.laola.data.api

import cn.teltenor.common.data.protocol.Think
import com.jallero.laola.data.protocol.Request.AddEduListRequset
import com.jallero.laola.data.protocol.Request.AddEduRequest
import com.jallero.laola.data.protocol.Request.AuthEduByImgRequest
import com.jallero.laola.data.protocol.Request.AuthModel
import com.jallero.laola.data.protocol.Request.BannerModel
import com.jallero.laola.data.protocol.Request.BindThirdLogin
import com.jallero.laola.data.protocol.Request.ChangeRequest
import com.jallero.laola.data.protocol.Request.CollegeBean
import com.jallero.laola.data.protocol.Request.CollegeRequest
import com.jallero.laola.data.protocol.Request.CommontRequest
import com.jallero.laola.data.protocol.Request.ContentRequest
import com.jallero.laola.data.protocol.Request.DocumentColModel
import com.jallero.laola.data.protocol.Request.DocumentRequest
import com.jallero.laola.data.protocol.Request.EduAuthRequest
import com.jallero.laola.data.protocol.Request.EduFollowBean
import com.jallero.laola.data.protocol.Request.EduModel
import com.jallero.laola.data.protocol.Request.EduRankModel
import com.jallero.laola.data.protocol.Request.FollowRequest
import com.jallero.laola.data.protocol.Request.HomeData
import com.jallero.laola.data.protocol.Request.HomeRequest
import com.jallero.laola.data.protocol.Request.HttpResult
import com.jallero.laola.data.protocol.Request.InfoRequest
import com.jallero.laola.data.protocol.Request.InfosByEduRequest
import com.jallero.laola.data.protocol.Request.InfosByTopicRequest
import com.jallero.laola.data.protocol.Request.MsgAllModel
import com.jallero.laola.data.protocol.Request.MsgInfosModel
import com.jallero.laola.data.protocol.Request.MsgRequest
import com.jallero.laola.data.protocol.Request.OssToken
import com.jallero.laola.data.protocol.Request.PageRequest
import com.jallero.laola.data.protocol.Request.PageUserRequest
import com.jallero.laola.data.protocol.Request.ReadPointBean
import com.jallero.laola.data.protocol.Request.Reply2Data
import com.jallero.laola.data.protocol.Request.ReplyData
import com.jallero.laola.data.protocol.Request.ReplyRequest
import com.jallero.laola.data.protocol.Request.ReportInfoRequest
import com.jallero.laola.data.protocol.Request.ReportReviewRequest
import com.jallero.laola.data.protocol.Request.ReviewRequest
import com.jallero.laola.data.protocol.Request.ReviewSRequest
import com.jallero.laola.data.protocol.Request.ReviewViewRequest
import com.jallero.laola.data.protocol.Request.SelectEduModel
import com.jallero.laola.data.protocol.Request.SelectMajorModel
import com.jallero.laola.data.protocol.Request.SerachRequest
import com.jallero.laola.data.protocol.Request.SerachUserRequest
import com.jallero.laola.data.protocol.Request.ShareModel
import com.jallero.laola.data.protocol.Request.ShareRequest
import com.jallero.laola.data.protocol.Request.SportMsgModel
import com.jallero.laola.data.protocol.Request.SystemMsgModel
import com.jallero.laola.data.protocol.Request.TagEduModel
import com.jallero.laola.data.protocol.Request.TagSerachRequest
import com.jallero.laola.data.protocol.Request.TagTopicModel
import com.jallero.laola.data.protocol.Request.ThirdLoginJumpBean
import com.jallero.laola.data.protocol.Request.ThirdLoginRequest
import com.jallero.laola.data.protocol.Request.TokenRequest
import com.jallero.laola.data.protocol.Request.TopicBean
import com.jallero.laola.data.protocol.Request.TopicRequest
import com.jallero.laola.data.protocol.Request.UnBindThirdLogin
import com.jallero.laola.data.protocol.Request.UserInfo
import com.jallero.laola.data.protocol.Request.UserInfoData
import com.jallero.laola.data.protocol.Request.UserInfoRequest
import com.jallero.laola.data.protocol.Request.UserRequest
import com.jallero.laola.data.protocol.Request.UsersRequest
import com.jallero.laola.data.protocol.Request.VersionModel
import com.jallero.laola.data.protocol.Request.delEduRequest
import com.jallero.laola.data.protocol.Request.editRequest
import com.jallero.laola.data.protocol.Request.releaseRequest
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

interface MainApi {


    /**
     * 刷新token
     */
    @POST("user/refresh-token")
    fun refreshToken(@Body req: TokenRequest): Observable<Think<UserInfo>>


    /**
     * 检测版本
     */
    @POST("version-status")
    fun checkVersion(): Observable<Think<VersionModel>>

    /**
     * 获取首页数据
     */
    @POST("info/list")
    fun findHomeData(): Observable<Think<ArrayList<HomeData>>>


    /**
     * 根据学校获取分页信息
     */
    @POST("info/list-by-college")
    fun findInfosByEdu(@Body req: InfosByEduRequest): Observable<Think<ArrayList<HomeData>>>


    /**
     * 根据话题获取分页信息
     */
    @POST("info/list-by-topic")
    fun findInfosByTopic(@Body req: InfosByTopicRequest): Observable<Think<ArrayList<HomeData>>>


    /**
     * 获取身份下拉数据
     */
    @POST("user/education-experience")
    fun findSchoolList(@Body req: UserRequest): Observable<Think<ArrayList<EduModel>>>


    /**
     * 设置默认学校
     */
    @POST("user/set-default-education")
    fun settingEdu(@Body req: delEduRequest): Observable<Think<HttpResult>>


    /**
     * 获取OSS
     */
    @POST("common/oss-sts-token")
    fun getOssToken(): Observable<Think<OssToken>>

    /**
     * 新增
     */
    @POST("info/new")
    fun doRelease(@Body req: releaseRequest): Observable<Think<HttpResult>>


    /**
     * 获取Tag学校信息
     */
    @POST("college/cover")
    fun getInfoByedu(@Body req: CollegeRequest): Observable<Think<CollegeBean>>


    /**
     * 获取Tag话题信息
     */
    @POST("info/topic/cover")
    fun getInfoByTopic(@Body req: TopicRequest): Observable<Think<TopicBean>>


    /**
     * 搜索学校信息
     */
    @POST("college/search-all")
    fun searchEduAll(@Body req: TagSerachRequest): Observable<Think<ArrayList<SelectEduModel>>>



    /**
     * 修改用户信息
     */
    @POST("user/edit")
    fun doEditUserInfo(@Body req: editRequest): Observable<Think<UserInfoData>>

    /**
     *  添加学校
     */
    @POST("user/add-education")
    fun addEdu(@Body req: AddEduRequest): Observable<Think<HttpResult>>

    /**
     *  获取专业
     */
    @POST("major/query")
    fun selectMajorList(): Observable<Think<ArrayList<SelectMajorModel>>>


    /**
     *  获取学校信息
     */
    @POST("college/query")
    fun selectSchoolList(@Body req: PageRequest): Observable<Think<ArrayList<SelectEduModel>>>


    /**
     *  获取评论根据id
     */
    @POST("info/review/get")
    fun getReviewView(@Body req: ReviewViewRequest): Observable<Think<Reply2Data>>


    /**
     *  二次回复
     */
    @POST("info/review/reply")
    fun reviewReply(@Body req: ReplyRequest): Observable<Think<HttpResult>>


    /**
     *  获取用户信息
     */
    @POST("user/info")
    fun getUserInfo(): Observable<Think<UserInfoData>>

    /**
     *  获取评论信息
     */
    @POST("info/review/list")
    fun findReviewList(@Body req: CommontRequest): Observable<Think<ArrayList<ReplyData>>>


    /**
     *  获取二次评论信息
     */
    @POST("info/review/list-by-pid")
    fun findReviewListByPid(@Body req: ReviewRequest): Observable<Think<ArrayList<Reply2Data>>>


    /**
     * feed详情
     */
    @POST("info/detail")
    fun getHomeDetail(@Body req: HomeRequest): Observable<Think<HomeData>>


    /**
     * 点赞
     */
    @POST("info/fav")
    fun doFav(@Body req: HomeRequest): Observable<Think<HttpResult>>

    /**
     * 取消点赞
     */
    @POST("info/un-fav")
    fun cancelFav(@Body req: HomeRequest): Observable<Think<HttpResult>>

    /**
     * 收藏
     */
    @POST("info/col")
    fun doCollection(@Body req: HomeRequest): Observable<Think<HttpResult>>

    /**
     * 取消收藏
     */
    @POST("info/un-col")
    fun cancelCollection(@Body req: HomeRequest): Observable<Think<HttpResult>>


    /**
     * 查找收藏列表
     */
    @POST("info/col-list")
    fun findCollectList(@Body req: FollowRequest): Observable<Think<ArrayList<HomeData>>>


    /**
     * 删除
     */
    @POST("info/del")
    fun delHomeData(@Body req: HomeRequest): Observable<Think<HttpResult>>


    /**
     * 热门搜索
     */
    @POST("info/hot-words")
    fun findHotWord(): Observable<Think<ArrayList<String>>>

    /**
     * 轮播
     */
    @POST("tool/banner")
    fun findBanner(): Observable<Think<ArrayList<BannerModel>>>


    /**
     * 关注某人
     */
    @POST("user/follow")
    fun doFollow(@Body req: FollowRequest): Observable<Think<HttpResult>>


    /**
     * 取消关注某人
     */
    @POST("user/un-follow")
    fun cancelFollow(@Body req: FollowRequest): Observable<Think<HttpResult>>


    /**
     * 关注学校
     */
    @POST("user/college/follow")
    fun doFollowEdu(@Body req: CollegeRequest): Observable<Think<HttpResult>>


    /**
     * 取消关注学校
     */
    @POST("user/college/un-follow")
    fun cancelFollowEdu(@Body req: CollegeRequest): Observable<Think<HttpResult>>


    /**
     * 关注本人的学校
     */
    @POST("user/college/follow-list")
    fun findEduByFollow(@Body req: FollowRequest): Observable<Think<ArrayList<EduFollowBean>>>

    /**
     * 关注话题
     */
    @POST("user/topic/follow")
    fun doFollowTopic(@Body req: TopicRequest): Observable<Think<HttpResult>>


    /**
     * 取消关注话题
     */
    @POST("user/topic/un-follow")
    fun cancelFollowTopic(@Body req: TopicRequest): Observable<Think<HttpResult>>

    /**
     * 话题列表
     */
    @POST("user/topic/follow-list")
    fun findTopicByFollow(@Body req: FollowRequest): Observable<Think<ArrayList<TopicBean>>>



    /**
     * 根据用户筛选信息
     */
    @POST("info/list-by-user")
    fun findHomeDataByUser(@Body req: FollowRequest): Observable<Think<ArrayList<HomeData>>>


    /**
     * 搜索
     */
    @POST("info/search")
    fun search(@Body req: SerachRequest): Observable<Think<ArrayList<HomeData>>>

    /**
     * 搜索话题
     */
    @POST("info/topic/query")
    fun searchTopicTag(@Body req: TagSerachRequest): Observable<Think<ArrayList<TopicBean>>>

    /**
     * 获取话题默认标签
     */
    @POST("info/topic/index")
    fun findTopicDefault(): Observable<Think<TagTopicModel>>


    /**
     * 获取学校默认标签
     */
    @POST("info/college/tag-index")
    fun findEduDefault(): Observable<Think<TagEduModel>>


    /**
     * 编辑学校信息
     */
    @POST("user/batch-add-education")
    fun addEduList(@Body req: AddEduListRequset): Observable<Think<HttpResult>>


    /**
     * 修改绑定手机号
     */
    @POST("user/change-phone")
    fun changeTel(@Body req: ChangeRequest): Observable<Think<HttpResult>>


    /**
     * 获取系统信息
     */
    @POST("msg/system/list")
    fun findSystemList(@Body req: PageUserRequest): Observable<Think<ArrayList<SystemMsgModel>>>


    /**
     * 获取动态信息
     */
    @POST("msg/activity/list")
    fun findSportMsgList(@Body req: PageUserRequest): Observable<Think<ArrayList<SportMsgModel>>>

    /**
     * 获取notify信息
     */
    @POST("msg/notify/list")
    fun findNotifyList(@Body req: PageUserRequest): Observable<Think<ArrayList<MsgInfosModel>>>

    /**
     * 获取通知列表
     */
    @POST("msg/list")
    fun findMsgList(@Body req: UserRequest): Observable<Think<MsgAllModel>>

    /**
     * 置顶评论
     */
    @POST("info/review/fav")
    fun favReview(@Body req: ReviewSRequest): Observable<Think<HttpResult>>

    /**
     * 取消置顶评论
     */
    @POST("info/review/un-fav")
    fun unFavReview(@Body req: ReviewSRequest): Observable<Think<HttpResult>>

    /**
     * 删除评论
     */
    @POST("info/review/del")
    fun delReview(@Body req: ReviewSRequest): Observable<Think<HttpResult>>

    /**
     * 系统已读
     */
    @POST("msg/system/mark-as-read")
    fun readSystemMsg(): Observable<Think<HttpResult>>

    /**
     * 动态已读
     */
    @POST("msg/activity/mark-as-read")
    fun readSportMsg(): Observable<Think<HttpResult>>

    /**
     * 提醒全部已读
     */
    @POST("msg/notify/mark-as-read")
    fun readAllNotifyMsg(): Observable<Think<HttpResult>>


    /**
     * 提醒单条已读
     */
    @POST("msg/notify/mark-one-as-read")
    fun readNotifyMsg(@Body req: MsgRequest): Observable<Think<HttpResult>>


    /**
     * 反馈
     */
    @POST("user/feedback")
    fun feedback(@Body req: ContentRequest): Observable<Think<HttpResult>>


    /**
     * 学校排行
     */
    @POST("rank/cover")
    fun findRankingList(): Observable<Think<ArrayList<EduRankModel>>>


    /**
     * 屏蔽信息
     */
    @POST("info/block")
    fun blockInfo(@Body req: InfoRequest): Observable<Think<HttpResult>>

    /**
     * 取消屏蔽信息
     */
    @POST("info/unblock")
    fun unblockInfo(@Body req: InfoRequest): Observable<Think<HttpResult>>


    /**
     * 屏蔽用户
     */
    @POST("user/block")
    fun blockUser(@Body req: UsersRequest): Observable<Think<HttpResult>>

    /**
     * 取消屏蔽用户
     */
    @POST("user/unblock")
    fun unblockUser(@Body req: UsersRequest): Observable<Think<HttpResult>>


    /**
     * 分享
     */
    @POST("share")
    fun share(@Body req: ShareRequest): Observable<Think<ShareModel>>

    /**
     * 举报info
     */
    @POST("info/report")
    fun reportInfo(@Body req: ReportInfoRequest): Observable<Think<HttpResult>>

    /**
     * 举报评论
     */
    @POST("info/review/report")
    fun reportInfoByReview(@Body req: ReportReviewRequest): Observable<Think<HttpResult>>


    /**
     * 获取粉丝
     */
    @POST("user/fans-list")
    fun findFans(@Body req: FollowRequest): Observable<Think<ArrayList<UserInfoData>>>


    /**
     * 获取关注
     */
    @POST("user/follow-list")
    fun findFollow(@Body req: FollowRequest): Observable<Think<ArrayList<UserInfoData>>>

    /**
     * 检查获取粉丝未读消息
     */
    @POST("user/unread-info")
    fun getUnReadedInfo(): Observable<Think<ReadPointBean>>


    /**
     * 已读粉丝未读信息
     */
    @POST("user/fans-readed")
    fun getReadedByFans(): Observable<Think<HttpResult>>

    /**
     * 根据id获取作者信息
     */
    @POST("user/view")
    fun getUserInfoById(@Body req: UserInfoRequest): Observable<Think<UserInfoData>>


    /**
     * 搜索用户
     */
    @POST("user/search")
    fun search(@Body req: SerachUserRequest): Observable<Think<ArrayList<UserInfoData>>>

    /**
     * 修改密码
     */
    @POST("user/change-password")
    fun changePwd(@Body req:  ChangeRequest): Observable<Think<HttpResult>>

    /**
     * 修改密码的短信
     */
    @POST("user/change-password-sms")
    fun sendSmsByChangePwd(@Body req:  ChangeRequest): Observable<Think<HttpResult>>


    /**
     * 修改手机号的短信
     */
    @POST("user/change-phone-sms")
    fun sendSmsByChangeTel(@Body req:  ChangeRequest): Observable<Think<HttpResult>>


    /**
     * 其他app登录跳转
     */
    @POST("/user/sns-user-info")
    fun findSchoolList(@Body req: ThirdLoginRequest): Observable<Think<ThirdLoginJumpBean>>

    /**
     * 第三方解绑
     */
    @POST("/user/unbind-sns")
    fun findSchoolList(@Body req: UnBindThirdLogin): Observable<Think<HttpResult>>


    /**
     * 文档收藏
     */
    @POST("document/col")
    fun collectionDocument(@Body req: DocumentRequest): Observable<Think<HttpResult>>

    /**
     * 取消文档收藏
     */
    @POST("document/un-col")
    fun cancelCollectionDocument(@Body req: DocumentRequest): Observable<Think<HttpResult>>

    /**
     * 文档收藏列表
     */
    @POST("document/col-list")
    fun findDocumentCollection(@Body req: UserRequest): Observable<Think<ArrayList<DocumentColModel>>>


    /**
     * 文档详情
     */
    @POST("document/detail")
    fun getDocumentDetail(@Body req: DocumentRequest): Observable<Think<DocumentColModel>>


    /**
     * 第三方绑定
     */
    @POST("/user/bind-sns")
    fun bindThirdLogin(@Body req: BindThirdLogin): Observable<Think<HttpResult>>

    /**
     * Sends exactly the same request as the findSchoolList overload that takes UnBindThirdLogin,
     * because both have the same path and body type. Because the path begins with "/", it resolves
     * from the host root and ignores any path part of the base URL, unlike relative siblings such
     * as "user/change-phone".
     */
    @POST("/user/unbind-sns")
    fun unbindThirdLogin(@Body req: UnBindThirdLogin): Observable<Think<HttpResult>>

    /**
     * Sends the same path and body type as the findSchoolList overload taking ThirdLoginRequest
     * and as UserApi.thirdLogin. All three return ThirdLoginJumpBean inside Think. The leading "/"
     * makes this resolve from the host root, as described for the unbind call above.
     */
    @POST("/user/sns-user-info")
    fun thirdLogin(@Body req: ThirdLoginRequest): Observable<Think<ThirdLoginJumpBean>>

    /**
     * 验证学校
     */
    @POST("user/verify-education")
    fun authEdu(@Body req: EduAuthRequest): Observable<Think<AuthModel>>

    /**
     * 通过图片验证学校
     */
    @POST("user/verify-education-by-imgs")
    fun authEduByImg(@Body req: AuthEduByImgRequest): Observable<Think<AuthModel>>

    /**
     * 删除学校
     */
    @POST("user/delete-education")
    fun delEdu(@Body req:delEduRequest): Observable<Think<HttpResult>>
}

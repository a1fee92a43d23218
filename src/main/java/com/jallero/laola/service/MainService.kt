/*
 * Declares the app's main remote operations as RxJava Observables: the info feed, comments,
 * following of schools, teams and users, messages, profile and education records, account changes,
 * documents, search, banners and third-party binding. Callers pass either a raw id string or a
 * Request.* object and subscribe to get the result. Lists come back as ArrayList of Request.*
 * models, and actions with no payload emit Request.HttpResult. The interface itself holds no state
 * and fixes no call order; implementations decide how each call is carried out.
 */
package com.jallero.laola.service

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

import rx.Observable

/**
 * Many request types are shared across methods, so changing a field in one Request.* class affects
 * every method that takes it.
 */
interface MainService {

    /**
     * 获取oss上传凭证
     */
    fun getOssToken(): Observable<Request.OssToken>

    /**
     * 刷新token
     */
    fun refreshToken(r: Request.TokenRequest): Observable<Request.UserInfo>

    /**
     * 推荐页
     */
    fun findHomeData(): Observable<ArrayList<Request.HomeData>>

    /**
     * 资讯模块获取单个内容
     */
    fun getHomeDetail(info_id: String): Observable<Request.HomeData>

    /**
     * 资讯收藏
     */
    fun doFav(info_id: String): Observable<Request.HttpResult>

    /**
     * 资讯取消收藏
     */
    fun cancelFav(info_id: String): Observable<Request.HttpResult>

    /**
     * 报告资讯
     */
    fun reportInfo(r: Request.ReportInfoRequest): Observable<Request.HttpResult>

    /**
     * 推荐页关注用户列表
     */
    fun findHomeDataByUser(r: Request.FollowRequest): Observable<ArrayList<Request.HomeData>>

    /**
     * 第三方账号登录或绑定
     */
    fun thirdLogin(r: Request.ThirdLoginRequest): Observable<Request.ThirdLoginJumpBean>

    /**
     * 拉取评论列表
     */
    fun findReviewList(r: Request.CommontRequest): Observable<ArrayList<Request.ReplyData>>

    /**
     * 根据评论id拉取子评论
     */
    fun findReviewListById(r: Request.ReviewRequest): Observable<ArrayList<Request.Reply2Data>>

    /**
     * 推荐页评论资讯
     */
    fun reviewReply(r: Request.ReplyRequest): Observable<Request.HttpResult>

    /**
     * 推荐页点赞评论
     */
    fun favReview(r: Request.ReviewSRequest): Observable<Request.HttpResult>

    /**
     * 推荐页取消点赞
     */
    fun unFavReview(r: Request.ReviewSRequest): Observable<Request.HttpResult>

    /**
     * 报告评论
     */
    fun reportInfoByReview(r: Request.ReportReviewRequest): Observable<Request.HttpResult>

    /**
     * 推荐页发布资讯
     */
    fun doRelease(r: Request.releaseRequest): Observable<Request.HttpResult>

    /**
     * 删除资讯
     */
    fun delHomeData(info_id: String): Observable<Request.HttpResult>

    /**
     *  选择学校搜索
     */
    fun selectSchoolList(r: Request.PageRequest): Observable<ArrayList<Request.SelectEduModel>>

    /**
     * 推荐页查找学校列表
     */
    fun findEduDefault(): Observable<Request.TagEduModel>

    /**
     * 推荐页搜索学校
     */
    fun searchEduAll(r: Request.TagSerachRequest): Observable<ArrayList<Request.SelectEduModel>>

    /**
     * 获取所有关注学校
     */
    fun findEduByFollow(r: Request.FollowRequest): Observable<ArrayList<Request.EduFollowBean>>


    /**
     * 推荐页获取所有关注球队
     */
    fun findTopicByFollow(r: Request.FollowRequest): Observable<ArrayList<Request.TopicBean>>

    /**  获取学校主页信息     */
    fun getInfoByedu(r: Request.CollegeRequest): Observable<Request.CollegeBean>

    /**
     *  球队主页资讯
     */
    fun getInfoByTopic(r: Request.TopicRequest): Observable<Request.TopicBean>

    /**
     * 首页获取关注学校发布的资讯
     */
    fun findInfosByEdu(r: Request.InfosByEduRequest): Observable<ArrayList<Request.HomeData>>

    /***
     * 首页获取关注球队发布的资讯
     */
    fun findInfosByTopic(r: Request.InfosByTopicRequest): Observable<ArrayList<Request.HomeData>>

    /*** 推荐页关注学校 */
    fun doFollowEdu(r: Request.CollegeRequest): Observable<Request.HttpResult>

    /*** 推荐页取消关注学校 */
    fun cancelFollowEdu(r: Request.CollegeRequest): Observable<Request.HttpResult>
    /*** 推荐页关注球队 */
    fun doFollowTopic(r: Request.TopicRequest): Observable<Request.HttpResult>

    /*** 推荐页取消关注球队 */
    fun cancelFollowTopic(r: Request.TopicRequest): Observable<Request.HttpResult>

    /**
     * 推荐页根据tag搜索球队
     */
    fun searchTopicTag(r: Request.TagSerachRequest): Observable<ArrayList<Request.TopicBean>>

    /**
     * 推荐页查找球队列表
     */
    fun findTopicDefault(): Observable<Request.TagTopicModel>

    /**
     * 获取关注用户列表
     */
    fun findFollow(r: Request.FollowRequest): Observable<ArrayList<Request.UserInfoData>>


    /**
     * 分享
     */
    fun share(r: Request.ShareRequest): Observable<Request.ShareModel>

    /**
     * 信息页获取学校列表
     */
    fun findSchoolList(r: Request.UserRequest): Observable<ArrayList<Request.EduModel>>

    /*** 获取消息列表 */
    fun findMsgList(r: Request.UserRequest): Observable<Request.MsgAllModel>

    /**
     * 信息页读体育消息
     */
    fun readSportMsg(): Observable<Request.HttpResult>

    /**
     * 信息页读系统消息
     */
    fun readSystemMsg(): Observable<Request.HttpResult>

    /**
     * 信息页读通知消息
     */
    fun readNotifyMsg(r: Request.MsgRequest): Observable<Request.HttpResult>

    /**
     * 信息页忽略通知消息（全部已读）
     */
    fun readAllNotifyMsg(): Observable<Request.HttpResult>

    /**
     * 信息页获取通知消息
     */
    fun findNotifyList(r: Request.PageUserRequest): Observable<ArrayList<Request.MsgInfosModel>>

    /**
     * 信息页获取系统消息
     */
    fun findSystemList(r: Request.PageUserRequest): Observable<ArrayList<Request.SystemMsgModel>>

    /**
     * 信息页获取体育消息
     */
    fun findSportMsgList(r: Request.PageUserRequest): Observable<ArrayList<Request.SportMsgModel>>

    /**
     * 反馈
     */
    fun feedback(r: Request.ContentRequest): Observable<Request.HttpResult>

    /**
     * 用户信息
     */
    fun getUserInfo(): Observable<Request.UserInfoData>

    /**
     * Request.ChangeRequest is also taken by changeTel and both SMS senders; the interface does
     * not tie a sent code to a later change call.
     */
    fun changePwd(r: Request.ChangeRequest): Observable<Request.HttpResult>

    /**
     * Emits only HttpResult, unlike doEditUserInfo, which emits the updated UserInfoData.
     */
    fun changeTel(r: Request.ChangeRequest): Observable<Request.HttpResult>

    /**
     * Separate from sendSmsByChangeTel, even though both take the same request type.
     */
    fun sendSmsByChangePwd(r: Request.ChangeRequest): Observable<Request.HttpResult>

    fun sendSmsByChangeTel(r: Request.ChangeRequest): Observable<Request.HttpResult>

    /**
     * Unlike getUserInfo, which takes no argument, this picks the user through UserInfoRequest and
     * emits the same UserInfoData type.
     */
    fun getUserInfoById(r: Request.UserInfoRequest): Observable<Request.UserInfoData>

    /**
     * Takes no argument and emits the full major list as SelectMajorModel items.
     */
    fun selectMajorList(): Observable<ArrayList<Request.SelectMajorModel>>

    /**
     * 删除教育经历
     */
    fun delEdu(req: Request.delEduRequest): Observable<Request.HttpResult>

    /**
     * 设置主要教育经历
     */
    fun settingEdu(req: Request.delEduRequest): Observable<Request.HttpResult>

    /**
     * 修改个人资料
     */
    fun doEditUserInfo(r: Request.editRequest): Observable<Request.UserInfoData>

    /**
     * 添加教育经历
     */
    fun addEdu(req: Request.AddEduRequest): Observable<Request.HttpResult>

    /**
     * 添加多个教育经历
     */
    fun addEduList(r: Request.AddEduListRequset): Observable<Request.HttpResult>

    /**
     * Takes no argument and emits one VersionModel.
     */
    fun checkVersion(): Observable<Request.VersionModel>

    /**
     * Emits the same AuthModel as authEdu; the two differ only in the request type they take.
     */
    fun authEduByImg(r: Request.AuthEduByImgRequest): Observable<Request.AuthModel>

    fun authEdu(r: Request.EduAuthRequest): Observable<Request.AuthModel>

    /**
     * FollowRequest is also the argument of the paged lists such as findFollow, findFans and
     * findHomeDataByUser.
     */
    fun doFollow(r: Request.FollowRequest): Observable<Request.HttpResult>

    fun cancelFollow(r: Request.FollowRequest): Observable<Request.HttpResult>

    /**
     * Paired with unblockUser; both take UsersRequest.
     */
    fun blockUser(r: Request.UsersRequest): Observable<Request.HttpResult>

    fun unblockUser(r: Request.UsersRequest): Observable<Request.HttpResult>

    /**
     * Paired with unblockInfo; both take InfoRequest.
     */
    fun blockInfo(r: Request.InfoRequest): Observable<Request.HttpResult>

    fun unblockInfo(r: Request.InfoRequest): Observable<Request.HttpResult>

    /**
     * Emits plain strings, not a Request.* model.
     */
    fun findHotWord(): Observable<ArrayList<String>>

    fun findRankingList(): Observable<ArrayList<Request.EduRankModel>>

    /**
     * DocumentRequest is also taken by collectionDocument and cancelCollectionDocument.
     */
    fun getDocumentDetail(r: Request.DocumentRequest): Observable<Request.DocumentColModel>

    /**
     * Takes UserRequest, the same type as findSchoolList and findMsgList.
     */
    fun findDocumentCollection(r: Request.UserRequest): Observable<ArrayList<Request.DocumentColModel>>

    fun collectionDocument(r: Request.DocumentRequest): Observable<Request.HttpResult>

    /**
     * Takes ReviewSRequest, the same type as favReview and unFavReview.
     */
    fun delReview(r: Request.ReviewSRequest): Observable<Request.HttpResult>

    fun cancelCollectionDocument(r: Request.DocumentRequest): Observable<Request.HttpResult>

    /**
     * Takes a raw info_id string, as doFav and cancelFav do.
     */
    fun doCollection(info_id: String): Observable<Request.HttpResult>

    fun cancelCollection(info_id: String): Observable<Request.HttpResult>

    fun findFans(r: Request.FollowRequest): Observable<ArrayList<Request.UserInfoData>>

    /**
     * Emits HomeData items, the same model as the feed lists.
     */
    fun findCollectList(r: Request.FollowRequest): Observable<ArrayList<Request.HomeData>>

    /**
     * Overloaded with the search below; the compiler picks one by argument type, so SerachRequest
     * emits HomeData and SerachUserRequest emits UserInfoData.
     */
    fun search(r: Request.SerachRequest): Observable<ArrayList<Request.HomeData>>


    fun search(r: Request.SerachUserRequest): Observable<ArrayList<Request.UserInfoData>>

    /**
     * 首页数据（轮播图）
     */
    fun findBanner(): Observable<ArrayList<Request.BannerModel>>

    /**
     * Bind and unbind take distinct request types, BindThirdLogin and UnBindThirdLogin.
     */
    fun bindThirdLogin(r: Request.BindThirdLogin): Observable<Request.HttpResult>

    fun unbindThirdLogin(r: Request.UnBindThirdLogin): Observable<Request.HttpResult>

    /**
     * Takes no argument and emits one ReadPointBean.
     */
    fun getUnReadedInfo(): Observable<Request.ReadPointBean>

    /**
     * Takes no argument and emits only HttpResult.
     */
    fun getReadedByFans(): Observable<Request.HttpResult>

    /**
     * Emits a single Reply2Data, the element type that findReviewListById returns in a list.
     */
    fun getReviewView(r:Request.ReviewViewRequest): Observable<Request.Reply2Data>
}

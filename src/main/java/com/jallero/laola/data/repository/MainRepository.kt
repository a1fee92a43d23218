/*
 * Exposes one method per remote endpoint. Each method either passes the caller's request object
 * through or builds one from an id string, then gets an API implementation from the shared
 * RetrofitFactory instance and returns that API method's Observable of Think unchanged. Control
 * runs from the caller, through the repository method and MainApi (UserApi for one call), to the
 * network layer. Nothing is transformed, cached, validated or retried here. The class holds no
 * fields, so its calls share no state and can run in any order. Subscribing, threading and error
 * handling are left to whoever subscribes to the returned Observable.
 */
package com.jallero.laola.data.repository

import cn.teltenor.common.data.net.RetrofitFactory
import cn.teltenor.common.data.protocol.Think

import com.jallero.laola.data.api.MainApi
import com.jallero.laola.data.api.UserApi
import com.jallero.laola.data.protocol.Request

import javax.inject.Inject

import retrofit2.http.Body

import rx.Observable

/**
 * Injectable with an empty constructor and no fields. Any number of instances behave identically,
 * because every method looks up its API object from RetrofitFactory at call time.
 */
class MainRepository @Inject constructor() {

    /**
     * 获取上传token
     */
    fun getOssToken(): Observable<Think<Request.OssToken>> {
        // Each method repeats this lookup instead of keeping a MainApi field, so whatever
        // RetrofitFactory.getInstance() returns at the moment of the call is what gets used.
        return RetrofitFactory.getInstance().create(MainApi::class.java).getOssToken()
    }

    /**
     * 发布内容
     */
    fun doRelease( r: Request.releaseRequest): Observable<Think<Request.HttpResult>> {
        // The caller-built release request is forwarded as is. Nothing is checked here, so missing
        // fields reach the endpoint unchanged.
        return RetrofitFactory.getInstance().create(MainApi::class.java).doRelease( r)
    }

    /**
     * 首页内容
     */
    fun findHomeData(): Observable<Think<ArrayList<Request.HomeData>>> {
        // No paging or filter argument is sent. The list that comes back is whatever the endpoint
        // returns for an argument-less call.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findHomeData( )
    }

    /**
     * 内容详情
     */
    fun getHomeDetail(info_id: String): Observable<Think<Request.HomeData>> {
        // Builds HomeRequest with the id plus two explicit nulls. The one-argument form used by
        // doFav and the other id-only calls shows the constructor has defaults for those
        // parameters, and those defaults are not necessarily null.
        return RetrofitFactory.getInstance().create(MainApi::class.java).getHomeDetail(Request.HomeRequest(info_id, null, null))
    }


    /**
     * 用户详情
     */
    fun getUserInfo(): Observable<Think<Request.UserInfoData>> {
        // Takes no id, unlike getUserInfoById further down, so which user's data returns is
        // decided outside this class.
        return RetrofitFactory.getInstance().create(MainApi::class.java).getUserInfo()
    }


    /**
     * 编辑用户信息
     */
    fun doEditUserInfo(r: Request.editRequest): Observable<Think<Request.UserInfoData>> {
        // The response type is UserInfoData rather than HttpResult, so a caller can refresh its
        // profile view from the edit reply itself.
        return RetrofitFactory.getInstance().create(MainApi::class.java).doEditUserInfo(r)
    }


    /**
     * 点赞
     */
    fun doFav(info_id: String): Observable<Think<Request.HttpResult>> {
        // Each do/cancel pair sends independent requests. Nothing here tracks whether an item is
        // already liked, so calling doFav twice sends two identical requests.
        return RetrofitFactory.getInstance().create(MainApi::class.java).doFav(Request.HomeRequest(info_id))
    }


    /**
     * 取消点赞
     */
    fun cancelFav(info_id: String): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).cancelFav(Request.HomeRequest(info_id))
    }


    /**
     * 收藏
     */
    fun doCollection(info_id: String): Observable<Think<Request.HttpResult>> {
        // Uses the same HomeRequest(info_id) wrapping as doFav. Only the MainApi method chosen
        // differs between these id-only calls.
        return RetrofitFactory.getInstance().create(MainApi::class.java).doCollection(Request.HomeRequest(info_id))
    }


    /**
     * 取消收藏
     */
    fun cancelCollection(info_id: String): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).cancelCollection(Request.HomeRequest(info_id))
    }


    /**
     * 关注
     */
    fun doFollow(r: Request.FollowRequest): Observable<Think<Request.HttpResult>> {
        // FollowRequest is shared by follow, unfollow and six list calls below, so one type
        // carries fields for both actions and queries.
        return RetrofitFactory.getInstance().create(MainApi::class.java).doFollow(r)
    }


    /**
     * 取消关注
     */
    fun cancelFollow(r: Request.FollowRequest): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).cancelFollow(r)
    }

    /**
     * 关注列表
     */
    fun findFollow(r: Request.FollowRequest): Observable<Think<ArrayList<Request.UserInfoData>>> {
        // Returns users wrapped in an ArrayList. Any paging depends entirely on what the caller
        // put into FollowRequest.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findFollow(r)
    }


    /**
     * 粉丝列表
     */
    fun findFans(r: Request.FollowRequest): Observable<Think<ArrayList<Request.UserInfoData>>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).findFans(r)
    }


    /**
     * 根据用户id获取文章列表
     */
    fun findHomeDataByUser(r: Request.FollowRequest): Observable<Think<ArrayList<Request.HomeData>>> {
        // Selects content by the user carried in FollowRequest, reusing the follow request type
        // rather than a dedicated one.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findHomeDataByUser(r)
    }


    /**
     * 删除内容
     */
    fun delHomeData(info_id: String): Observable<Think<Request.HttpResult>> {
        // Deletion is keyed only by the id string. No ownership check happens before the request
        // is sent.
        return RetrofitFactory.getInstance().create(MainApi::class.java).delHomeData(Request.HomeRequest(info_id))
    }

    /**
     * 评论或回复
     */
    fun reviewReply(r: Request.ReplyRequest): Observable<Think<Request.HttpResult>> {
        // Comments and replies both go through this single call, so anything that distinguishes
        // them must be carried inside ReplyRequest.
        return RetrofitFactory.getInstance().create(MainApi::class.java).reviewReply(r)
    }


    /**
     * 评论列表
     */
    fun findReviewList(r: Request.CommontRequest): Observable<Think<ArrayList<Request.ReplyData>>> {
        // Yields ReplyData items, while the reply-list and single-view calls below yield
        // Reply2Data. Code reading one list cannot take the other type without conversion.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findReviewList(r)
    }


    /**
     *根据评论id获取回复列表
     */
    fun findReviewListById(r: Request.ReviewRequest): Observable<Think<ArrayList<Request.Reply2Data>>> {
        // Forwards to MainApi.findReviewListByPid, not to a method named findReviewListById.
        // Renaming either side must keep that mapping.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findReviewListByPid(r)
    }


    /**
     * 获取单条评论详情
     */
    fun getReviewView(r: Request.ReviewViewRequest): Observable<Think<Request.Reply2Data>> {
        // A single Reply2Data is returned, the same type as the items of findReviewListById.
        return RetrofitFactory.getInstance().create(MainApi::class.java).getReviewView(r)
    }


    /**
     * 获取收藏列表
     */
    fun findCollectList(r: Request.FollowRequest): Observable<Think<ArrayList<Request.HomeData>>> {
        // Collected items come back as HomeData, the same type as the home feed, so the same list
        // rendering can serve both.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findCollectList(r)
    }


    /**
     * 删除评论
     */
    fun delReview(@Body r: Request.ReviewSRequest): Observable<Think<Request.HttpResult>> {
        // delReview, favReview and unFavReview share ReviewSRequest. The request's contents alone
        // decide which comment is affected.
        return RetrofitFactory.getInstance().create(MainApi::class.java).delReview(r)
    }


    /**
     *点赞评论
     */
    fun favReview(@Body r: Request.ReviewSRequest): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).favReview(r)
    }


    /**
     * 取消点赞评论
     */
    fun unFavReview(@Body r: Request.ReviewSRequest): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).unFavReview(r)
    }

    /**
     * 通过id获取用户信息
     */
    fun getUserInfoById(@Body r: Request.UserInfoRequest): Observable<Think<Request.UserInfoData>> {
        // Unlike getUserInfo, the target user is named by the caller through UserInfoRequest.
        return RetrofitFactory.getInstance().create(MainApi::class.java).getUserInfoById(r)
    }

    /**
     *获取学校列表
     */
    fun findSchoolList(r: Request.UserRequest): Observable<Think<ArrayList<Request.EduModel>>> {
        // Takes UserRequest and returns EduModel, while selectSchoolList takes PageRequest and
        // returns SelectEduModel. The two school lists are different types.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findSchoolList(r)
    }

    /**
     *获取完善信息学校列表
     */
    fun selectSchoolList(r: Request.PageRequest): Observable<Think<ArrayList<Request.SelectEduModel>>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).selectSchoolList(r)
    }

    /**
     *获取完善信息专业列表
     */
    fun selectMajorList(): Observable<Think<ArrayList<Request.SelectMajorModel>>> {
        // No argument and no paging, unlike selectSchoolList, so the whole major list arrives in
        // one response.
        return RetrofitFactory.getInstance().create(MainApi::class.java).selectMajorList()
    }


    /**
     *添加学校专业
     */
    fun addEdu(req: Request.AddEduRequest): Observable<Think<Request.HttpResult>> {
        // Adds one entry. addEduList further down is the variant that takes a list request.
        return RetrofitFactory.getInstance().create(MainApi::class.java).addEdu(req)
    }


    /**
     *删除学校专业
     */
    fun delEdu(req: Request.delEduRequest): Observable<Think<Request.HttpResult>> {
        // delEdu and settingEdu take the same delEduRequest type, so one object built for an entry
        // can be sent to either call.
        return RetrofitFactory.getInstance().create(MainApi::class.java).delEdu(req)
    }


    /**
     *设置默认专业
     */
    fun settingEdu(req: Request.delEduRequest): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).settingEdu(req)
    }


    /**
     *查看热点
     */
    fun findHotWord(): Observable<Think<ArrayList<String>>> {
        // Hot words come back as plain strings, with no model type around each entry.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findHotWord()
    }

    /**
     *搜索
     */
    fun search(r: Request.SerachRequest): Observable<Think<ArrayList<Request.HomeData>>> {
        // Overloaded with the next method. Kotlin picks the overload from the argument's static
        // type: SerachRequest returns content, SerachUserRequest returns users.
        return RetrofitFactory.getInstance().create(MainApi::class.java).search(r)
    }

    /**
     *搜索用户
     */
    fun search(r: Request.SerachUserRequest): Observable<Think<ArrayList<Request.UserInfoData>>> {
        // Both overloads call MainApi methods named search, so MainApi must declare matching
        // overloads for these same parameter types.
        return RetrofitFactory.getInstance().create(MainApi::class.java).search(r)
    }


    /**
     *设置系统消息已读
     */
    fun readSystemMsg(): Observable<Think<Request.HttpResult>> {
        // readSystemMsg, readAllNotifyMsg and readSportMsg send no request object. readNotifyMsg
        // is the only call that targets a single message.
        return RetrofitFactory.getInstance().create(MainApi::class.java).readSystemMsg( )
    }

    /**
     *设置全部消息已读
     */
    fun readAllNotifyMsg(): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).readAllNotifyMsg( )
    }

    /**
     *设置单个消息已读
     */
    fun readNotifyMsg(r: Request.MsgRequest): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).readNotifyMsg(r)
    }


    /**
     *系统消息列表
     */
    fun findSystemList(r: Request.PageUserRequest): Observable<Think<ArrayList<Request.SystemMsgModel>>> {
        // Paging is whatever PageUserRequest carries. Earlier pages are neither remembered nor
        // merged here.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findSystemList(r)
    }



    /**
     *消息列表
     */
    fun findNotifyList(r: Request.PageUserRequest): Observable<Think<ArrayList<Request.MsgInfosModel>>> {
        // Shares PageUserRequest with findSystemList and findSportMsgList, but each call returns a
        // different model type.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findNotifyList(r)
    }


    /**
     *最新消息
     */
    fun findMsgList(r: Request.UserRequest): Observable<Think<Request.MsgAllModel>> {
        // Returns one aggregate MsgAllModel rather than a list.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findMsgList(r)
    }

    /**
     *设置无聊消息已读
     */
    fun readSportMsg(): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).readSportMsg( )
    }

    /**
     *无聊消息列表
     */
    fun findSportMsgList(r: Request.PageUserRequest): Observable<Think<ArrayList<Request.SportMsgModel>>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).findSportMsgList(r)
    }


    /**
     *获取排行榜列表
     */
    fun findRankingList(): Observable<Think<ArrayList<Request.EduRankModel>>> {
        // No argument is sent, so any ranking scope is fixed by the endpoint.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findRankingList( )
    }



    /**
     *发送短信验证码(修改手机号)
     */
    fun sendSmsByChangeTel(r: Request.ChangeRequest): Observable<Think<Request.HttpResult>> {
        // This call and changeTel both take ChangeRequest. Nothing here forces the SMS step to run
        // first or carries the code from one call to the other.
        return RetrofitFactory.getInstance().create(MainApi::class.java).sendSmsByChangeTel(r)
    }



    /**
     *修改手机号
     */
    fun changeTel(r: Request.ChangeRequest): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).changeTel(r)
    }


    /**
     *发送短信验证码(修改密码)
     */
    fun sendSmsByChangePwd(r: Request.ChangeRequest): Observable<Think<Request.HttpResult>> {
        // The same two-step pattern as the phone change, again using ChangeRequest for both steps,
        // with no ordering enforced here.
        return RetrofitFactory.getInstance().create(MainApi::class.java).sendSmsByChangePwd(r)
    }



    /**
     *修改密码
     */
    fun changePwd(r: Request.ChangeRequest): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).changePwd(r)
    }


    /**
     *意见反馈
     */
    fun feedback(r: Request.ContentRequest): Observable<Think<Request.HttpResult>> {
        // Feedback text travels in ContentRequest, and only an HttpResult comes back.
        return RetrofitFactory.getInstance().create(MainApi::class.java).feedback(r)
    }


    /**
     *文章举报
     */
    fun reportInfo(r: Request.ReportInfoRequest): Observable<Think<Request.HttpResult>> {
        // Reporting content uses ReportInfoRequest, while reportInfoByReview below uses
        // ReportReviewRequest for comments.
        return RetrofitFactory.getInstance().create(MainApi::class.java).reportInfo(r)
    }



    /**
     *评论举报
     */
    fun reportInfoByReview(r: Request.ReportReviewRequest): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).reportInfoByReview(r)
    }


    /**
     *收藏学习资料
     */
    fun collectionDocument(r: Request.DocumentRequest): Observable<Think<Request.HttpResult>> {
        // collectionDocument, cancelCollectionDocument and getDocumentDetail all take
        // DocumentRequest.
        return RetrofitFactory.getInstance().create(MainApi::class.java).collectionDocument(r)
    }


    /**
     *取消收藏学习资料
     */
    fun cancelCollectionDocument(r: Request.DocumentRequest): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).cancelCollectionDocument(r)
    }


    /**
     * 更换token
     */
    fun refreshToken(r: Request.TokenRequest): Observable<Think<Request.UserInfo>> {
        // Returns UserInfo, not the UserInfoData used by the profile calls. It goes through
        // MainApi like the others, not through UserApi.
        return RetrofitFactory.getInstance().create(MainApi::class.java).refreshToken(r)
    }


    /**
     * 版本检测
     */
    fun checkVersion( ): Observable<Think<Request.VersionModel>> {
        // Version data comes back as VersionModel. Comparing it with the installed version is left
        // to the caller.
        return RetrofitFactory.getInstance().create(MainApi::class.java).checkVersion()
    }



    /**
     * 获取分享内容
     */
    fun share(r: Request.ShareRequest): Observable<Think<Request.ShareModel>> {
        // Fetches share content as ShareModel. Nothing is shared from this class.
        return RetrofitFactory.getInstance().create(MainApi::class.java).share(r)
    }

    /**
     * edu_auth
     * 学信认证
     */
    fun authEdu(r: Request.EduAuthRequest): Observable<Think<Request.AuthModel>> {
        // Returns AuthModel, the same type as authEduByImg, so both verification paths can feed
        // the same result handling.
        return RetrofitFactory.getInstance().create(MainApi::class.java).authEdu(r)
    }


    /**
     * document
     */
    fun findDocumentCollection(r: Request.UserRequest): Observable<Think<ArrayList<Request.DocumentColModel>>> {
        // Saved documents come back as DocumentColModel, the same type getDocumentDetail returns
        // for a single document.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findDocumentCollection(r)
    }

    /**
     * findBanner
     */
    fun findBanner(): Observable<Think<ArrayList<Request.BannerModel>>> {
        // Banners are fetched with no argument.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findBanner()
    }


    /**
     * edu
     */
    fun addEduList(r: Request.AddEduListRequset): Observable<Think<Request.HttpResult>> {
        // The list form of addEdu, taking AddEduListRequset as its type is spelled.
        return RetrofitFactory.getInstance().create(MainApi::class.java).addEduList(r)
    }


    /**
     * document
     */
    fun getDocumentDetail(r: Request.DocumentRequest): Observable<Think<Request.DocumentColModel>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).getDocumentDetail(r)
    }

    /**
     * 搜索所有学院
     */
    fun searchEduAll(r: Request.TagSerachRequest): Observable<Think<ArrayList<Request.SelectEduModel>>> {
        // searchEduAll and searchTopicTag share TagSerachRequest but return SelectEduModel and
        // TopicBean respectively.
        return RetrofitFactory.getInstance().create(MainApi::class.java).searchEduAll(r)
    }

    /**
     * 搜索所有话题
     */
    fun searchTopicTag(r: Request.TagSerachRequest): Observable<Think<ArrayList<Request.TopicBean>>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).searchTopicTag(r)
    }

    /**
     * 默认学院
     */
    fun findEduDefault(): Observable<Think<Request.TagEduModel>> {
        // findEduDefault and findTopicDefault send no argument, so the defaults are chosen outside
        // the app.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findEduDefault()
    }

    /**
     * 默认话题
     */
    fun findTopicDefault(): Observable<Think<Request.TagTopicModel>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).findTopicDefault()
    }


    /**
     * 根据学院筛选内容
     */
    fun findInfosByEdu(r: Request.InfosByEduRequest): Observable<Think<ArrayList<Request.HomeData>>> {
        // Filters content by college. The result is HomeData, the same type as the home feed.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findInfosByEdu(r)
    }


    /**
     * 根据话题筛选内容
     */
    fun findInfosByTopic(r: Request.InfosByTopicRequest): Observable<Think<ArrayList<Request.HomeData>>> {
        // The topic counterpart of findInfosByEdu, using InfosByTopicRequest.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findInfosByTopic(r)
    }

    /**
     * 获取某个学院详情
     */
    fun getInfoByedu(r: Request.CollegeRequest): Observable<Think<Request.CollegeBean>> {
        // CollegeRequest is also used by doFollowEdu and cancelFollowEdu, so one object can drive
        // the detail view and the follow toggle.
        return RetrofitFactory.getInstance().create(MainApi::class.java).getInfoByedu(r)
    }

    /**
     * 获取某个话题详情
     */
    fun getInfoByTopic(r: Request.TopicRequest): Observable<Think<Request.TopicBean>> {
        // TopicRequest is likewise shared with doFollowTopic and cancelFollowTopic.
        return RetrofitFactory.getInstance().create(MainApi::class.java).getInfoByTopic(r)
    }


    /**
     * 图片方式学信认证
     */
    fun authEduByImg(r: Request.AuthEduByImgRequest): Observable<Think<Request.AuthModel>> {
        // The image-based counterpart of authEdu, returning the same AuthModel.
        return RetrofitFactory.getInstance().create(MainApi::class.java).authEduByImg(r)
    }

    /**
     * 绑定第三方登陆
     */
    fun bindThirdLogin(r: Request.BindThirdLogin): Observable<Think<Request.HttpResult>> {
        // Binding and unbinding take different request types, BindThirdLogin and UnBindThirdLogin.
        return RetrofitFactory.getInstance().create(MainApi::class.java).bindThirdLogin(r)
    }

    /**
     * 解绑第三方登陆
     */
    fun unbindThirdLogin(r: Request.UnBindThirdLogin): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).unbindThirdLogin(r)
    }

    /**
     * 第三方登陆
     */
    fun thirdLogin(r: Request.ThirdLoginRequest):Observable<Think<Request.ThirdLoginJumpBean>>{
        // The only method that gets UserApi instead of MainApi, so changes to MainApi leave this
        // call untouched.
        return RetrofitFactory.getInstance().create(UserApi::class.java).thirdLogin(r)
    }

    /**
     * 根据关注内容获取学院
     */
    fun findEduByFollow(r: Request.FollowRequest):Observable<Think<ArrayList<Request.EduFollowBean>>>{
        // findEduByFollow and findTopicByFollow reuse FollowRequest, like the user follow lists.
        return RetrofitFactory.getInstance().create(MainApi::class.java).findEduByFollow(r)
    }

    /**
     * 根据关注内容获取话题
     */
    fun findTopicByFollow(r: Request.FollowRequest):Observable<Think<ArrayList<Request.TopicBean>>>{
        return RetrofitFactory.getInstance().create(MainApi::class.java).findTopicByFollow(r)
    }


    /**
     * 关注学院
     */
    fun doFollowEdu(r: Request.CollegeRequest): Observable<Think<Request.HttpResult>> {
        // Follow and unfollow for colleges are separate calls. No follow state is tracked here.
        return RetrofitFactory.getInstance().create(MainApi::class.java).doFollowEdu(r)
    }

    /**
     * 取消关注学院
     */
    fun cancelFollowEdu(r: Request.CollegeRequest): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).cancelFollowEdu(r)
    }

    /**
     * 关注话题
     */
    fun doFollowTopic(r: Request.TopicRequest): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).doFollowTopic(r)
    }

    /**
     * 取消关注话题
     */
    fun cancelFollowTopic(r: Request.TopicRequest): Observable<Think<Request.HttpResult>> {
        return RetrofitFactory.getInstance().create(MainApi::class.java).cancelFollowTopic(r)
    }

    /**
     * 获取未读信息
     */
    fun getUnReadedInfo(): Observable<Think<Request.ReadPointBean>> {
        // Unread state arrives as one ReadPointBean, with no argument sent.
        return RetrofitFactory.getInstance().create(MainApi::class.java).getUnReadedInfo()
    }

    /**
     * 读取粉丝信息
     */
    fun getReadedByFans(): Observable<Think<Request.HttpResult>> {
        // Sends no request object and returns only HttpResult, despite the get prefix.
        return RetrofitFactory.getInstance().create(MainApi::class.java).getReadedByFans()
    }

    /**
     * 屏蔽用户
     */
    fun blockUser(r: Request.UsersRequest):Observable<Think<Request.HttpResult>>{
        // blockUser and unblockUser take UsersRequest, while the content-blocking calls below take
        // InfoRequest.
        return RetrofitFactory.getInstance().create(MainApi::class.java).blockUser(r)
    }

    /**
     * 解除屏蔽用户
     */
    fun unblockUser(r: Request.UsersRequest):Observable<Think<Request.HttpResult>>{
        return RetrofitFactory.getInstance().create(MainApi::class.java).unblockUser(r)
    }


    /**
     * 屏蔽文章
     */
    fun blockInfo(r: Request.InfoRequest):Observable<Think<Request.HttpResult>>{
        // Blocks a piece of content. As with the other toggles, repeated calls each send a
        // request.
        return RetrofitFactory.getInstance().create(MainApi::class.java).blockInfo(r)
    }

    /**
     * 解除屏蔽文章
     */
    fun unblockInfo(r: Request.InfoRequest):Observable<Think<Request.HttpResult>>{
        return RetrofitFactory.getInstance().create(MainApi::class.java).unblockInfo(r)
    }


}

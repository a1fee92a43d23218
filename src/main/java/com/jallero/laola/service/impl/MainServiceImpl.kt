/*
 * Exposes the MainService operations as a thin delegation layer: each override forwards its
 * arguments unchanged to the injected MainRepository and returns whatever convert makes of the
 * repository result. No call here adds checks, caching or retries, so any validation or error
 * handling happens outside this class. All methods share the single repository field, which the
 * injector must set before the first call. Because every return type is inferred from convert, the
 * types MainService declares must match what convert produces for each repository result.
 */
package com.jallero.laola.service.impl

import cn.teltenor.common.ext.convert
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.data.repository.MainRepository
import com.jallero.laola.service.MainService
import javax.inject.Inject

class MainServiceImpl @Inject constructor() : MainService {
    /**
     * Being lateinit, repository has no value until the injector assigns it. Reading it before
     * then throws UninitializedPropertyAccessException on the first service call, not at
     * construction.
     */
    @Inject
    lateinit var repository: MainRepository

    /**
     * The return type is inferred from convert's result, so changing the type MainRepository
     * returns here also changes this override's type, which must still satisfy MainService.
     */
    override fun getOssToken() =  convert(repository.getOssToken())

    override fun doRelease(r: Request.releaseRequest) = convert(repository.doRelease(r))

    override fun findHomeData() = convert(repository.findHomeData())

    /**
     * info_id is passed through as given, so an empty or unknown id reaches the repository
     * unchanged.
     */
    override fun getHomeDetail(info_id:String) = convert(repository.getHomeDetail(info_id))

    override fun getUserInfo() =convert(repository.getUserInfo())

    override fun doEditUserInfo(r: Request.editRequest) = convert(repository.doEditUserInfo(r))

    override fun doFav(info_id: String) = convert(repository.doFav(info_id))

    override fun cancelFav(info_id: String) = convert(repository.cancelFav(info_id))

    override fun doCollection(info_id: String) = convert(repository.doCollection(info_id))

    override fun cancelCollection(info_id: String) = convert(repository.cancelCollection(info_id))

    /**
     * Following, unfollowing, listing follows and fans, and the per-user and collection lookups
     * all take the same FollowRequest type, so adding a field to it affects every one of these
     * calls.
     */
    override fun doFollow(r: Request.FollowRequest) = convert(repository.doFollow(r))

    override fun cancelFollow(r: Request.FollowRequest) = convert(repository.cancelFollow(r))

    override fun   findFollow(r: Request.FollowRequest) = convert(repository.findFollow(r))

    override fun findFans(r: Request.FollowRequest) = convert(repository.findFans(r))

    override fun findHomeDataByUser(r: Request.FollowRequest) = convert(repository.findHomeDataByUser(r))

    override fun delHomeData(info_id: String) = convert(repository.delHomeData(info_id))

    override fun reviewReply(r: Request.ReplyRequest) = convert(repository.reviewReply(r))

    override fun findReviewList(r: Request.CommontRequest) = convert(repository.findReviewList(r))

    override fun findReviewListById(r: Request.ReviewRequest) = convert(repository.findReviewListById(r))

    override fun getReviewView(r: Request.ReviewViewRequest) = convert(repository.getReviewView(r))

    override fun findCollectList(r: Request.FollowRequest) = convert(repository.findCollectList(r))

    override fun delReview(r: Request.ReviewSRequest) = convert(repository.delReview(r))

    override fun favReview(r: Request.ReviewSRequest) = convert(repository.favReview(r))

    override fun unFavReview(r: Request.ReviewSRequest) = convert(repository.unFavReview(r))

    override fun getUserInfoById(r: Request.UserInfoRequest)  = convert(repository.getUserInfoById(r))

    override fun findSchoolList(r: Request.UserRequest) = convert(repository.findSchoolList(r))

    override fun selectSchoolList(r: Request.PageRequest) = convert(repository.selectSchoolList(r))

    override fun selectMajorList() = convert(repository.selectMajorList())

    override fun addEdu(req: Request.AddEduRequest) = convert(repository.addEdu(req))

    override fun delEdu(req: Request.delEduRequest) = convert(repository.delEdu(req))

    /**
     * settingEdu takes the same delEduRequest type as delEdu; the two differ only in which
     * repository method receives it.
     */
    override fun settingEdu(req: Request.delEduRequest) = convert(repository.settingEdu(req))

    override fun findHotWord() = convert(repository.findHotWord())

    /**
     * The two search overloads differ only by request type. Kotlin picks one at compile time from
     * the argument's static type, and each forwards to the matching repository overload.
     */
    override fun search(r: Request.SerachRequest) = convert(repository.search(r))

    override fun search(r: Request.SerachUserRequest) = convert(repository.search(r))

    override fun readSystemMsg() = convert(repository.readSystemMsg())

    override fun readAllNotifyMsg() = convert(repository.readAllNotifyMsg())

    override fun readNotifyMsg(r: Request.MsgRequest) = convert(repository.readNotifyMsg(r))

    override fun findSystemList(r: Request.PageUserRequest) = convert(repository.findSystemList(r))

    override fun findNotifyList(r: Request.PageUserRequest) = convert(repository.findNotifyList(r))

    override fun findMsgList(r: Request.UserRequest) = convert(repository.findMsgList(r))

    override fun findRankingList() = convert(repository.findRankingList())

    override fun readSportMsg() = convert(repository.readSportMsg())

    override fun findSportMsgList(r: Request.PageUserRequest) = convert(repository.findSportMsgList(r))

    /**
     * Sending an SMS code and applying the change are separate calls that take the same
     * ChangeRequest. This class does not tie them together, so any required order between them is
     * kept by callers or the repository.
     */
    override fun sendSmsByChangeTel(r: Request.ChangeRequest) = convert(repository.sendSmsByChangeTel(r))

    override fun changeTel(r: Request.ChangeRequest) = convert(repository.changeTel(r))

    override fun sendSmsByChangePwd(r: Request.ChangeRequest) = convert(repository.sendSmsByChangePwd(r))

    override fun changePwd(r: Request.ChangeRequest) = convert(repository.changePwd(r))

    override fun feedback(r: Request.ContentRequest) = convert(repository.feedback(r))

    override fun reportInfo(r: Request.ReportInfoRequest) = convert(repository.reportInfo(r))

    override fun reportInfoByReview(r: Request.ReportReviewRequest) = convert(repository.reportInfoByReview(r))


    override fun collectionDocument(r: Request.DocumentRequest) = convert(repository.collectionDocument(r))

    override fun  cancelCollectionDocument(r: Request.DocumentRequest) = convert(repository.cancelCollectionDocument(r))

    /**
     * Token refresh travels through the same convert path as every other call, with no special
     * handling in this class.
     */
    override fun refreshToken(r: Request.TokenRequest) = convert(repository.refreshToken(r))

    override fun checkVersion() = convert(repository.checkVersion())

    override fun share(r: Request.ShareRequest) = convert(repository.share(r))

    override fun authEdu(r: Request.EduAuthRequest) = convert(repository.authEdu(r))

    override fun findDocumentCollection(r: Request.UserRequest) = convert(repository.findDocumentCollection(r))

    override fun findBanner() = convert(repository.findBanner())

    override fun addEduList(r: Request.AddEduListRequset) = convert(repository.addEduList(r))

    override fun getDocumentDetail(r: Request.DocumentRequest) = convert(repository.getDocumentDetail(r))

    override fun searchEduAll(r: Request.TagSerachRequest) = convert(repository.searchEduAll(r))

    override fun searchTopicTag(r: Request.TagSerachRequest) = convert(repository.searchTopicTag(r))

    override fun findEduDefault() = convert(repository.findEduDefault())

    override fun findTopicDefault() = convert(repository.findTopicDefault())

    override fun findInfosByEdu(r: Request.InfosByEduRequest) = convert(repository.findInfosByEdu(r))

    override fun findInfosByTopic(r: Request.InfosByTopicRequest) = convert(repository.findInfosByTopic(r))

    override fun getInfoByedu(r: Request.CollegeRequest) = convert(repository.getInfoByedu(r))

    override fun getInfoByTopic(r: Request.TopicRequest) = convert(repository.getInfoByTopic(r))

    override fun authEduByImg(r: Request.AuthEduByImgRequest) = convert(repository.authEduByImg(r))

    override fun bindThirdLogin(r: Request.BindThirdLogin) = convert(repository.bindThirdLogin(r))

    override fun unbindThirdLogin(r: Request.UnBindThirdLogin) = convert(repository.unbindThirdLogin(r))

    override fun thirdLogin(r: Request.ThirdLoginRequest) = convert(repository.thirdLogin(r))

    override fun findEduByFollow(r: Request.FollowRequest) = convert(repository.findEduByFollow(r))

    override fun findTopicByFollow(r: Request.FollowRequest) = convert(repository.findTopicByFollow(r))

    /**
     * The college and topic follow calls reuse CollegeRequest and TopicRequest, the same types
     * taken by getInfoByedu and getInfoByTopic.
     */
    override fun doFollowEdu(r: Request.CollegeRequest) = convert(repository.doFollowEdu(r))

    override fun cancelFollowEdu(r: Request.CollegeRequest) = convert(repository.cancelFollowEdu(r))

    override fun doFollowTopic(r: Request.TopicRequest) = convert(repository.doFollowTopic(r))

    override fun cancelFollowTopic(r: Request.TopicRequest) = convert(repository.cancelFollowTopic(r))

    override fun getUnReadedInfo() = convert(repository.getUnReadedInfo())

    override fun getReadedByFans() = convert(repository.getReadedByFans())

    /**
     * Each block and unblock pair shares one request type, UsersRequest for users and InfoRequest
     * for items, forwarded as given.
     */
    override fun blockUser(r: Request.UsersRequest) = convert(repository.blockUser(r))

    override fun unblockUser(r: Request.UsersRequest) = convert(repository.unblockUser(r))

    override fun blockInfo(r: Request.InfoRequest) = convert(repository.blockInfo(r))

    override fun unblockInfo(r: Request.InfoRequest) = convert(repository.unblockInfo(r))

}

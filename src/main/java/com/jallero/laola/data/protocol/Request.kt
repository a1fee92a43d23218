/*
 * Nested classes that Gson turns JSON into and out of: replies and models the server sends, a few
 * models kept on the device (the post draft, picked places, tags on images), and then the bodies
 * of requests. Every constructor parameter has a default, so Kotlin gives each class a no-argument
 * constructor; Gson builds objects through it, and a key the JSON leaves out keeps its default.
 * Many flags are the strings "yes" and "no", and page index and size are strings such as "1" and
 * "20". IMGData and TagData are also Parcelable, so an image list with its tags can be written to
 * a Parcel.
 */
package com.jallero.laola.data.protocol

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Request bodies sent to the server and the models it answers with (plus a few local models).
 * Gson maps every property by its name, so the property names are the JSON keys.
 */
class Request {

    // ---------------------------------------------------------------- replies and models

    data class HttpResult(var result: String = "")

    /**
     * Token pair for a user. Unlike LaOLaToken, whose tokens are nullable, these default to empty
     * strings, so a reply that leaves a token out reads as "" here rather than null.
     */
    data class UserInfo(var user_id: String = "", var token: String = "", var refresh_token: String = "")

    /**
     * Tokens are nullable and start null, which tells a token the reply left out apart from an
     * empty one.
     */
    data class LaOLaToken(var user_id: String = "", var token: String? = null, var refresh_token: String? = null)

    /**
     * Wraps a LaOLaToken under the key token; a reply without that object still gives a LaOLaToken
     * with an empty user_id and null tokens.
     */
    data class RegistBackData(var token: LaOLaToken = LaOLaToken())

    /**
     * When the data key is absent, the default ThirdLoginData stands in, with all of its fields
     * "".
     */
    data class ThirdLoginJumpBean(var action: String = "", var data: ThirdLoginData = ThirdLoginData())

    data class ThirdLoginData(var sns_token: String = "", var username: String = "", var avatar: String = "",
                              var gender: String = "", var user_id: String = "", var token: String = "",
                              var refresh_token: String = "", var nickname: String = "")

    /**
     * Profile reply. The flags is_kol, is_new, new_fans and block_status default to "no", and the
     * three counts are strings defaulting to "0". unread_msg_count is a nullable Int, and edu,
     * follow_status and sns stay null when the reply leaves them out.
     */
    data class UserInfoData(var id: String = "", var username: String = "", var avatar: String = "",
                            var gender: String = "", var sign: String = "", var birthday: String = "",
                            var age: String = "", var is_kol: String = "no", var is_new: String = "no",
                            var new_fans: String = "no", var follows_count: String = "0",
                            var fans_count: String = "0", var fav_and_col_count: String = "0",
                            var unread_msg_count: Int? = 0, var block_status: String = "no",
                            var edu: EduInfo? = null, var follow_status: FollowStatus? = null,
                            var sns: SnsInfo? = null)

    data class FollowStatus(var for_him: String = "no", var for_me: String = "no")

    data class EduInfo(var college_name: String = "", var graduate_year: String = "", var verified: String = "no")

    /**
     * A missing wechat or qq entry becomes an SnsAccount with a null nickname and sns_link_id 0.
     */
    data class SnsInfo(var wechat: SnsAccount = SnsAccount(), var qq: SnsAccount = SnsAccount())

    data class SnsAccount(var nickname: String? = null, var sns_link_id: Int = 0)

    /**
     * pinyins overrides the PyEntity property, so a country row can be handed to anything that
     * takes a PyEntity.
     */
    data class CountryPhone(var name_en: String = "", var name_cn: String = "", var name_short: String = "",
                            var code: String = "", override var pinyins: String = "") : PyEntity

    /**
     * Every field, expiration included, is kept as the string the reply holds; nothing here parses
     * or checks them.
     */
    data class OssToken(var access_key_id: String = "", var access_key_secret: String = "",
                        var security_token: String = "", var expiration: String = "",
                        var bucket: String = "", var endpoint: String = "")

    /**
     * MainActivity.showVersion compares version_code with the installed version code and offers
     * url only when version_code is larger; content is not read there.
     */
    data class VersionModel(var version_code: Int = 0, var version_name: String = "", var url: String = "",
                            var content: String = "")

    /**
     * Read by MainActivity.showRead: new_fans "no" with unread_msg_count 3 puts the dot on the
     * mine tab, while "no" with 0 clears it.
     */
    data class ReadPointBean(var new_fans: String = "no", var unread_msg_count: Int = 0)

    /**
     * One post with its author, text, tagged colleges and users, images, place title, topic and
     * counters. ratio is nullable with the default "1:1". imgs stays null, not empty, when the
     * reply has no imgs key, whereas at_colleges and at_users default to empty lists.
     */
    data class HomeData(var id: String = "", var user: Author = Author(), var content: String = "",
                        var at_colleges: ArrayList<TextTagEduBean> = ArrayList(),
                        var at_users: ArrayList<TextTagUserBean> = ArrayList(),
                        var ratio: String? = "1:1", var img: String = "", var imgs: ArrayList<IMGData>? = null,
                        var lbs_title: String = "", var topic: TopicBean = TopicBean(),
                        var follow_status: FollowStatus = FollowStatus(), var review_count: Int = 0,
                        var fav_status: String = "no", var fav_count: Int = 0, var col_status: String = "no",
                        var col_count: Int = 0, var block_status: String = "no", var create_at: String? = null,
                        var pv: String = "0")

    /**
     * edu_info defaults to an empty EduInfo, so an author without that key still has one to read.
     */
    data class Author(var id: String = "", var username: String = "", var avatar: String = "",
                      var is_kol: String = "no", var edu_info: EduInfo = EduInfo())

    /**
     * id is a nullable Int, null when absent, unlike the string ids used for posts and users.
     */
    data class ReplyData(var id: Int? = null, var user_id: String = "", var user: Author = Author(),
                         var content: String? = null, var at_users: ArrayList<TextTagUserBean> = ArrayList(),
                         var created_at: String? = null, var children_count: Int = 0,
                         var fav_status: String = "no", var fav_count: Int = 0)

    /**
     * Differs from ReplyData by reply_to_info, a val that holds the name being replied to, and by
     * a nullable fav_status.
     */
    data class Reply2Data(var id: Int? = null, var user_id: String = "", var user: Author = Author(),
                          var content: String? = null, var at_users: ArrayList<TextTagUserBean> = ArrayList(),
                          val reply_to_info: ReplyTo? = null, var created_at: String? = null,
                          var fav_status: String? = "no", var fav_count: Int = 0)

    data class ReplyTo(var username: String? = null)

    /**
     * A user tagged in text. releaseRequest.users, ReplyRequest.lst_user and every at_users list
     * use this type.
     */
    data class TextTagUserBean(var user_id: String = "", var username: String = "")

    /**
     * A college tagged in text, as used by releaseRequest.edus and HomeData.at_colleges.
     */
    data class TextTagEduBean(var college_id: String = "", var college_name: String = "")

    data class TextTagBean(var id: String = "", var name: String = "", var type: String = "user")

    /**
     * An image with its local path, remote url, fileName and optional tags. writeToParcel and the
     * Parcel constructor must keep the same field order (path, url, fileName, tags), or values
     * come back in the wrong fields.
     */
    data class IMGData(var path: String = "", var url: String = "", var fileName: String = "",
                       var tags: ArrayList<TagData>? = null) : Parcelable {

        // Reads in the order written. A null string comes back as "", and a null tags list comes
        // back null, because writeTypedList writes -1 for a null list and createTypedArrayList
        // returns null on reading it.
        constructor(p: Parcel) : this(p.readString() ?: "", p.readString() ?: "", p.readString() ?: "",
                p.createTypedArrayList(TagData.CREATOR))

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(path)
            dest.writeString(url)
            dest.writeString(fileName)
            // The tags are written last; createTypedArrayList reads them back through
            // TagData.CREATOR, so TagData has to stay Parcelable.
            dest.writeTypedList(tags)
        }

        // The parcel holds no file descriptors, so this returns 0.
        override fun describeContents() = 0

        // Named CREATOR so that Kotlin exposes it as the static CREATOR field that Parcel looks up
        // to rebuild an IMGData.
        companion object CREATOR : Parcelable.Creator<IMGData> {
            override fun createFromParcel(p: Parcel) = IMGData(p)
            override fun newArray(size: Int) = arrayOfNulls<IMGData>(size)
        }
    }

    /**
     * A tag placed on an image. The defaults (x and y "0.5", toward "LEFT") apply only to new
     * objects, because the Parcel constructor sets all four fields and reads a null as "".
     */
    data class TagData(var x: String = "0.5", var y: String = "0.5", var content: String = "",
                       var toward: String = "LEFT") : Parcelable {

        constructor(p: Parcel) : this(p.readString() ?: "", p.readString() ?: "", p.readString() ?: "",
                p.readString() ?: "")

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(x)
            dest.writeString(y)
            dest.writeString(content)
            dest.writeString(toward)
        }

        override fun describeContents() = 0

        /**
         * Static CREATOR for TagData, which the IMGData Parcel constructor passes to
         * createTypedArrayList.
         */
        companion object CREATOR : Parcelable.Creator<TagData> {
            override fun createFromParcel(p: Parcel) = TagData(p)
            override fun newArray(size: Int) = arrayOfNulls<TagData>(size)
        }
    }

    /** A gallery photo and its crop. A plain class: rows are told apart by identity. */
    class CutData(var fileName: String = "", var position: Int = 0, var img_scale: Float = 0f,
                  var img_x: Float = 0f, var img_y: Float = 0f, var selectPosition: Int = 0)

    /**
     * The saved post draft. MainActivity.showDg parses the stored JSON into this class only to
     * check that it is a draft; a parse error goes to its catch block.
     */
    data class ReleaseDB(var ratio: String = "1:1", var text: String = "", var lbs_title: String = "",
                         var lbs_lat: String = "", var lbs_lng: String = "", var topic: String = "")

    /**
     * longitude and latitude are strings, like lbs_lat and lbs_lng in ReleaseDB and
     * releaseRequest.
     */
    data class PoiAddressBean(var longitude: String = "", var latitude: String = "", var detailAddress: String = "",
                              var text: String = "", var provinceName: String = "", var cityName: String = "",
                              var adName: String = "")

    data class ShareModel(var img: String = "", var url: String = "", var title: String = "", var subtitle: String = "")

    /**
     * share stays null when the banner has no share block, while a ShareModel that is present
     * defaults every field to "".
     */
    data class BannerModel(var img: String = "", var title: String = "", var redirect: String = "",
                           var share: ShareModel? = null)

    data class EduRankModel(var url: String = "", var title: String = "")

    data class HLToolAuthModel(var title: String = "", var bg: String = "")

    data class ToolAuthListModel(var title: String = "", var list: List<HLToolAuthModel> = emptyList())

    /**
     * col_status is nullable with the default "no"; college_name is a DocCollege object, not a
     * string.
     */
    data class DocumentColModel(var id: String = "", var doc_type: String = "", var nickname: String = "",
                                var pv: String = "0", var session: String = "", var major: String = "",
                                var college_name: DocCollege = DocCollege(), var authorPhoto: String = "",
                                var col_status: String? = "no")

    data class DocCollege(var name_en: String = "", var name_cn: String = "", var schoolBadge: String = "")

    /**
     * as_default is a "yes"/"no" flag defaulting to "no", the same flag that AddEduRequest sends.
     */
    data class EduModel(var id: String = "", var college_name_cn: String = "", var college_name_en: String = "",
                        var degree: String = "", var major_name_cn: String = "", var graduate_year: String = "",
                        var status: String = "", var as_default: String = "no", var crest: String = "",
                        var country: String = "")

    data class EduFollowBean(var college_id: String = "", var college_name_cn: String = "",
                             var college_name_en: String = "", var crest: String = "", var follow_status: String = "yes")

    data class SelectEduModel(var id: String = "", var name_cn: String = "", var name_en: String = "", var crest: String = "")

    /**
     * school_motto is the only nullable field, and it stays null when the reply has none.
     */
    data class CollegeBean(var college_id: String = "", var name_cn: String = "", var name_en: String = "",
                           var school_motto: String? = null, var school_badge: String = "", var background: String = "",
                           var follow_status: String = "no", var detail_url: String = "")

    /**
     * A used list and a hot list, each empty when absent; TagTopicModel has the same shape for
     * topics.
     */
    data class TagEduModel(var used: List<SelectEduModel> = emptyList(), var hot: List<SelectEduModel> = emptyList())

    data class TopicBean(var topic_id: String = "", var title: String = "", var background: String = "",
                         var is_hot: String = "no", var follow_status: String = "no")

    data class TagTopicModel(var used: List<TopicBean> = emptyList(), var hot: List<TopicBean> = emptyList())

    /**
     * list stays null, not empty, when the reply leaves it out.
     */
    data class SelectMajorModel(var category: String = "", var category_name: String = "",
                                var list: ArrayList<MajorModel>? = null)

    data class MajorModel(var id: String = "", var name_cn: String = "", var name_en: String = "")

    data class EduBean(var id: String = "", var name_cn: String = "", var name_en: String = "", var country: String = "")

    data class LocalEduModel(var university: List<EduBean> = emptyList())

    data class AuthModel(var type: String = "", var msg: String = "")

    /**
     * One MsgItem for each message kind; a kind the reply leaves out gets a MsgItem with count "0"
     * and a MsgData whose fields are all null.
     */
    data class MsgAllModel(var notify: MsgItem = MsgItem(), var system: MsgItem = MsgItem(),
                           var activity: MsgItem = MsgItem())

    data class MsgItem(var icon: String = "", var count: String = "0", var data: MsgData = MsgData())

    data class MsgData(var content: String? = null, var notifier: Notifier? = null, var reply_type: String? = null,
                       var review_id: String? = null, var title: String? = null)

    data class Notifier(var username: String = "", var avatar: String = "",
                        @SerializedName("is_kol") var kol: String = "no") {
        fun is_kol(): String = kol
    }

    data class MsgModel(var icon: String = "", var count: String = "0", var data: MsgData = MsgData(), var type: String = "")

    /**
     * payload is Any?, so Gson fills it with whatever the JSON holds: a map for an object, a list
     * for an array, a Double for a number.
     */
    data class MsgInfosModel(var id: String? = null, var info_id: String? = null, var notifier: Notifier = Notifier(),
                             var info_cover: String = "", var created_at: String? = null, var reply_type: String = "",
                             var review_id: String = "0", var info_deleted_status: String = "no",
                             var review_deleted_status: String = "no", var review_cut: String? = null,
                             var read_status: String = "no", var payload: Any? = null)

    data class SystemMsgModel(var content: String = "", var read_status: String = "no", var payload: Any? = null)

    data class SportMsgModel(var begin_time: String? = null, var title: String = "", var intro: String = "",
                             var cover: String = "", var payload: Any? = null)

    /**
     * Content of a push message, read by PushMessageReceiver. params defaults to an empty list,
     * which prints as "[]", the text the receiver takes to mean no parameters. A JSON object in
     * params becomes a map, which the receiver writes back to JSON and parses as MsgParamsBean.
     */
    data class PayloadModel(var action: String = "", var action_id: String = "", var params: Any = emptyList<Any>())

    /**
     * The first two constructor arguments are the review id and the info (post) id. title and url
     * take SplashActivity's link parameters as they come, absent (null) ones included.
     */
    class MsgParamsBean(review_id: Int = 0, info_id: Int = 0, var title: String? = "", var url: String? = "") {
        /**
         * Plain properties set from the constructor arguments; Gson matches their field names
         * review_id and info_id against the keys in params.
         */
        var review_id: Int = review_id
        var info_id: Int = info_id
    }

    /**
     * Every field is nullable and stays null when absent.
     */
    data class JSBean(var id: String? = null, var url: String? = null, var tail: String? = null,
                      var title: String? = null, var useNav: String? = null)

    data class JSLoadingBean(var show: String = "")

    data class JSCacheBean(var action: String = "", var content: String? = null)

    data class JSColBean(var id: String? = null, var collect: String = "")

    // ---------------------------------------------------------------- request bodies

    data class TokenRequest(var token: String = "", var refresh_token: String = "")

    /**
     * Body for publishing a post. type defaults to "1:1" like ReleaseDB.ratio, lbs_lat and lbs_lng
     * are strings, local_img carries IMGData with their tags, and users and edus list the tagged
     * users and colleges.
     */
    data class releaseRequest(var type: String = "1:1", var text: String = "", var lbs_title: String = "",
                              var lbs_lat: String = "", var lbs_lng: String = "", var topic: String = "",
                              var local_img: List<IMGData> = emptyList(), var users: List<TextTagUserBean> = emptyList(),
                              var edus: List<TextTagEduBean> = emptyList())

    /**
     * c holds the changes. Every changeData field is nullable and starts null, so only the fields
     * the caller sets hold values.
     */
    data class editRequest(var id: String = "", var c: changeData = changeData())

    data class changeData(var username: String? = null, var avatar: String? = null, var gender: String? = null,
                          var birthday: String? = null, var sign: String? = null)

    data class AddEduRequest(var college_id: String = "", var major_id: String = "", var degree: String = "",
                             var graduate_year: String = "", var as_default: String = "no")

    /**
     * Sends several AddEduRequest entries at once under the key list.
     */
    data class AddEduListRequset(var list: ArrayList<AddEduRequest> = ArrayList())

    data class delEduRequest(var id: String = "")

    data class EduAuthRequest(var education_id: String = "", var email: String = "")

    data class AuthEduByImgRequest(var education_id: String = "", var imgs: ArrayList<ImgRequest> = ArrayList())

    data class ImgRequest(var url: String = "")

    data class UserRequest(var user_id: String? = null, var index: String? = null, var size: String? = null)

    data class PageRequest(var index: String = "1")

    data class PageUserRequest(var index: String = "1")

    /**
     * Only to_uid is non-null; key, index and size are nullable and start null.
     */
    data class FollowRequest(var to_uid: String = "", var key: String? = null, var index: String? = null,
                             var size: String? = null)

    data class HomeRequest(var info_id: String = "", var arg2: String? = null, var arg3: String? = null)

    /**
     * Paging defaults: index "1" and size "20", both strings. review_id is an Int starting at 0.
     */
    data class CommontRequest(var info_id: String = "", var review_id: Int = 0, var index: String = "1",
                              var size: String = "20")

    data class ReviewRequest(var pid: String = "", var review_id: Int = 0, var index: String = "1", var size: String = "20")

    data class ReviewViewRequest(var review_id: String = "", var pid: String = "")

    data class ReviewSRequest(var review_id: String = "")

    /**
     * to_uid and review_id are nullable and start null; lst_user holds the users tagged in
     * content.
     */
    data class ReplyRequest(var info_id: String = "", var content: String = "", var to_uid: String? = null,
                            var review_id: String? = null, var lst_user: ArrayList<TextTagUserBean> = ArrayList())

    data class ReportInfoRequest(var id: String = "", var type: String = "", var text: String = "")

    data class ReportReviewRequest(var id: String = "", var type: String = "", var text: String = "")

    data class InfoRequest(var info_id: String = "")

    data class UsersRequest(var to_uid: String = "")

    data class UserInfoRequest(var id: String = "")

    data class ContentRequest(var content: String = "")

    data class DocumentRequest(var id: String = "")

    data class MsgRequest(var id: String = "")

    data class CollegeRequest(var college_id: String = "")

    data class TopicRequest(var topic_id: String = "")

    data class ShareRequest(var id: String = "", var type: String = "")

    data class SerachRequest(var name: String = "", var index: String = "1")

    data class SerachUserRequest(var name: String = "", var index: String = "1")

    data class TagSerachRequest(var name: String = "", var index: String = "1", var size: String = "20")

    /**
     * size defaults to "10" here and in InfosByTopicRequest, against "20" in the comment, review
     * and tag-search requests.
     */
    data class InfosByEduRequest(var college_id: String = "", var uid: String = "", var index: String = "1",
                                 var size: String = "10")

    data class InfosByTopicRequest(var topic_id: String = "", var uid: String = "", var index: String = "1",
                                   var size: String = "10")

    /**
     * code and password are nullable and start null, while region and phone are non-null strings.
     */
    data class ChangeRequest(var region: String = "86", var phone: String = "", var code: String? = null,
                             var password: String? = null)

    data class RegisterRequest(var region: String = "", var phone: String = "", var code: String = "",
                               var username: String = "", var password: String = "", var gender: String = "",
                               var avatar: String = "", var sns_token: String = "")

    data class ExistedRequest(var phone: String = "", var arg2: String = "")

    data class BindThirdLoginRequest(var region: String = "", var phone: String = "", var code: String = "",
                                     var sns_token: String = "")

    data class ThirdLoginRequest(var code: String = "", var name: String = "")

    /**
     * id is an Int, the same type as SnsAccount.sns_link_id.
     */
    data class UnBindThirdLogin(var id: Int = 0)

    /**
     * Has no properties, so Gson writes it as an empty JSON object.
     */
    class BindThirdLogin
}

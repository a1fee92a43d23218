/*
 * Presenter for a detail screen. Each public method first asks checkNetWork and returns without
 * any request or view call when it is false, then builds a request from its arguments, calls the
 * matching MainService method and hands the stream to execute with an anonymous BaseSubscriber and
 * lifecycleProvider. Results reach the screen only through mView: showData, showReplyList,
 * showEmptyPage and share carry data, while onSuccess and onFail report actions. The injected
 * mainService is the only state the methods share. Most state-changing actions override onError to
 * turn an HTTP error body into an onFail message.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.HomeDetailView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE
import retrofit2.HttpException
import javax.inject.Inject

class HomeDetailPresenter @Inject constructor() : AppPresenter<HomeDetailView>() {
    /**
     * lateinit with no initializer, so any method called before injection has run throws
     * UninitializedPropertyAccessException at the first mainService access.
     */
    @Inject
    lateinit var mainService: MainService
    /**
     * Only this method, reviewReply and reviewComment call showLoading before their request, and
     * no method in this class hides the loader.
     */
    fun getHomeDetail(homeid: String) {
        if (!checkNetWork())
            return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        // onNext forwards the parsed HomeData unchanged. onError is not overridden, so failures
        // get BaseSubscriber's handling.
        mainService.getHomeDetail(homeid).execute(object : BaseSubscriber<Request.HomeData>(mView) {
            override fun onNext(homeData: Request.HomeData) {
                mView.showData(homeData)
            }
        }, lifecycleProvider)
    }

    /**
     * Reports only success or failure. onNext ignores the HttpResult content and calls onSuccess
     * for whatever result is emitted.
     */
    fun doFav(homeid: String) {
        if (!checkNetWork())
            return
        mainService.doFav(homeid).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            // The same onError body appears in all eleven action methods: doFav, cancelFav,
            // doCollection, cancelCollection, doFollow, cancelFollow, delReview, favReview,
            // unFavReview, blockInfo and unblockInfo. A change to how error bodies are read has to
            // be made in each copy.
            override fun onError(e: Throwable?) {
                // An HttpException with a readable error body becomes an onFail call with its
                // message; any other Throwable, or an unreadable body, reaches onFail with
                // BaseSubscriber's message for it.
                if (e is HttpException) {
                    // errorBody() may return null, which is why the null check below exists. The
                    // body is read only inside the try, so any read failure is caught there.
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        // Throwing here sends a missing body into the catch below, so it ends in
                        // the same fallback message as an unreadable one.
                        if (body == null) {
                            throw NullPointerException()
                        }
                        // body.string() consumes the whole error body, so it can be read only
                        // once. Gson maps it onto the raw Think class, and only the message field
                        // is used, so the type argument does not matter.
                        val think: Think<*> = gson.fromJson(body.string(), Think::class.java)
                        mView.onFail(think.message)
                    } catch (ex: Exception) {
                        // This catch handles a null body, malformed JSON rejected by Gson, and I/O
                        // errors while reading. The trace is printed, and the view still receives
                        // a message.
                        ex.printStackTrace()
                        // The fallback applies messageOf to the original HttpException e, not to
                        // the parse exception ex.
                        mView.onFail(messageOf(e))
                    }
                } else {
                    // A null e also takes this branch, because the is-check is false for null.
                    mView.onFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }

    /**
     * This is the counterpart of doFav. onSuccess does not say which of the two completed, so the
     * view cannot tell from the callback alone.
     */
    fun cancelFav(homeid: String) {
        if (!checkNetWork())
            return
        mainService.cancelFav(homeid).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            override fun onError(e: Throwable?) {
                if (e is HttpException) {
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        if (body == null) {
                            throw NullPointerException()
                        }
                        val think: Think<*> = gson.fromJson(body.string(), Think::class.java)
                        mView.onFail(think.message)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        mView.onFail(messageOf(e))
                    }
                } else {
                    mView.onFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Same flow and error translation as doFav, sent to doCollection. No loader is shown for any
     * of the toggle actions.
     */
    fun doCollection(homeid: String) {
        if (!checkNetWork())
            return
        mainService.doCollection(homeid).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            override fun onError(e: Throwable?) {
                if (e is HttpException) {
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        if (body == null) {
                            throw NullPointerException()
                        }
                        val think: Think<*> = gson.fromJson(body.string(), Think::class.java)
                        mView.onFail(think.message)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        mView.onFail(messageOf(e))
                    }
                } else {
                    mView.onFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Counterpart of doCollection. Success and failure arrive through the same onSuccess and
     * onFail callbacks.
     */
    fun cancelCollection(homeid: String) {
        if (!checkNetWork())
            return
        mainService.cancelCollection(homeid).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            override fun onError(e: Throwable?) {
                if (e is HttpException) {
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        if (body == null) {
                            throw NullPointerException()
                        }
                        val think: Think<*> = gson.fromJson(body.string(), Think::class.java)
                        mView.onFail(think.message)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        mView.onFail(messageOf(e))
                    }
                } else {
                    mView.onFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Unlike the fav and collection calls, this wraps the id in a request object instead of
     * passing the bare string.
     */
    fun doFollow(homeid: String) {
        if (!checkNetWork())
            return
        // homeid goes into the to_uid field, and key is always null here.
        val request = Request.FollowRequest(to_uid = homeid, key = null)
        mainService.doFollow(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            override fun onError(e: Throwable?) {
                if (e is HttpException) {
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        if (body == null) {
                            throw NullPointerException()
                        }
                        val think: Think<*> = gson.fromJson(body.string(), Think::class.java)
                        mView.onFail(think.message)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        mView.onFail(messageOf(e))
                    }
                } else {
                    mView.onFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Builds the same FollowRequest as doFollow; only the service method differs.
     */
    fun cancelFollow(homeid: String) {
        if (!checkNetWork())
            return
        val request = Request.FollowRequest(to_uid = homeid, key = null)
        mainService.cancelFollow(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            override fun onError(e: Throwable?) {
                if (e is HttpException) {
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        if (body == null) {
                            throw NullPointerException()
                        }
                        val think: Think<*> = gson.fromJson(body.string(), Think::class.java)
                        mView.onFail(think.message)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        mView.onFail(messageOf(e))
                    }
                } else {
                    mView.onFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Posts a reply with to_uid and review_id both null. That is the only difference from
     * reviewComment, which uses the same reviewReply endpoint.
     */
    fun reviewReply(content: String, info_id: String, lst_user: ArrayList<Request.TextTagUserBean>) {
        if (!checkNetWork())
            return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        val request = Request.ReplyRequest(info_id = info_id, content = content, to_uid = null, review_id = null, lst_user = lst_user)
        mainService.reviewReply(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                // onSuccess fires only when result equals exactly "ok", case-sensitive. Any other
                // value produces no view call from onNext at all.
                if (httpResult.result == "ok")
                    mView.onSuccess()
            }
        }, lifecycleProvider)
    }

    /**
     * The arguments are ordered pid then uid: pid becomes review_id and uid becomes to_uid, so
     * swapping them at a call site silently targets the wrong review and user.
     */
    fun reviewComment(content: String, info_id: String, pid: String, uid: String, lst_user: ArrayList<Request.TextTagUserBean>) {
        if (!checkNetWork())
            return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        val request = Request.ReplyRequest(info_id = info_id, content = content, to_uid = uid, review_id = pid, lst_user = lst_user)
        // As in reviewReply, onError is not overridden, so failures here get BaseSubscriber's
        // handling rather than the error-body parsing used by the toggle actions.
        mainService.reviewReply(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                if (httpResult.result == "ok")
                    mView.onSuccess()
            }
        }, lifecycleProvider)
    }

    /**
     * Requests one page of replies for info_id under the given review_id, with no loader shown.
     */
    fun findReviewList(info_id: String, review_id: Int, page: Int) {
        if (!checkNetWork())
            return
        // Both paging values are sent as strings: page 3 becomes index "3", with size fixed at
        // "20". review_id stays an Int.
        val request = Request.CommontRequest(info_id = info_id, review_id = review_id, index = page.toString(), size = "20")
        mainService.findReviewList(request).execute(object : BaseSubscriber<ArrayList<Request.ReplyData>>(mView) {
            override fun onNext(httpResult: ArrayList<Request.ReplyData>) {
                // Any empty page calls showEmptyPage, whatever the page number. For example, an
                // empty page 2 leads to the same call as an empty page 1, and the view must
                // interpret it.
                if (httpResult.size > 0) {
                    mView.showReplyList(httpResult)
                } else {
                    mView.showEmptyPage()
                }
            }
        }, lifecycleProvider)
    }

    /**
     * rid is wrapped as review_id. onSuccess ignores the HttpResult content, and errors go through
     * the shared error-body translation.
     */
    fun delReview(rid: String) {
        if (!checkNetWork())
            return
        val request = Request.ReviewSRequest(review_id = rid)
        mainService.delReview(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            override fun onError(e: Throwable?) {
                if (e is HttpException) {
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        if (body == null) {
                            throw NullPointerException()
                        }
                        val think: Think<*> = gson.fromJson(body.string(), Think::class.java)
                        mView.onFail(think.message)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        mView.onFail(messageOf(e))
                    }
                } else {
                    mView.onFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Same shape as delReview with the favReview endpoint. The view gets onSuccess or onFail, with
     * no indication of which review changed.
     */
    fun favReview(rid: String) {
        if (!checkNetWork())
            return
        val request = Request.ReviewSRequest(review_id = rid)
        mainService.favReview(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            override fun onError(e: Throwable?) {
                if (e is HttpException) {
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        if (body == null) {
                            throw NullPointerException()
                        }
                        val think: Think<*> = gson.fromJson(body.string(), Think::class.java)
                        mView.onFail(think.message)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        mView.onFail(messageOf(e))
                    }
                } else {
                    mView.onFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Counterpart of favReview, built from the same ReviewSRequest.
     */
    fun unFavReview(rid: String) {
        if (!checkNetWork())
            return
        val request = Request.ReviewSRequest(review_id = rid)
        mainService.unFavReview(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            override fun onError(e: Throwable?) {
                if (e is HttpException) {
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        if (body == null) {
                            throw NullPointerException()
                        }
                        val think: Think<*> = gson.fromJson(body.string(), Think::class.java)
                        mView.onFail(think.message)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        mView.onFail(messageOf(e))
                    }
                } else {
                    mView.onFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Fetches share data and passes the returned ShareModel straight to mView.share. There is no
     * loader and no onError override here.
     */
    fun share(homeid: String) {
        if (!checkNetWork())
            return
        // The second argument is always the fixed string "info", so this method only requests
        // sharing for that kind of item.
        val request = Request.ShareRequest(homeid, "info")
        mainService.share(request).execute(object : BaseSubscriber<Request.ShareModel>(mView) {
            override fun onNext(model: Request.ShareModel) {
                mView.share(model)
            }
        }, lifecycleProvider)
    }


    /**
     * info_id is wrapped in an InfoRequest. Any emitted HttpResult counts as success, and HTTP
     * errors are translated from their body as in doFav.
     */
    fun blockInfo(info_id: String) {
        if (!checkNetWork())
            return
        val request = Request.InfoRequest(info_id)
        mainService.blockInfo(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            override fun onError(e: Throwable?) {
                if (e is HttpException) {
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        if (body == null) {
                            throw NullPointerException()
                        }
                        val think: Think<*> = gson.fromJson(body.string(), Think::class.java)
                        mView.onFail(think.message)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        mView.onFail(messageOf(e))
                    }
                } else {
                    mView.onFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Counterpart of blockInfo with the same request and callbacks, so the view must remember
     * which of the two it started.
     */
    fun unblockInfo(info_id: String) {
        if (!checkNetWork())
            return
        val request = Request.InfoRequest(info_id)
        mainService.unblockInfo(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            override fun onError(e: Throwable?) {
                if (e is HttpException) {
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        if (body == null) {
                            throw NullPointerException()
                        }
                        val think: Think<*> = gson.fromJson(body.string(), Think::class.java)
                        mView.onFail(think.message)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        mView.onFail(messageOf(e))
                    }
                } else {
                    mView.onFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }

}

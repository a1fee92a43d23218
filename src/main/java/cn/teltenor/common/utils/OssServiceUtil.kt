package cn.teltenor.common.utils

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper

import cn.teltenor.common.App

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.kotlin.common.utils.AppPrefsUtils

import java.io.ByteArrayOutputStream

/**
 * Desc : uploads images with the Aliyun OSS SDK, using the STS token the app stored in
 * AppPrefsUtils (oss_* keys). The object lands at `<oss_endpoint>/<objectKey>`; results come back
 * on the main thread to the callback set last.
 */
class OssServiceUtil private constructor() {

    interface picResultCallback {
        /**
         * oldPath is the object key the upload was started with.
         */
        fun onSuccess(data: PutObjectResult?, oldPath: String?, request: PutObjectRequest?)

        fun onFailure()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var oss: OSS? = null
    private var bucket = ""
    private var callback: picResultCallback? = null

    /**
     * (Re)builds the client from the token stored last.
     */
    fun init() {
        bucket = AppPrefsUtils.getString("oss_bucket")
        val provider = OSSStsTokenCredentialProvider(AppPrefsUtils.getString("oss_access_key_id"),
                AppPrefsUtils.getString("oss_access_key_secret"), AppPrefsUtils.getString("oss_security_token"))
        val endpoint = AppPrefsUtils.getString("oss_endpoint")
        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxErrorRetry = 1
        // The Host header the SDK sends when it takes the endpoint's host for an IP address (it
        // then puts the bucket in the path, `<endpoint>/<bucket>/<objectKey>`).
        conf.ipWithHeader = Uri.parse(endpoint).encodedAuthority
        oss = try {
            OSSClient(App.context, endpoint, provider, conf)
        } catch (e: Exception) {
            // No usable endpoint stored: every upload then reports onFailure.
            null
        }
    }

    fun setResultCallBack(callback: picResultCallback) {
        this.callback = callback
    }

    /**
     * Lets go of callback if it is still the one set last, so a closed screen isn't held.
     */
    fun removeResultCallBack(callback: picResultCallback) {
        if (this.callback === callback) this.callback = null
    }

    /**
     * Uploads the bitmap as JPEG under objectKey.
     */
    fun asyncPutImage(objectKey: String?, bitmap: Bitmap?) {
        if (objectKey.isNullOrEmpty() || bitmap == null) {
            fail(callback)
            return
        }
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        put(PutObjectRequest(bucket, objectKey, out.toByteArray()))
    }

    /**
     * Uploads the local file under objectKey.
     */
    fun asyncPutImage(objectKey: String?, localFilePath: String?) {
        if (objectKey.isNullOrEmpty() || localFilePath.isNullOrEmpty()) {
            fail(callback)
            return
        }
        put(PutObjectRequest(bucket, objectKey, localFilePath))
    }

    private fun put(request: PutObjectRequest) {
        val cb = callback
        val client = oss
        if (client == null) {
            fail(cb)
            return
        }
        client.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                handler.post { cb?.onSuccess(result, request?.objectKey, request) }
            }

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                LogUtils.e("OssServiceUtil", "upload failed: " + (clientException?.message ?: serviceException?.rawMessage))
                fail(cb)
            }
        })
    }

    private fun fail(cb: picResultCallback?) {
        handler.post { cb?.onFailure() }
    }

    companion object {
        private val instance = OssServiceUtil()

        fun getInstance() = instance
    }
}

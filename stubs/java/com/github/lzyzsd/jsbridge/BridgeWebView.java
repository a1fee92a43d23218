/*
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge), which no registry serves.
 * A WebView with JavaScript on and a two-way bridge:
 * - native: registerHandler(name, handler) and callHandler(name, data, callback);
 * - page: after each page load a small script defines window.WebViewJavascriptBridge with
 *   callHandler(name, data, callback) and registerHandler(name, function(data, respond)), and
 *   fires the document event "WebViewJavascriptBridgeReady".
 * Underneath, the page calls the JavascriptInterface object "JsBridgeNative": call(name, data,
 * callbackId) runs the named handler on the main thread, and the handler's answer goes back
 * through evaluateJavascript as WebViewJavascriptBridge._answer(callbackId, answer) (no answer is
 * sent for an empty callbackId). reply(callbackId, data) carries the page's answers to
 * callHandler, which native sends as WebViewJavascriptBridge._call(name, data, callbackId).
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    public static final String INTERFACE_NAME = "JsBridgeNative";

    private static final String PAGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var seq=0,answers={},handlers={};"
            + "function text(v){return v==null?'':(typeof v==='string'?v:JSON.stringify(v));}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){var id='';"
            + "if(callback){id='js_'+(++seq);answers[id]=callback;}"
            + INTERFACE_NAME + ".call(name,text(data),id);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "_answer:function(id,data){var cb=answers[id];if(cb){delete answers[id];cb(data);}},"
            + "_call:function(name,data,id){var fn=handlers[name];if(fn){fn(data,function(r){"
            + "if(id){" + INTERFACE_NAME + ".reply(id,text(r));}});}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> waiting = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int nextId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), INTERFACE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(PAGE_SCRIPT, null);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "native_" + (++nextId);
            waiting.put(id, callBack);
        }
        evaluateJavascript("WebViewJavascriptBridge._call(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data == null ? "" : data) + "," + JSONObject.quote(id) + ")", null);
    }

    /** The object the page calls; its methods run off the main thread, so they post to it. */
    public class NativeSide {
        @JavascriptInterface
        public void call(final String handlerName, final String data, final String callbackId) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (!TextUtils.isEmpty(callbackId)) {
                                evaluateJavascript("WebViewJavascriptBridge._answer(" + JSONObject.quote(callbackId)
                                        + "," + JSONObject.quote(answer == null ? "" : answer) + ")", null);
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void reply(final String callbackId, final String data) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = waiting.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}

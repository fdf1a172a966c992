/*
 * Turns the raw reply of a request into a typed result and routes it. JSON that parses with ret 1
 * reaches the subclass's onNext; a parse failure, a missing result or any other ret reaches
 * onError, which by default shows the text as a toast. Both run on the calling thread, and
 * HttpUtils calls onResponse on the main thread.
 */
package com.fendatro.sdk.net.http;

import com.fendatro.SDK;
import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.statistics.util.ToastUtils;

/**
 * Parses a reply into T: ret 1 goes to onNext, anything else to onError.
 */
public abstract class CallBackAdapter<T extends BaseData> {
    /**
     * Target class for JsonUtils.fromJson, passed in because the generic type is erased at run
     * time.
     */
    private final Class<T> clazz;

    public CallBackAdapter(Class<T> clazz) {
        this.clazz = clazz;
    }

    protected abstract void onNext(T t);

    protected void onError(String msg) {
        ToastUtils.toastShow(SDK.getInstance().getContext(), msg);
    }

    /**
     * body is null when no answer came; error then tells why.
     */
    public void onResponse(String body, Exception error) {
        T t = null;
        try {
            t = JsonUtils.fromJson(body, clazz);
        } catch (Exception e) {
            error = e;
        }
        if (t != null && t.getRet() == 1) {
            onNext(t);
        } else {
            // When t is null the message is the exception's toString, or the text null if no
            // exception was recorded, since error is passed to String.valueOf as an object.
            onError(t != null ? t.getMsg() : String.valueOf(error));
        }
    }
}

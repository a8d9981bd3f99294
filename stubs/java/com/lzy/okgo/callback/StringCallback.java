// Stand-in for OkGo's callback.StringCallback: the steps of a request whose body is read as a String.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringCallback {
    public void onStart(Request<String, ? extends Request<Object, Request<?, ?>>> request) {
    }

    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }

    public void onFinish() {
    }
}

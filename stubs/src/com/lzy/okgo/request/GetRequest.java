// Stand-in for GetRequest of OkGo (com.lzy.okgo): a GET of one URL, answered as a T (here a File).
package com.lzy.okgo.request;

public class GetRequest<T> {
    private final String mUrl;

    public GetRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}

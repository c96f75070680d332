/*
 * Wraps an API reply's code, msg and data. It also carries two local states, loading and error,
 * which are transient so Gson neither reads nor writes them. handler first reports the loading
 * flag to the callback and stops if loading. Otherwise a thrown error wins, then code "200" means
 * success and any other code, null included, means failure.
 */
package com.zendetor.job.base;

public class Resource<T> {
    public static final String SUCCESS = "200";
    private String code;
    private String msg;
    private T data;
    private transient boolean loading;
    private transient Throwable error;

    private Resource(boolean loading, Throwable error) {
        this.loading = loading;
        this.error = error;
    }

    public static <T> Resource<T> loading() { return new Resource<>(true, null); }
    public static <T> Resource<T> error(Throwable e) { return new Resource<>(false, e); }

    public void handler(BaseActivity.OnCallback<T> callback) {
        callback.showLoadingPopup(loading);
        if (loading) return;
        if (error != null) callback.onError(error);
        else if (SUCCESS.equals(code)) callback.onSuccess(data);
        else callback.onFailure(code, msg);
    }
}

package com.zendetor.job.base;

public class Resource<T> {
    public static final String SUCCESS = "200";
    private String code;
    private String msg;
    private T data;
    private transient boolean loading;
    private transient Throwable error;

    public static <T> Resource<T> loading() {
        Resource<T> resource = new Resource<>();
        resource.loading = true;
        return resource;
    }

    public static <T> Resource<T> error(Throwable e) {
        Resource<T> resource = new Resource<>();
        resource.error = e;
        return resource;
    }

    public void handler(BaseActivity.OnCallback<T> callback) {
        callback.showLoadingPopup(loading);
        if (loading) return;
        if (error != null) callback.onError(error);
        else if (SUCCESS.equals(code)) callback.onSuccess(data);
        else callback.onFailure(code, msg);
    }
}

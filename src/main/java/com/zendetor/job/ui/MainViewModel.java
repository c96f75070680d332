/*
 * Shared ViewModel that sends the app's HTTP calls through Retrofit with Gson and RxJava 2. It
 * publishes each result as a Resource on one LiveData per kind of call. Each public action goes
 * through request, which sets a loading value, runs the call on the io scheduler and sets the
 * reply, or a wrapped error, on the main thread. Screens observe a getter's LiveData and pass each
 * value to Resource.handler.
 */
package com.zendetor.job.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.AddressUsedBean;
import com.zendetor.job.bean.ConfigBean;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.*;

public class MainViewModel extends ViewModel {
    /**
     * The base address comes from the jobs.api system property when it is set, and the tests point
     * it at their Backend. It is read once, when each ViewModel is built.
     */
    private final Api mApi = new Retrofit.Builder()
            .baseUrl(System.getProperty("jobs.api", "https://jobs.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(Api.class);
    /**
     * One LiveData per kind of call, so a new call of the same kind replaces the state its
     * observers saw before.
     */
    private final MutableLiveData<Resource<ConfigBean>> mConfigLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> mInviteCompleteResumeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<AddressUsedBean>>> mAddressUsedLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<AddressUsedBean>> mDeleteAddressLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<AddressUsedBean>> mAddAddressLiveData = new MutableLiveData<>();

    interface Api {
        @GET("api/config")
        Observable<Resource<ConfigBean>> config();
        @FormUrlEncoded
        @POST("api/login_log")
        Observable<Resource<Object>> loginLog(@Field("token") String token);
        @FormUrlEncoded
        @POST("api/resume/invite_complete")
        Observable<Resource<String>> inviteCompleteResume(@Field("keys") String keys, @Field("resume_id") int resumeId);
        @GET("api/company/address")
        Observable<Resource<List<AddressUsedBean>>> addressUsed();
        @FormUrlEncoded
        @POST("api/company/address/delete")
        Observable<Resource<AddressUsedBean>> deleteAddress(@Field("id") int id);
        @FormUrlEncoded
        @POST("api/company/address/add")
        Observable<Resource<AddressUsedBean>> addAddress(@Field("name") String name, @Field("lng") double lng, @Field("lat") double lat);
    }

    /**
     * setValue only works on the main thread, so request must be called there. The loading value
     * is set at once, before subscribing. Replies with a code other than "200" still arrive
     * through the success path, and Resource.handler sorts them out later.
     */
    private static <T> void request(MutableLiveData<Resource<T>> liveData, Observable<Resource<T>> call) {
        liveData.setValue(Resource.loading());
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveData::setValue, e -> liveData.setValue(Resource.error(e)));
    }

    public MutableLiveData<Resource<ConfigBean>> getConfigLiveData() { return mConfigLiveData; }
    public void getConfig() { request(mConfigLiveData, mApi.config()); }

    public void loginLog() {
        // The result goes to a new LiveData that nothing observes, so its outcome is not used. A
        // stored login is required, since the token is read from it.
        request(new MutableLiveData<>(), mApi.loginLog(SystemConst.getLoginBean().getToken()));
    }

    public MutableLiveData<Resource<String>> getInviteCompleteResumeLiveData() { return mInviteCompleteResumeLiveData; }

    public void inviteCompleteResume(String keys, int resumeId) {
        request(mInviteCompleteResumeLiveData, mApi.inviteCompleteResume(keys, resumeId));
    }

    public MutableLiveData<Resource<List<AddressUsedBean>>> getAddressUsedLiveData() { return mAddressUsedLiveData; }
    public void getAddressUsed() { request(mAddressUsedLiveData, mApi.addressUsed()); }

    public MutableLiveData<Resource<AddressUsedBean>> getDeleteAddressLiveData() { return mDeleteAddressLiveData; }
    public void deleteAddress(int id) { request(mDeleteAddressLiveData, mApi.deleteAddress(id)); }

    public MutableLiveData<Resource<AddressUsedBean>> getAddAddressLiveData() { return mAddAddressLiveData; }

    public void addAddress(String name, double lng, double lat) {
        request(mAddAddressLiveData, mApi.addAddress(name, lng, lat));
    }
}

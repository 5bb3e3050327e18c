/*
 * Loads a group's app list for the view, using a per-group SPUtils cache when its stored version
 * equals App.dataVersion and otherwise fetching it through Retrofit and RxJava. A successful fetch
 * rewrites the cached JSON and the cached version. The disposable field holds the current request,
 * and a new subscription, stopGet and onDestroy each dispose it. getAllApp instead hands the view
 * the installed apps from AppUtils.
 */
package net.solmerio.hotel.apps;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.solmerio.hotel.ApiConfig;
import net.solmerio.hotel.App;
import net.solmerio.hotel.home.AppBean;
import net.solmerio.hotel.network.Result;
import net.solmerio.hotel.network.Retrofit2Source;
import net.solmerio.hotel.network.RetryWhen;
import net.solmerio.hotel.utils.JsonUtils;
import net.solmerio.hotel.utils.MacUtils;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 多应用类相关
 */
public class AppBeansPresenter implements AppsContract.Presenter {
    /**
     * Both keys get the group id appended, so each group has its own entries: gId 5 uses
     * KEY_APP_BEAN_DATA5 and KEY_APP_BEAN_DATA_VERSION5.
     */
    private static final String KEY_APP_BEAN_DATA = "KEY_APP_BEAN_DATA";
    private static final String KEY_APP_BEAN_DATA_VERSION = "KEY_APP_BEAN_DATA_VERSION";
    private final AppsContract.View mView;
    private AppBeanService appBeanService;
    private Disposable disposable;

    AppBeansPresenter(AppsContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void getData(int version) {

    }

    /**
     * 获取所有应用
     */
    public void getAllApp() {
        mView.setData(AppUtils.getAppsInfo());
    }

    /**
     * 获取应用，数据版本未变时使用缓存
     *
     * @param version 数据版本
     * @param gId     id
     */
    @Override
    public void getData(int version, final int gId) {
        // -1 is returned when no version is stored for this group. The cache is used only when the
        // stored version matches App.dataVersion and the parsed list is non-null and non-empty;
        // otherwise control falls through to the network request.
        int dataVersion = SPUtils.getInstance().getInt(KEY_APP_BEAN_DATA_VERSION + gId, -1);
        if (dataVersion == App.dataVersion) {
            List<AppBean> appBeans = JsonUtils.jsonStringToList(SPUtils.getInstance().getString(KEY_APP_BEAN_DATA + gId, ""), AppBean.class);
            if (appBeans != null && appBeans.size() > 0) {
                mView.setData(appBeans);
                return;
            }
        }
        if (appBeanService == null) {
            appBeanService = Retrofit2Source.getInstance().createByGson(AppBeanService.class);
        }
        // observeOn(io) means every callback, including setData on the view, runs on a background
        // thread, so the view must move its UI work to the main thread itself.
        appBeanService.getAppList(gId, MacUtils.getMacAddressByFile())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onTerminateDetach()
                .retryWhen(new RetryWhen(3, 3))
                .subscribe(new Observer<Result<List<AppBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposing the earlier request here leaves only the newest one active, so
                        // calling getData again cancels a fetch still in progress.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                            disposable = null;
                        }
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<List<AppBean>> result) {
                        // A failed result, a null list and an empty list all count as bad data:
                        // the toast appears and neither the view nor the cache changes.
                        if (result.isSuccessful() && result.getData() != null && result.getData().size() > 0) {
                            List<AppBean> appBeans = result.getData();
                            mView.setData(appBeans);
                            SPUtils.getInstance().put(KEY_APP_BEAN_DATA + gId, JsonUtils.toJson(appBeans));
                            try {
                                // The message field is parsed as the data version. If it is not an
                                // integer, the list is still cached but the old version stays, so
                                // the cache keeps missing until a fetch stores a matching number.
                                SPUtils.getInstance().put(KEY_APP_BEAN_DATA_VERSION + gId, Integer.parseInt(result.getMsg()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showShort("多应用数据解析异常！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        ToastUtils.showShort("多应用数据请求失败！");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("onComplete");
                    }
                });
    }

    @Override
    public void stopGet() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        appBeanService = null;
    }

    public interface AppBeanService {
        /**
         * 获取应用数据
         *
         * @param id  id
         * @param mac mac
         * @return 应用数据
         */
        @GET(ApiConfig.getAppList)
        Observable<Result<List<AppBean>>> getAppList(@Query("id") int id, @Query("mac") String mac);
    }
}

/*
 * Loads the channel list for an id and hands it to the view. getData first tries a JSON copy in
 * SPUtils whose stored version equals App.dataVersion, and only otherwise calls the endpoint with
 * the id and the device MAC. A good response goes to the view and is cached with the version
 * parsed from its message. liveDisposable holds the one active subscription, disposed when a new
 * request starts, on stopGet and on onDestroy.
 */
package net.solmerio.hotel.live;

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
import net.solmerio.hotel.network.Result;
import net.solmerio.hotel.network.Retrofit2Source;
import net.solmerio.hotel.network.RetryWhen;
import net.solmerio.hotel.utils.JsonUtils;
import net.solmerio.hotel.utils.MacUtils;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class LivePresenter implements LiveContract.Presenter {

    private final LiveContract.View mView;
    private LiveService liveService;
    /**
     * Both keys get the id appended, so each id has its own cache; for id 7 they become
     * KEY_LIVE_DATA_VERSION7 and KEY_LIVE_DATA7.
     */
    private static final String KEY_LIVE_DATA_VERSION = "KEY_LIVE_DATA_VERSION";
    private static final String KEY_LIVE_DATA = "KEY_LIVE_DATA";
    private Disposable liveDisposable;

    LivePresenter(LiveContract.View view) {
        mView = view;
        // Registering here is what gives LiveActivity its mPresenter.
        mView.setPresenter(this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void getData(int dataVersion) {

    }

    @Override
    public void getData(int dataVersion, int id) {

        // -1 is returned when no version was stored for this id.
        final int cacheVersion = SPUtils.getInstance().getInt(KEY_LIVE_DATA_VERSION + id, -1);
        if (cacheVersion == App.dataVersion) {
            List<Live> cacheLives = JsonUtils.jsonStringToList(SPUtils.getInstance().getString(KEY_LIVE_DATA + id, ""), Live.class);
            // A null or empty cached list falls through to the network request.
            if (cacheLives != null && cacheLives.size() > 0) {
                mView.setData(cacheLives);
                return;
            }
        }

        if (liveDisposable != null && !liveDisposable.isDisposed()) {
            liveDisposable.dispose();
        }

        if (liveService == null) {
            liveService = Retrofit2Source.getInstance().createByGson(LiveService.class);
        }

        // onTerminateDetach drops the observer reference once the stream ends or is disposed, and
        // errors pass to RetryWhen, which decides on resubscribing, before onError is called.
        liveService.getChannelList(id, MacUtils.getMacAddressByFile())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onTerminateDetach()
                .retryWhen(new RetryWhen(3, 3))
                .subscribe(new Observer<Result<List<Live>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps only the newest subscription, disposing any other still active.
                        if (liveDisposable != null && !liveDisposable.isDisposed()) {
                            liveDisposable.dispose();
                            liveDisposable = null;
                        }
                        liveDisposable = d;
                    }

                    @Override
                    public void onNext(Result<List<Live>> result) {
                        // A failed result or empty list only shows a toast; nothing reaches the
                        // view or the cache.
                        if (!result.isSuccessful() || result.getData() == null || result.getData().size() <= 0) {
                            ToastUtils.showShort("直播数据解析异常！");
                        } else {
                            List<Live> channelList = result.getData();
                            mView.setData(channelList);
                            // The list is cached even if the version parse below fails; the
                            // version key then keeps its previous value.
                            SPUtils.getInstance().put(KEY_LIVE_DATA + id, JsonUtils.toJson(channelList));
                            try {
                                // The result's msg is parsed as the data version; "12" is stored
                                // as 12.
                                SPUtils.getInstance().put(KEY_LIVE_DATA_VERSION + id, Integer.parseInt(result.getMsg()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view receives no data and keeps whatever list it showed.
                        LogUtils.e(e);
                        ToastUtils.showShort("直播数据请求失败！");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("onComplete");
                    }
                });
    }

    @Override
    public void stopGet() {
        if (liveDisposable != null && !liveDisposable.isDisposed()) {
            liveDisposable.dispose();
            liveDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        if (liveDisposable != null && !liveDisposable.isDisposed()) {
            liveDisposable.dispose();
            liveDisposable = null;
        }
        // Dropping the service makes the next getData build it again.
        liveService = null;
    }

    public interface LiveService {
        @GET(ApiConfig.getChannelList)
        Observable<Result<List<Live>>> getChannelList(@Query("id") int id, @Query("mac") String mac);
    }

}

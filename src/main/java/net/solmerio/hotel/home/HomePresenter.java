/*
 * Loads the home screen configuration and pushes each part into the view, caching the data in
 * SharedPreferences keyed by version. getData reuses the cached bean when versions match, and
 * otherwise fetches it. setHome then picks the video source. For type 1 it plays a downloaded file
 * whose md5 matches, or posts a download Task on EventBus and waits for a matching DownLoad event.
 * Otherwise it plays a cached or freshly fetched live channel list. The constructor registers with
 * EventBus, and onDestroy unregisters and disposes both in-flight requests.
 */
package net.solmerio.hotel.home;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import net.solmerio.hotel.ApiConfig;
import net.solmerio.hotel.App;
import net.solmerio.hotel.download.DownLoad;
import net.solmerio.hotel.download.Task;
import net.solmerio.hotel.live.Live;
import net.solmerio.hotel.live.LivePresenter;
import net.solmerio.hotel.network.Result;
import net.solmerio.hotel.network.Retrofit2Source;
import net.solmerio.hotel.network.RetryWhen;
import net.solmerio.hotel.utils.JsonUtils;
import net.solmerio.hotel.utils.MacUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class HomePresenter implements HomeContract.Presenter {
    /**
     * Each data key pairs with a version key, and the video md5 pairs with the stored file path.
     */
    private static final String KEY_HOME_DATA = "KEY_HOME_DATA";
    private static final String KEY_HOME_DATA_VERSION = "KEY_HOME_DATA_VERSION";
    private static final String KEY_HOME_LIVE_DATA = "KEY_HOME_LIVE_DATA";
    private static final String KEY_HOME_LIVE_DATA_VERSION = "KEY_HOME_LIVE_DATA_VERSION";
    private static final String KEY_HOME_VIDEO_MD5 = "KEY_HOME_VIDEO_MD5";
    private static final String KEY_HOME_VIDEO_PATH = "KEY_HOME_VIDEO_PATH";
    /**
     * disposable tracks the home request and liveDisposable the channel request, and each is
     * replaced when a new request subscribes.
     */
    private Disposable disposable;
    private HomeService homeService;
    private Disposable liveDisposable;
    private LivePresenter.LiveService liveService;
    /**
     * This is the last download requested, and getDownLoad ignores events whose URL differs from
     * it.
     */
    private Task mTask;
    private final HomeContract.View mView;

    public interface HomeService {
        @GET(ApiConfig.getHome)
        Observable<Result<HomeBean>> getHome(@Query("mac") String mac, @Query("type") int type);
    }

    HomePresenter(HomeContract.View view) {
        this.mView = view;
        // The view gets its presenter during construction, and from here on this instance receives
        // DownLoad events until onDestroy unregisters it.
        this.mView.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    public void onCreate() {
    }

    public void getData(int dataVersion) {
        // The cache is used only if the stored version equals dataVersion and the stored JSON
        // parses to a bean. For example, stored 5 with request 5 reuses the cache, while request 6
        // goes to the network.
        int localVersion = SPUtils.getInstance().getInt(KEY_HOME_DATA_VERSION, -1);
        if (localVersion == dataVersion) {
            HomeBean localBean = JsonUtils.jsonStringToBean(SPUtils.getInstance().getString(KEY_HOME_DATA, ""), HomeBean.class);
            if (localBean != null) {
                setHome(localBean);
                return;
            }
        }
        if (this.homeService == null) {
            // The service is created lazily, and onDestroy nulls it, so it is rebuilt on the next
            // request.
            this.homeService = Retrofit2Source.getInstance().createByGson(HomeService.class);
        }
        // The request runs on an io thread and results come back on the main thread because onNext
        // updates the view. onTerminateDetach drops the observer references once the stream ends.
        this.homeService.getHome(MacUtils.getMacAddressByFile(), App.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach().retryWhen(new RetryWhen(3L, 3)).subscribe(new Observer<Result<HomeBean>>() {
            public void onSubscribe(Disposable d) {
                // Any earlier home request is disposed, so only the latest one can update the
                // view.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    disposable = null;
                }
                disposable = d;
            }

            public void onNext(Result<HomeBean> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    HomeBean home = result.getData();
                    setHome(home);
                    SPUtils.getInstance().put(KEY_HOME_DATA, JsonUtils.toJson(home));
                    try {
                        // The result's msg carries the data version. If msg is not an integer, the
                        // bean is still cached but the version key keeps its old value.
                        SPUtils.getInstance().put(KEY_HOME_DATA_VERSION, Integer.parseInt(result.getMsg()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort("主页数据解析异常！");
                    // setHome(null) returns at once, so a failed request leaves the view as it
                    // was.
                    setHome(null);
                }
            }

            public void onError(Throwable e) {
                LogUtils.e(e);
                ToastUtils.showShort("主页数据请求失败！");
                setHome(null);
            }

            public void onComplete() {
                LogUtils.d("onComplete");
            }
        });
    }

    public void stopGet() {
        // Cancels both requests but keeps the services and EventBus registration, so getData can
        // be called again afterwards.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
            this.disposable = null;
        }
        if (this.liveDisposable != null && !this.liveDisposable.isDisposed()) {
            this.liveDisposable.dispose();
            this.liveDisposable = null;
        }
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
            this.disposable = null;
        }
        this.homeService = null;
        if (this.liveDisposable != null && !this.liveDisposable.isDisposed()) {
            this.liveDisposable.dispose();
            this.liveDisposable = null;
        }
        this.liveService = null;
    }

    private void setHome(HomeBean bean) {
        if (bean == null) {
            return;
        }
        // Type 1 plays a downloaded file, and any other type plays a live channel.
        if (bean.getType() == 1) {
            File file = null;
            String md5 = bean.getHomemd5();
            // The cached path is reused only when the stored md5 equals the bean's md5 and that
            // md5 is non-empty. For example, stored "abc" and bean "abc" plays the cached file,
            // while a changed md5 triggers a new download.
            if (SPUtils.getInstance().getString(KEY_HOME_VIDEO_MD5, "").equals(md5) && !StringUtils.isEmpty(md5)) {
                file = FileUtils.getFileByPath(SPUtils.getInstance().getString(KEY_HOME_VIDEO_PATH, ""));
                this.mView.initVideo(file);
            }
            // A null file, whether from no md5 match or from the path lookup, starts a download
            // instead.
            if (file == null) {
                this.mTask = new Task(bean.getHomevideofile(), "home.mp4", bean.getHomemd5());
                // The outcome comes back as a DownLoad event, handled by getDownLoad and matched
                // by URL.
                EventBus.getDefault().post(this.mTask);
            }
        } else {
            // The live cache is used only when its version equals App.dataVersion and the list is
            // non-empty. Otherwise the channels are fetched by group id.
            int version = SPUtils.getInstance().getInt(KEY_HOME_LIVE_DATA_VERSION, -1);
            if (version == App.dataVersion) {
                List<Live> channels = JsonUtils.jsonStringToList(SPUtils.getInstance().getString(KEY_HOME_LIVE_DATA, ""), Live.class);
                if (channels == null || channels.size() <= 0) {
                    getLiveData(bean.getChannelgroup_id());
                } else {
                    // The first channel plays, and the whole list is shared through HomeActivity's
                    // static mList.
                    this.mView.initVideo(channels.get(0).getChannelurl());
                    HomeActivity.mList = channels;
                }
            } else {
                getLiveData(bean.getChannelgroup_id());
            }
        }
        // Banner, marquee, logo and apps are set for both types, without waiting for any video
        // download or channel request to finish.
        this.mView.initBanner(bean.getHomeimages());
        this.mView.setMarquee(bean.getSubtitle());
        this.mView.setLogo(bean.getLogoimage());
        this.mView.initApps(bean.getAppmenu());
    }

    private void getLiveData(int groupId) {
        if (this.liveService == null) {
            this.liveService = Retrofit2Source.getInstance().createByGson(LivePresenter.LiveService.class);
        }
        // Unlike getData, results are observed on an io thread, so onNext runs off the main
        // thread.
        this.liveService.getChannelList(groupId, MacUtils.getMacAddressByFile()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).onTerminateDetach().retryWhen(new RetryWhen(3L, 3)).subscribe(new Observer<Result<List<Live>>>() {
            public void onSubscribe(Disposable d) {
                if (liveDisposable != null && !liveDisposable.isDisposed()) {
                    liveDisposable.dispose();
                    liveDisposable = null;
                }
                liveDisposable = d;
            }

            public void onNext(Result<List<Live>> result) {
                // A failed or empty result shows a toast and leaves the cache, mList and view
                // unchanged.
                if (!result.isSuccessful() || result.getData() == null || result.getData().size() <= 0) {
                    ToastUtils.showShort("主页直播数据解析异常！");
                    return;
                }
                List<Live> channels = result.getData();
                mView.initVideo(channels.get(0).getChannelurl());
                HomeActivity.mList = channels;
                SPUtils.getInstance().put(KEY_HOME_LIVE_DATA, JsonUtils.toJson(channels));
                try {
                    SPUtils.getInstance().put(KEY_HOME_LIVE_DATA_VERSION, Integer.parseInt(result.getMsg()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onError(Throwable e) {
                LogUtils.e(e);
                ToastUtils.showShort("主页直播数据请求失败！");
            }

            public void onComplete() {
                LogUtils.d("onComplete");
            }
        });
    }

    /**
     * Runs on a background thread. An event is accepted only when its URL matches mTask, its code
     * is 0 and its md5 equals the task's md5. It then records the md5 and path, so the next
     * setHome reuses the file instead of downloading.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getDownLoad(DownLoad downLoad) {
        if (this.mTask != null && this.mTask.getUrl().equals(downLoad.getUrl())) {
            if (downLoad.getCode() == 0 && this.mTask.getMd5().equals(downLoad.getMd5())) {
                SPUtils.getInstance().put(KEY_HOME_VIDEO_MD5, downLoad.getMd5());
                SPUtils.getInstance().put(KEY_HOME_VIDEO_PATH, downLoad.getFile().getAbsolutePath());
                LogUtils.d("主页的视频下载完成：" + downLoad.getFile().getAbsolutePath());
                this.mView.initVideo(downLoad.getFile());
            }
        }
    }
}

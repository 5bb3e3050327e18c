/*
 * Loads the start-screen data and keeps its videos on the device. getData uses cached JSON when
 * the stored data version matches; otherwise it requests the data, caches it and passes it to
 * setIndex. setIndex feeds the view and posts download Tasks on EventBus for any video whose MD5
 * changed. The two subscriber methods receive DownLoad results on a background thread and act only
 * when URL and MD5 match. The constructor registers with EventBus, so onDestroy must run to
 * unregister.
 */
package net.solmerio.hotel.index;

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

import net.solmerio.hotel.ApiConfig;
import net.solmerio.hotel.App;
import net.solmerio.hotel.download.DownLoad;
import net.solmerio.hotel.download.Task;
import net.solmerio.hotel.network.Result;
import net.solmerio.hotel.network.Retrofit2Source;
import net.solmerio.hotel.network.RetryWhen;
import net.solmerio.hotel.utils.BootUtils;
import net.solmerio.hotel.utils.JsonUtils;
import net.solmerio.hotel.utils.MacUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class IndexPresenter implements IndexContract.Presenter {

    private final IndexContract.View mView;
    private IndexService indexService;
    /**
     * Holds only the latest request's subscription; onSubscribe disposes any earlier one that is
     * still live.
     */
    private Disposable disposable;
    /**
     * The pending background-video Task. getDownLoad ignores DownLoad events whose URL differs
     * from it.
     */
    private Task mTask;
    /**
     * Plays the same role for the boot video and is checked by getBoot.
     */
    private Task bootTask;


    /**
     * Stores the MD5 of the background video last downloaded and verified. It is read together
     * with KEY_INDEX_VIDEO_PATH so the file can be reused.
     */
    public static final String KEY_INDEX_VIDEO_MD5 = "KEY_INDEX_VIDEO_MD5";
    private static final String KEY_INDEX_DATA_VERSION = "KEY_INDEX_DATA_VERSION";
    private static final String KEY_INDEX_DATA = "KEY_INDEX_DATA";
    private static final String KEY_INDEX_VIDEO_PATH = "KEY_INDEX_VIDEO_PATH";
    private static final String KEY_BOOT_MD5 = "KEY_BOOT_MD5";

    IndexPresenter(IndexContract.View view) {
        mView = view;
        // setPresenter runs inside this constructor, so the view's presenter field is already set
        // when the caller invokes getData.
        mView.setPresenter(this);
        EventBus.getDefault().register(this);
    }


    @Override
    public void onCreate() {

    }

    @Override
    public void getData(int version) {
        //拉取数据缓存

        int saveVersion = SPUtils.getInstance().getInt(KEY_INDEX_DATA_VERSION, -1);
        boolean isInit = false;
        // The stored version defaults to -1, so a first run fetches from the network unless
        // version is itself -1. For example, stored 4 with requested 5 fetches again, while stored
        // 5 uses the cache.
        if (saveVersion == version) {
            Index index = JsonUtils.jsonStringToBean(SPUtils.getInstance().getString(KEY_INDEX_DATA, ""), Index.class);
            // A null parse result leaves isInit false and falls through to the network request.
            if (null != index) {
                setIndex(index);
                isInit = true;
            }
        }
        if (isInit)
            return;

        if (indexService == null) {
            indexService = Retrofit2Source.getInstance().createByGson(IndexService.class);
        }
        // Sends the device MAC and app type. The request runs on the io scheduler and delivers on
        // the main thread. onTerminateDetach drops the observer reference once the stream ends or
        // is disposed.
        indexService.getIndex(MacUtils.getMacAddressByFile(), App.getType()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                //重连三次,间隔3秒
                .retryWhen(new RetryWhen(3L, 3))
                .subscribe(new Observer<Result<Index>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //管他之前的 就一个连接
                        if (disposable != null) {
                            if (!disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                        }

                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<Index> result) {
                        // A reply is applied and cached only when it is successful and isOk holds,
                        // so an index lacking a video MD5 or address never replaces the cache.
                        if (result.isSuccessful() && result.getData() != null && result.getData().isOk()) {
                            Index index = result.getData();
                            IndexPresenter.this.setIndex(index);
                            SPUtils.getInstance().put(KEY_INDEX_DATA, JsonUtils.toJson(index));
                            try {
                                // The data version arrives in the message field. If that field is
                                // not an integer, the JSON is still cached but the stored version
                                // keeps its old value.
                                SPUtils.getInstance().put(KEY_INDEX_DATA_VERSION, Integer.parseInt(result.getMsg()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtils.showShort("首页数据解析异常！");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        ToastUtils.showShort("首页数据请求失败！");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("onComplete");
                    }
                });
    }

    @Override
    public void stopGet() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
        }
        // Dropping the service means a later getData builds it again.
        indexService = null;
    }

    private void setIndex(Index index) {
        if (null == index) {
            return;
        }
        // The view gets the texts before any decision about the video.
        mView.setData(index);
        String newMd5 = index.getVideomd5();
        File vLocalFile = null;

        // The stored file is reused only when the new MD5 is non-empty and equals the stored one.
        // initVideo then receives it at once, and no download is posted unless the stored path
        // yields no File.
        if (SPUtils.getInstance().getString(KEY_INDEX_VIDEO_MD5, "").equals(newMd5)
                && !StringUtils.isEmpty(newMd5)) {
            //本地视频路径使用上次的

            vLocalFile = FileUtils.getFileByPath(SPUtils.getInstance().getString(KEY_INDEX_VIDEO_PATH, ""));

            mView.initVideo(vLocalFile);
        }

        if (vLocalFile == null) {
            // The Task carries the address, the local file name and the expected MD5. The result
            // comes back as a DownLoad event matched by URL.
            mTask = new Task(index.getVideofile(), "index.mp4", newMd5);
            EventBus.getDefault().post(mTask);
        }

        //开机动画
        Index.Cartoon cartoon = index.getCartoon();
        if (null != cartoon) {
            String bootMd5 = cartoon.getVideomd5();

            // The boot download starts only when its MD5 is non-empty and differs from the MD5
            // stored after the last successful push.
            if (!SPUtils.getInstance().getString(KEY_BOOT_MD5, "").equals(bootMd5)
                    && !StringUtils.isEmpty(bootMd5)) {
                //换了
                bootTask = new Task(cartoon.getVideofile(), "boot.mp4", bootMd5);
                EventBus.getDefault().post(bootTask);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getDownLoad(DownLoad downLoad) {
        // Both subscriber methods receive every DownLoad, and each keeps only the one whose URL
        // equals its own Task's URL.
        if (mTask == null || !mTask.getUrl().equals(downLoad.getUrl())) {
            return;
        }
        // Only code 0 is handled. Other codes and MD5 mismatches store nothing, so the next
        // setIndex posts the download again.
        if (downLoad.getCode() == 0) {
            //MD5匹配那么就存
            if (mTask.getMd5().equals(downLoad.getMd5())) {
                SPUtils.getInstance().put(KEY_INDEX_VIDEO_MD5, downLoad.getMd5());
                SPUtils.getInstance().put(KEY_INDEX_VIDEO_PATH, downLoad.getFile().getAbsolutePath());
                LogUtils.d("首页的视频背景下载完成：" + downLoad.getFile().getAbsolutePath());

                //通知更新
                mView.initVideo(downLoad.getFile());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getBoot(DownLoad downLoad) {
        if (bootTask == null || !bootTask.getUrl().equals(downLoad.getUrl())) {
            return;
        }
        if (downLoad.getCode() == 0) {
            // MD5匹配那么就推送
            if (bootTask.getMd5().equals(downLoad.getMd5())) {
                LogUtils.d("开机动画下载完成：" + downLoad.getFile().getAbsolutePath());
                // The MD5 is stored only after a successful push, so a failed push keeps the old
                // MD5 and the download is retried on a later setIndex.
                if (BootUtils.push(downLoad.getFile())) {
                    LogUtils.e("推送成功！");
                    SPUtils.getInstance().put(KEY_BOOT_MD5, downLoad.getMd5());
                }
            }
        }
    }

    /**
     * Built by Retrofit2Source with Gson conversion in getData, and the reply body is parsed as
     * Result<Index>.
     */
    public interface IndexService {

        /**
         * 首页
         *
         * @param device 设备mac
         * @param type   类型
         */
        @GET(ApiConfig.getIndex)
        Observable<Result<Index>> getIndex(
                @Query("mac") String device,
                @Query("type") int type
        );
    }
}

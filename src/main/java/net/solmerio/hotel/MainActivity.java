/*
 * A startup screen asks the server for this terminal's configuration, keyed by MAC address and
 * device type code, then routes to the next screen. The request is issued on every onResume and
 * disposed on pause or destroy, and the Observer keeps the single live Disposable in a field. The
 * reply chooses between the update screen, the error screen and IndexActivity. Its data version is
 * saved in SharedPreferences so that a later failed request can still reach IndexActivity; if no
 * version was ever saved, a failure shows the settings and refresh buttons instead.
 */
package net.solmerio.hotel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import net.solmerio.hotel.base.BaseActivity;
import net.solmerio.hotel.download.DownLoadService;
import net.solmerio.hotel.err.ErrActivity;
import net.solmerio.hotel.index.IndexActivity;
import net.solmerio.hotel.network.Result;
import net.solmerio.hotel.network.Retrofit2Source;
import net.solmerio.hotel.network.RetryWhen;
import net.solmerio.hotel.up.UpActivity;
import net.solmerio.hotel.utils.MacUtils;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 通过Mac地址请求服务器数据 并配置APP基础信息
 */
public class MainActivity extends BaseActivity
{

	/**
	 * Handle for the in-flight request; replaced in onSubscribe and disposed in onPause and
	 * onDestroy.
	 */
	private Disposable disposable;
	private MainService mainService;
	@BindView(R.id.tv_main_msg)
	TextView msg;
	@BindView(R.id.btn_main_set)
	Button set;
	@BindView(R.id.btn_main_f5)
	Button f5;

	private static final String KEY_DATA_VERSION = "KEY_DATA_VERSION";

	@Override
	protected int getLayoutResID()
	{
		return R.layout.activity_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ServiceUtils.startService(DownLoadService.class);
		// Restores the last saved data version, 0 if none, before onResume triggers the first
		// request.
		App.dataVersion = SPUtils.getInstance().getInt(KEY_DATA_VERSION, 0);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on each resume, so returning to this screen requests the data again.
		getData();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (disposable != null && !disposable.isDisposed())
		{
			disposable.dispose();
			disposable = null;
		}
	}

	@SuppressLint("NewApi")
	@OnClick({ R.id.btn_main_set, R.id.btn_main_f5 })
	void click(View view)
	{
		// Settings opens system settings, falling back to launching the settings package if the
		// intent throws; the other button recreates the activity, which re-runs onResume and so
		// the request.
		if (view.getId() == R.id.btn_main_set)
		{
			try
			{
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				startActivity(intent);
			}
			catch (Exception e)
			{
				AppUtils.launchApp("com.android.settings");
			}
		}
		else
		{
			recreate();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (disposable != null && !disposable.isDisposed())
		{
			disposable.dispose();
			disposable = null;
		}
		mainService = null;
	}

	private void getData()
	{
		if (mainService == null)
		{
			// Created lazily on first request and cleared in onDestroy.
			mainService = Retrofit2Source.getInstance().createByGson(MainService.class);
		}
		// Work runs on the IO scheduler and results arrive on the main thread so setData can touch
		// views; RetryWhen(3L, 3) retries the source before onError is reached.
		mainService.getUpData(MacUtils.getMacAddressByFile(), App.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach().retryWhen(new RetryWhen(3L, 3)).subscribe(new Observer<Result<MainBean>>()
		{

			@Override
			public void onSubscribe(Disposable d)
			{
				// Disposes any earlier request so only one subscription is live.
				if (disposable != null && !disposable.isDisposed())
				{
					disposable.dispose();
					disposable = null;
				}
				disposable = d;
			}

			@Override
			public void onNext(Result<MainBean> mainBeanResult)
			{
				MainBean result = null;
				// An unsuccessful result, or one without data, takes the same path as a failure
				// via setData(null).
				if (mainBeanResult.isSuccessful() && mainBeanResult.getData() != null)
				{
					result = mainBeanResult.getData();
				}
				setData(result);
			}

			@Override
			public void onError(Throwable e)
			{
				LogUtils.e(e);
				ToastUtils.showLong("终端请求数据失败，请检查网络状态后重试！");
				setData(null);
			}

			@Override
			public void onComplete()
			{
				LogUtils.d("onComplete");
			}
		});
	}

	private void setData(MainBean result)
	{
		if (result == null)
		{
			// A nonzero version means a configuration was received before, so the index screen
			// opens despite this failure.
			if (App.dataVersion != 0)
			{
				ActivityUtils.startActivity(IndexActivity.class);
			}
			else if (msg != null && set != null && f5 != null)
			{
				set.setVisibility(View.VISIBLE);
				f5.setVisibility(View.VISIBLE);
				msg.setText(R.string.main_err_msg);
				set.requestFocus();
			}
		}
		else
		{
			IndexActivity.clientName = result.getClientname();
			App.dataVersion = result.getDataversion();
			SPUtils.getInstance().put(KEY_DATA_VERSION, App.dataVersion);
			int versionCode = AppUtils.getAppVersionCode();
			// E.g. installed code 5 and server code 6 opens UpActivity with the update data. Any
			// register value other than exactly "false", null included, counts as registered.
			if (versionCode < result.getUpdata().getAppversioncode())
			{
				ToastUtils.showShort("检测到新版本！");
				UpActivity.start(result.getUpdata());
			}
			else if ("false".equals(result.getRegister()))
			{
				ErrActivity.start(this);
			}
			else
			{
				ActivityUtils.startActivity(IndexActivity.class);
			}
		}
	}

	public interface MainService
	{
		@GET(ApiConfig.getUpData)
		Observable<Result<MainBean>> getUpData(@Query("mac") String mac, @Query("type") int type);
	}
}

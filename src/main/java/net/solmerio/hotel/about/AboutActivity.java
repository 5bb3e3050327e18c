/*
 * A full-screen image view whose URL is passed through a static field: start stores the URL and
 * then launches the activity, onCreate loads it with Glide, and onDestroy clears it.
 */
package net.solmerio.hotel.about;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import net.solmerio.hotel.R;
import net.solmerio.hotel.base.BaseActivity;

public class AboutActivity extends BaseActivity
{
	@BindView(R.id.iv_about)
	ImageView iv_about;
	private static String bg;

	public static void start(String imgUrl)
	{
		bg = imgUrl;
		ActivityUtils.startActivity(AboutActivity.class);
	}

	@Override
	protected int getLayoutResID()
	{
		return R.layout.activity_about;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A null or empty URL leaves the view unloaded; a failed load shows the transparent color,
		// and ALL caches both the source and the decoded image on disk.
		if (!StringUtils.isEmpty(bg))
		{
			Glide.with(this).load(bg).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.color.transparent).into(iv_about);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		bg = null;
	}

}

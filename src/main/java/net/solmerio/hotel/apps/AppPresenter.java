/*
 * Renders one grid card per item for a leanback adapter and handles two item kinds: AppBean
 * entries from the server and AppUtils.AppInfo entries for installed apps. Both kinds show an icon
 * loaded by Glide and a name. The icon and name views are cached as facets on the ViewHolder, so
 * findViewById runs once per holder. Clicks are forwarded to the listener given at construction.
 */
package net.solmerio.hotel.apps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import net.solmerio.hotel.App;
import net.solmerio.hotel.R;
import net.solmerio.hotel.home.AppBean;
import net.solmerio.hotel.utils.AppLanguageUtils;

public class AppPresenter extends Presenter {
    private OnItemViewClickedListener mOnItemViewClickedListener;

    public AppPresenter(OnItemViewClickedListener onItemViewClickedListener) {
        mOnItemViewClickedListener = onItemViewClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_appbean, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final Object item) {
        // The listener is set on every bind, so each click reports the item currently bound; both
        // row arguments passed on are null.
        setOnClickListener(viewHolder, v -> {
            if (mOnItemViewClickedListener != null) {
                mOnItemViewClickedListener.onItemClicked(viewHolder, item, null, null);
            }
        });
        if (item instanceof AppBean) {
            AppBean appBean = (AppBean) item;
            // 图标
            ImageView imageView = (ImageView) viewHolder.getFacet(ImageView.class);
            if (imageView == null) {
                imageView = viewHolder.view.findViewById(R.id.item_iv_icon);
                viewHolder.setFacet(ImageView.class, imageView);
            }
            // Glide uses the application context, shows the card drawable while loading and the
            // wheat color if the load fails; both source and decoded data are disk-cached.
            Glide.with(App.getInstance().getContext())
                    .load(appBean.getIconimage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.card)
                    .error(R.color.wheat)
                    .into(imageView);
            // 标题
            TextView name = (TextView) viewHolder.getFacet(TextView.class);
            if (name == null) {
                name = viewHolder.view.findViewById(R.id.item_tv_name);
                viewHolder.setFacet(TextView.class, name);
            }
            // Only the language code zh picks the Chinese name; any other language, including an
            // unknown one, shows the English name.
            if ("zh".equals(AppLanguageUtils.getCurrentLanguage())) {
                name.setText(appBean.getNamech());
            } else {
                name.setText(appBean.getNameen());
            }

        } else if (item instanceof AppUtils.AppInfo) {
            AppUtils.AppInfo appInfo = (AppUtils.AppInfo) item;
            // 图标
            ImageView imageView = (ImageView) viewHolder.getFacet(ImageView.class);
            if (imageView == null) {
                imageView = viewHolder.view.findViewById(R.id.item_iv_icon);
                viewHolder.setFacet(ImageView.class, imageView);
            }
            // The installed app's icon goes through the same Glide setup as the server icon above.
            Glide.with(App.getInstance().getContext())
                    .load(appInfo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.card)
                    .error(R.color.wheat)
                    .into(imageView);
            // 标题
            TextView name = (TextView) viewHolder.getFacet(TextView.class);
            if (name == null) {
                name = viewHolder.view.findViewById(R.id.item_tv_name);
                viewHolder.setFacet(TextView.class, name);
            }
            name.setText(appInfo.getName());
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Clearing the drawable keeps a recycled card from showing the previous item's icon before
        // the next load finishes.
        ImageView imageView = (ImageView) viewHolder.getFacet(ImageView.class);
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}

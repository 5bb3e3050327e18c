/*
 * Pairs the home screen's presenter, which loads and caches data, with the view that receives each
 * piece of it.
 */
package net.solmerio.hotel.home;

import java.io.File;
import java.util.List;

import net.solmerio.hotel.base.BasePresenter;
import net.solmerio.hotel.base.BaseView;

public interface HomeContract {

    public interface Presenter extends BasePresenter {
        /**
         * dataVersion is matched against the cached version, and an equal value lets the presenter
         * reuse cached data instead of requesting it.
         */
        void getData(int dataVersion);

        void onCreate();

        void onDestroy();

        void stopGet();
    }

    public interface View extends BaseView<Presenter> {
        void initApps(List<?> list);

        void initBanner(String images);

        /**
         * There are two overloads: a local File for a downloaded video, and a String URL for a
         * live channel.
         */
        void initVideo(File file);

        void initVideo(String url);

        void initView();

        void setLogo(String url);

        void setMarquee(String text);

        void setPresenter(Presenter presenter);
    }
}

/*
 * Defines the calls between the index screen and its presenter. The view receives data and a video
 * file, and the presenter fetches data for a version and can cancel that fetch.
 */
package net.solmerio.hotel.index;

import java.io.File;

import net.solmerio.hotel.base.BasePresenter;
import net.solmerio.hotel.base.BaseView;

public interface IndexContract {

    interface View extends BaseView<Presenter> {

        @Override
        void initView();

        void initVideo(File file);

        void setData(Index index);


        void setPresenter(Presenter presenter);
    }


    interface Presenter extends BasePresenter {

        @Override
        void onCreate();

        @Override
        void onDestroy();

        void getData(int version);

        void stopGet();



    }

}

/*
 * Pairs the live view, which takes the channel list through setData, with a presenter that fetches
 * it by data version and id and can cancel the fetch.
 */
package net.solmerio.hotel.live;

import java.util.List;

import net.solmerio.hotel.base.BasePresenter;
import net.solmerio.hotel.base.BaseView;

public interface LiveContract {

    interface View extends BaseView<Presenter> {
        void setData(List<?> list);

        void initView();

        void setPresenter(Presenter presenter);
    }

    interface Presenter extends BasePresenter {
        void onCreate();

        void getData(int dataVersion, int id);

        void stopGet();

        void onDestroy();
    }
}

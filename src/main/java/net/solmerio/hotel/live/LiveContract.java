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

        /**
         * LiveActivity passes the data version first and the list id second.
         */
        void getData(int id, int id1);

        void stopGet();

        void onDestroy();
    }
}

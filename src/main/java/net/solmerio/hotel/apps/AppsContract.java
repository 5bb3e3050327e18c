/*
 * Pairs the apps screen with its presenter: the view receives lists through setData and registers
 * its presenter, while the presenter loads a group's data, cancels a load with stopGet and follows
 * onCreate and onDestroy.
 */
package net.solmerio.hotel.apps;

import java.util.List;

import net.solmerio.hotel.base.BasePresenter;
import net.solmerio.hotel.base.BaseView;

public interface AppsContract {
    interface View extends BaseView<Presenter> {
        @Override
        void initView();

        /**
         * 设置数据
         *
         * @param list 数据
         */
        void setData(List<?> list);

        @Override
        void setPresenter(Presenter presenter);
    }

    interface Presenter extends BasePresenter {
        /**
         * 加载数据
         *
         * @param dataVersion 数据版本
         * @param id          id
         */
        void getData(int dataVersion, int id);

        /**
         * 停止获取数据
         */
        void stopGet();

        @Override
        void onCreate();

        @Override
        void onDestroy();
    }
}

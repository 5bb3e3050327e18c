/*
 * Presenter contract: lifecycle hooks plus a request to load data for an id.
 */
package net.solmerio.hotel.base;

@SuppressWarnings("all")
public interface BasePresenter {

    void onCreate();

    void onDestroy();

    void getData(int id);

}

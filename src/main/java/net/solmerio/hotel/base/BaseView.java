/*
 * View contract: set up widgets and receive a presenter of type T.
 */
package net.solmerio.hotel.base;

@SuppressWarnings("all")
public interface BaseView<T> {

    void initView();

    void setPresenter(T presenter);

}

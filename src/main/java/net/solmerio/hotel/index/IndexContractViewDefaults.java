/*
 * Sets a presenter given as Object on the view; anything but an IndexContract.Presenter makes the
 * cast throw ClassCastException.
 */
package net.solmerio.hotel.index;

/**
 * Default setPresenter bridge for IndexContract.View.
 */
public final class IndexContractViewDefaults {
    public static void setPresenterDefault(IndexContract.View view, Object presenter) {
        view.setPresenter((IndexContract.Presenter) presenter);
    }
}

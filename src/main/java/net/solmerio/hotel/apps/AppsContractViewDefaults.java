/*
 * Casts a presenter held as Object to AppsContract.Presenter and sets it on the view.
 */
package net.solmerio.hotel.apps;

public final class AppsContractViewDefaults {
    public static void setPresenterDefault(AppsContract.View view, Object presenter) {
        view.setPresenter((AppsContract.Presenter) presenter);
    }
}

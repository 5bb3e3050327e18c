package net.solmerio.hotel.home;

public final class HomeContractViewDefaults {
    /**
     * presenter must be a HomeContract.Presenter, or the cast throws ClassCastException.
     */
    public static void setPresenterDefault(HomeContract.View view, Object presenter) {
        view.setPresenter((HomeContract.Presenter) presenter);
    }
}

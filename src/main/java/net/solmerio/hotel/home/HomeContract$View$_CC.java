package net.solmerio.hotel.home;

public final class HomeContract$View$_CC {
    /**
     * obj must be a HomeContract.Presenter, or the cast throws ClassCastException.
     */
    public static void $default$setPresenter(HomeContract.View _this, Object obj) {
        _this.setPresenter((HomeContract.Presenter) obj);
    }
}

package net.solmerio.hotel.apps;

public final class AppsContract$View$_CC {
    /**
     * Forwards an untyped presenter to the typed setPresenter. Any other type throws
     * ClassCastException.
     */
    public static void $default$setPresenter(AppsContract.View $this, Object presenter) {
        $this.setPresenter((AppsContract.Presenter) presenter);
    }
}

package net.solmerio.hotel.index;

/**
 * Default setPresenter bridge for IndexContract.View.
 */
public final class IndexContract$View$_CC {
    /**
     * Casts the argument to Presenter. Any other type throws ClassCastException.
     */
    public static void $default$setPresenter(net.solmerio.hotel.index.IndexContract.View $this, Object presenter) {
        $this.setPresenter((net.solmerio.hotel.index.IndexContract.Presenter) presenter);
    }
}

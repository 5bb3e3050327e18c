package net.solmerio.hotel.live;

/**
 * Bridges the generic setPresenter of LiveContract.View to the typed one.
 */
public final class LiveContractViewDefaults {

  /**
   * Any presenter that isn't a LiveContract.Presenter throws ClassCastException.
   */
  public static void setPresenterDefault(LiveContract.View view, Object presenter) {

    view.setPresenter((LiveContract.Presenter)presenter);

  }
}

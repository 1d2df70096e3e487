package callback;

import controller.AdController;

/**
 * Told how a banner or native load ended. A callback that does not override addToViewGroup lets
 * the loaded ad be added to its container. A banner refused because the app has ads off
 * (AdsConfigProvider.hasAds) is reported as loaded with no controller (null).
 */
public interface AdLoadCallback extends AdLoadListener<AdController> {
    default boolean addToViewGroup() {
        return true;
    }

    default void onCloseClick() {
    }
}

package callback;

import controller.AdController;

/**
 * Told how a banner or native load ended. A callback that does not override addToViewGroup lets
 * the loaded ad be added to its container.
 */
public interface AdLoadCallback extends AdLoadListener<AdController> {
    default boolean addToViewGroup() {
        return true;
    }

    default void onCloseClick() {
    }
}

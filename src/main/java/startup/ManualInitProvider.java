package startup;

/**
 * Implemented by an application that starts its ads by hand rather than from the splash, and that
 * names the store it was built for.
 */
public interface ManualInitProvider {
    boolean isManuallyInit();

    int store();
}

package app.metadata2;

/**
 * Implemented by elements that expose their annotations through a single accessor.
 */
public interface AnnotationsHolder {
    Annotations getAnnotations();
}

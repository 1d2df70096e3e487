/*
 * Declares a type that exposes its Kotlin descriptor Annotations.
 */
package app.metadata2;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

public interface AnnotationsHolder {
    Annotations getAnnotations();
}

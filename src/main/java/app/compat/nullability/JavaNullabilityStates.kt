package app.compat.nullability

import jc.c_2
import jc.e_2
import yc.f_2

class JavaNullabilityStates(
    val states: Map<String, Any?>
) : AnnotationStatesProvider {
    private val storageManager = f_2("Java nullability annotation states")
    private val cache = storageManager.h<c_2, Any?> { fqName: c_2 ->
        e_2.a(fqName, states)
    }

    /**
     * Lookups go through the function built at construction, which passes fqName and states to
     * e_2.a.
     */
    override operator fun get(fqName: c_2): Any? {
        return cache(fqName) as Any?
    }
}

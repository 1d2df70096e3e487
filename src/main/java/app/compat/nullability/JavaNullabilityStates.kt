package app.compat.nullability

import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStates
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.FqNamesUtilKt
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class JavaNullabilityStates(
    val states: Map<FqName, Any>
) : NullabilityAnnotationStates<Any> {
    private val storageManager = LockBasedStorageManager("Java nullability annotation states")
    private val cache = storageManager.createMemoizedFunctionWithNullableValues<FqName, Any> { fqName: FqName ->
        FqNamesUtilKt.findValueForMostSpecificFqname(fqName, states)
    }

    /**
     * Lookups go through the function built at construction, which looks up the value of
     * the most specific fqName in states.
     */
    override operator fun get(fqName: FqName): Any? {
        return cache(fqName) as Any?
    }
}

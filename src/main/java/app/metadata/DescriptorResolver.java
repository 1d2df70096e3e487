/*
 * Declares operations on Kotlin types and class descriptors: rewriting a type, merging a
 * collection into one type, handling a type with its class, loading a value and naming a class.
 */
package app.metadata;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * mapCollection returns a single KotlinType for a whole collection.
 */
public abstract interface DescriptorResolver {

   public abstract KotlinType transformType(KotlinType type);

   /**
    * The Collection is raw, so element types are not checked at compile time.
    */
   public abstract KotlinType mapCollection(Collection types);

   public abstract void handleType(KotlinType type, ClassDescriptor desc);

   public abstract Object loadValue(ClassDescriptor desc);

   public abstract String getInternalName(ClassDescriptor desc);

   public abstract String getClassName(ClassDescriptor desc);

}

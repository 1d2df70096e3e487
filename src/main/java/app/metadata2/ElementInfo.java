/*
 * Describes an element by its Kotlin type, class id, source element and an untyped metadata map.
 * The nested ClassResolver derives a ClassId for an element from the element's class descriptor.
 */
package app.metadata2;

import java.util.Map;

import descriptors.SourceElement;

import types.KotlinType;

import names.ClassId;

import descriptors.ClassDescriptor;

import resolve.DescriptorUtils;

import kinds.DescriptorKinds;

public interface ElementInfo {

    KotlinType getType();

    ClassId getClassId();

    SourceElement getSource();

    Map getMetadata();

    public abstract static class ClassResolver {
        public static ClassId resolveClass(ElementInfo elementInfo) {
            ClassDescriptor classDescriptor = DescriptorUtils.getClassDescriptor(elementInfo);
            if (classDescriptor != null) {
                // A descriptor that DescriptorKinds marks invalid is handled like a missing one.
                // Either case returns null, and only a valid descriptor reaches getClassId.
                if(DescriptorKinds.isInvalid(classDescriptor))classDescriptor=null;
                if (classDescriptor != null) {
                    return DescriptorUtils.getClassId(classDescriptor);
                }
                else {
                    return null;
                }
            }
            else {
                return null;
            }
        }
    }
}

/*
 * Type holder that carries annotations and also exposes its TypeDescriptor.
 */
package app.model;

import types.TypeHolder;
import types.TypeDescriptor;

import typesystem.Annotated;

public interface Descriptor extends TypeHolder, Annotated {
    TypeDescriptor getDescriptor();
}

/*
 * Declares conversions between values and text, along with lookups of boxed, default and
 * type-named values.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public abstract interface ValueCodec {

   public abstract Object convert(Object value);

   public abstract Object getBoxed(PrimitiveType type);

   public abstract Object getDefault();

   public abstract Object parse(String text);

   public abstract Object lookup(String type);

   public abstract String toText(Object value);
}

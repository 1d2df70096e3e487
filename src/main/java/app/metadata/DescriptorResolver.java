package app.metadata;

import java.util.Collection;

/**
 * mapCollection returns a single zc.c0_2 for a whole collection.
 */
public abstract interface DescriptorResolver {

   public abstract zc.c0_2 transformType(zc.c0_2 type);

   public abstract zc.c0_2 mapCollection(Collection types);

   public abstract void handleType(zc.c0_2 type, mb.b_2 desc);

   public abstract Object loadValue(mb.b_2 desc);

   public abstract String getInternalName(mb.b_2 desc);

   public abstract String getClassName(mb.b_2 desc);

}

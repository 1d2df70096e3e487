package app.metadata;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

import mb.o0_2;

/**
 * readAnnotations takes a MemberVisitor and readMembers a ClassMemberVisitor, each with the raw
 * bytes.
 */
public abstract interface ClassFileSource {

   public abstract void readAnnotations(MemberVisitor visitor, byte[] data);

   public abstract void readMembers(ClassMemberVisitor visitor, byte[] data);

   public abstract jc.b_2 getClassId();

   public abstract KotlinClassHeader getHeader();

   public abstract String getLocation();

   /**
    * Each visited field or method yields its own visitor for the annotations on it.
    */
   abstract interface ClassMemberVisitor {
      public abstract MemberVisitor visitField(jc.f_2 name, String desc, Object init);

      public abstract MethodVisitor visitMethod(jc.f_2 name, String desc);
   }

   abstract interface MemberVisitor {
      public abstract AnnotationVisitor visitAnnotation(jc.b_2 annotationType, o0_2 data);

      public abstract void finish();
   }

   abstract interface MethodVisitor extends MemberVisitor {
      /**
       * Adds an index to visitAnnotation; finish() comes from MemberVisitor.
       */
      public abstract AnnotationVisitor visitAnnotationAt(int index, jc.b_2 annotationType, o0_2 source);
   }

   /**
    * Visitors nest: visitArray yields an ArgumentVisitor, and visitClassAnnotation or
    * visitAnnotationArray yield a further AnnotationVisitor.
    */
   abstract interface AnnotationVisitor {
      public abstract void visitConstant(jc.f_2 name, Object value);

      public abstract void visitEnum(jc.f_2 name, oc.f_2 enumClassId);

      public abstract void finish();

      public abstract void visitEnumEntry(jc.f_2 paramName, jc.b_2 annotationType, jc.f_2 entryName);

      public abstract ArgumentVisitor visitArray(jc.f_2 name);

      public abstract AnnotationVisitor visitClassAnnotation(jc.f_2 name, jc.b_2 annotationType);
   }

   abstract interface ArgumentVisitor {
      public abstract void visitEnumValue(jc.b_2 enumType, jc.f_2 enumEntry);

      public abstract void visitClassLiteral(oc.f_2 classLiteralClassId);

      public abstract AnnotationVisitor visitAnnotationArray(jc.b_2 annotationType);

      public abstract void finish();

      public abstract void visitValue(Object value);
   }
}

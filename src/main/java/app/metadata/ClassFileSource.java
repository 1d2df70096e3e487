/*
 * Declares a visitor contract for reading a compiled class: a source passes a byte array to
 * readAnnotations or readMembers along with a visitor. Each visitor level can hand back the
 * visitor for the next level down: member to annotation, annotation to array argument, and
 * argument back to annotation. Every visitor type except ClassMemberVisitor declares finish().
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

public abstract interface ClassFileSource {

   public abstract void readAnnotations(MemberVisitor visitor, byte[] data);

   public abstract void readMembers(ClassMemberVisitor visitor, byte[] data);

   public abstract ClassId getClassId();

   public abstract KotlinClassHeader getHeader();

   public abstract String getLocation();

   abstract interface ClassMemberVisitor {
      /**
       * The returned MemberVisitor takes the field's annotations, and visitMethod's MethodVisitor
       * does the same for methods.
       */
      public abstract MemberVisitor visitField(Name name, String desc, Object init);

      public abstract MethodVisitor visitMethod(Name name, String desc);
   }

   abstract interface MemberVisitor {
      public abstract AnnotationVisitor visitAnnotation(ClassId annotationType, SourceElement data);

      public abstract void finish();
   }

   abstract interface MethodVisitor extends MemberVisitor {
      /**
       * Adds an index to visitAnnotation's arguments; MethodVisitor also inherits visitAnnotation
       * and finish from MemberVisitor.
       */
      public abstract AnnotationVisitor visitAnnotationAt(int index, ClassId annotationType, SourceElement source);
   }

   abstract interface AnnotationVisitor {
      public abstract void visitConstant(Name name, Object value);

      public abstract void visitEnum(Name name, ClassLiteralValue enumClassId);

      public abstract void finish();

      public abstract void visitEnumEntry(Name paramName, ClassId annotationType, Name entryName);

      /**
       * visitArray returns an ArgumentVisitor whose visitAnnotationArray yields an
       * AnnotationVisitor again, so arrays and nested annotations can nest to any depth.
       */
      public abstract ArgumentVisitor visitArray(Name name);

      public abstract AnnotationVisitor visitClassAnnotation(Name name, ClassId annotationType);
   }

   abstract interface ArgumentVisitor {
      public abstract void visitEnumValue(ClassId enumType, Name enumEntry);

      public abstract void visitClassLiteral(ClassLiteralValue classLiteralClassId);

      public abstract AnnotationVisitor visitAnnotationArray(ClassId annotationType);

      public abstract void finish();

      public abstract void visitValue(Object value);
   }
}

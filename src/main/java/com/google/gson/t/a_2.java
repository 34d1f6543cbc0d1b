package com.google.gson.t;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 表示泛型类型 {@code T}，通过匿名子类在运行时取得完整的泛型信息。
 */
public class a_2<T> {
  /**
   * The type T as resolved in the constructor; it never changes afterwards.
   */
  final Type b;
  final Class<? super T> a;
  /**
   * Hash of b, computed once in the constructor and returned by hashCode().
   */
  final int c;

  /**
   * 由子类声明的泛型父类参数确定类型。
   */
  @SuppressWarnings("unchecked")
  protected a_2() {
    // Works only through a subclass: d reads the type argument from the generic superclass of
    // getClass().
    this.b = d(getClass());
    this.a = (Class<? super T>) $Gson$Types.getRawType(this.b);
    this.c = b.hashCode();
  }

  /**
   * 指定类型。
   */
  @SuppressWarnings("unchecked")
  a_2(Type type) {
    com.google.gson.internal.$Gson$Preconditions.checkNotNull(type);
    this.b = $Gson$Types.canonicalize(type);
    this.a = (Class<? super T>) $Gson$Types.getRawType(this.b);
    this.c = this.b.hashCode();
  }

  /**
   * 为给定的类创建实例。
   */
  public static <T> a_2<T> a(Class<T> clazz) {
    return new a_2<>(clazz);
  }

  /**
   * 为给定的类型创建实例。
   */
  public static a_2<?> b(Type type) {
    return new a_2<>(type);
  }

  // 取得子类泛型父类的第一个类型参数
  static Type d(Class<?> clazz) {
    // A subclass declared without a type argument has a plain Class here, so there is no T to
    // read.
    Type superclass = clazz.getGenericSuperclass();
    if (superclass instanceof Class) {
      throw new RuntimeException("Missing type parameter.");
    }
    // Index 0 is the single parameter T that this class declares.
    return $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
  }

  public final Class<? super T> c() {
    return a;
  }

  public final Type e() {
    return b;
  }

  @Override public final boolean equals(Object o) {
    return o instanceof a_2
        && $Gson$Types.equals(b, ((a_2<?>) o).b);
  }

  @Override public final int hashCode() {
    return c;
  }

  @Override public final String toString() {
    return $Gson$Types.typeToString(b);
  }
}

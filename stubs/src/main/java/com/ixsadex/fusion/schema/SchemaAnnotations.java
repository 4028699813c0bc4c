// Stand-in for the host framework's SchemaAnnotations, which can't be had: only the elements that
// this library's configs set.
package com.ixsadex.fusion.schema;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SchemaAnnotations {
  private SchemaAnnotations() {
  }

  @Retention(RetentionPolicy.RUNTIME)
  public @interface Property {
    String title() default "";

    String description() default "";
  }

  @Retention(RetentionPolicy.RUNTIME)
  public @interface ObjectSchema {
    String title();

    String description() default "";
  }

  @Retention(RetentionPolicy.RUNTIME)
  public @interface NumberSchema {
    long defaultValue();
  }

  @Retention(RetentionPolicy.RUNTIME)
  public @interface ArraySchema {
    String defaultValue();
  }

  @Retention(RetentionPolicy.RUNTIME)
  public @interface StringSchema {
    int minLength();
  }
}

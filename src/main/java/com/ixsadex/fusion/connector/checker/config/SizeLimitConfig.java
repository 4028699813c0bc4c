/*
 * Declares the byte-size bounds that SizeChecker reads, nested under sizeLimitProperties.
 */
package com.ixsadex.fusion.connector.checker.config;

import com.ixsadex.fusion.schema.Model;
import com.ixsadex.fusion.schema.SchemaAnnotations;
import com.ixsadex.fusion.schema.SchemaAnnotations.NumberSchema;
import com.ixsadex.fusion.schema.SchemaAnnotations.Property;

public interface SizeLimitConfig extends Model {
  @SchemaAnnotations.Property
  Properties sizeLimitProperties();

  @SchemaAnnotations.ObjectSchema(
    title = "Item Size Limits",
    description = "Options for including or excluding items based on size, in bytes."
  )
  interface Properties extends Model {
    /**
     * The default -1 turns off the upper bound; any other value is an inclusive maximum.
     */
    @Property(title = "Maximum",
      description = "Used for excluding items when the item size is larger than the configured value."
    )
    @NumberSchema(defaultValue = -1)
    Integer maxSizeBytes();

    /**
     * The default of 1 rejects empty items; this bound has no sentinel, so 0 admits every size
     * from below.
     */
    @Property(title = "Minimum",
      description = "Used for excluding items when the item size is smaller than the configured value."
    )
    @NumberSchema(defaultValue = 1)
    Integer minSizeBytes();
  }
}

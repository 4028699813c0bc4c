// Stand-in for the host framework's Model, which can't be had: only what this library calls.
package com.ixsadex.fusion.schema;

/**
 * A config instance, as the host creates it.
 */
public interface Model {
  /**
   * The config interface that this instance reports.
   */
  Class<? extends Model> _type();
}

package com.ixsadex.fusion.connector.checker;

import com.ixsadex.fusion.schema.Model;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * Does the host's part of creating config instances: each accessor answers its value from the map,
 * and _type() answers the config interface.
 */
public final class Configs {
  private Configs() {
  }

  @SuppressWarnings("unchecked")
  public static <T extends Model> T config(Class<T> type, Map<String, Object> values) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
      (proxy, method, args) -> method.getName().equals("_type") ? type : values.get(method.getName()));
  }
}

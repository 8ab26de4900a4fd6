package com.xk72.json;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

// A JSONObject whose keys, keySet and toString keep insertion order.
public class OrderedJSONObject extends JSONObject {
  // No initializer: super's constructors may already have set it through put.
  private Map<String, Object> map;

  public OrderedJSONObject() {
  }

  public OrderedJSONObject(JSONTokener tokener) {
    super(tokener);
  }

  @Override
  public JSONObject put(String key, Object value) {
    if (map == null) {
      try {
        final Field field = JSONObject.class.getDeclaredField("map");
        field.setAccessible(true);
        map = new LinkedHashMap<>();
        field.set(this, map);
      } catch (ReflectiveOperationException e) {
        throw new JSONException(e);
      }
    }
    return super.put(key, value);
  }

  // Puts key at position index.
  public void putAt(String key, int index, Object value) {
    remove(key);
    final List<String> after = new ArrayList<>(keySet());
    after.subList(0, Math.min(index, after.size())).clear();
    put(key, value);
    for (String k : after) {
      put(k, remove(k));
    }
  }
}

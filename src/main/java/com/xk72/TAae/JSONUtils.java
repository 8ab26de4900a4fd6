package com.xk72.TAae;

import com.xk72.json.OrderedJSONObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONTokener;

public final class JSONUtils {
  // Reads text as one JSON value (objects ordered); text that is not JSON comes back as a string.
  public static Object parse(String text) {
    try {
      final JSONTokener tokener = new Tokener(text);
      final Object value = tokener.nextValue();
      if (tokener.nextClean() == 0) {
        return value;
      }
    } catch (JSONException e) {
      // not JSON: the text itself
    }
    return text;
  }

  // Renames oldKey to newKey in place; a used newKey is refused.
  public static void renameKey(OrderedJSONObject object, String oldKey, String newKey) {
    if (object.has(newKey)) {
      throw new JSONException("Duplicate key \"" + newKey + "\"");
    }
    final int index = new ArrayList<>(object.keySet()).indexOf(oldKey);
    object.putAt(newKey, index, object.remove(oldKey));
  }

  private static final class Tokener extends JSONTokener {
    Tokener(String text) {
      super(text);
    }

    @Override
    public Object nextValue() {
      final char c = nextClean();
      back();
      return c == '{' ? new OrderedJSONObject(this) : super.nextValue();
    }
  }
}

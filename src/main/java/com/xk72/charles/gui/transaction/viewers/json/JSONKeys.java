package com.xk72.charles.gui.transaction.viewers.json;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class JSONKeys {
  // Returns key when it is set and unused, else the first unused of key (or "new"), key2, key3...
  public static String createNewKey(String key, Iterator<String> keys) {
    final Set<String> used = new HashSet<>();
    keys.forEachRemaining(used::add);
    final String base = key == null ? "new" : key;
    String candidate = base;
    for (int i = 2; used.contains(candidate); i++) {
      candidate = base + i;
    }
    return candidate;
  }
}

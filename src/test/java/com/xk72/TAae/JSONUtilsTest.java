/*
 * Checks that JSONUtils.parse returns JSON text as numbers, booleans, JSONObject.NULL or strings,
 * and hands back unchanged any text that is not complete JSON.
 */
package com.xk72.TAae;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class JSONUtilsTest {
  @Test
  public void readsJSONValuesKeepingKeyOrderAndGivesOtherTextBack() {
    assertEquals(12, JSONUtils.parse("12"));
    assertEquals(true, JSONUtils.parse("true"));
    assertEquals(JSONObject.NULL, JSONUtils.parse("null"));
    assertEquals("x", JSONUtils.parse("\"x\""));
    // Keys z before a and y before x come back in written order, not sorted.
    assertEquals("{\"z\":[{\"y\":1,\"x\":2}],\"a\":3}", JSONUtils.parse("{\"z\": [{\"y\": 1, \"x\": 2}], \"a\": 3}").toString());
    for (String text : new String[]{"hello world", "a,b", "[1", ""}) {
      assertEquals(text, JSONUtils.parse(text));
    }
  }
}

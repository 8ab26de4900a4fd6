package com.xk72.TAae;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class IFGhTest {
  @Test
  public void readsJSONValuesKeepingKeyOrderAndGivesOtherTextBack() {
    assertEquals(12, IFGh.LLzr("12"));
    assertEquals(true, IFGh.LLzr("true"));
    assertEquals(JSONObject.NULL, IFGh.LLzr("null"));
    assertEquals("x", IFGh.LLzr("\"x\""));
    assertEquals("{\"z\":[{\"y\":1,\"x\":2}],\"a\":3}", IFGh.LLzr("{\"z\": [{\"y\": 1, \"x\": 2}], \"a\": 3}").toString());
    for (String text : new String[]{"hello world", "a,b", "[1", ""}) {
      assertEquals(text, IFGh.LLzr(text));
    }
  }
}

// Stand-in for json-simple's JSONArray under its obfuscated name; hands on to org.json.simple.
package c.a.a;

import org.json.simple.JSONArray;

public class a_2 extends JSONArray {
}

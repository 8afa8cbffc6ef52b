// Stand-in for json-simple's JSONObject under its obfuscated name; hands on to org.json.simple.
package c.a.a;

import org.json.simple.JSONObject;

public class c_2 extends JSONObject {
}

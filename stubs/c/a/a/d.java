// Stand-in for json-simple's JSONValue under its obfuscated name; hands on to org.json.simple.
package c.a.a;

import java.util.List;
import java.util.Map;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class d {

    private static final ContainerFactory CONTAINERS = new Containers();

    /** Makes c_2 objects and a_2 arrays. */
    static class Containers implements ContainerFactory {
        public Map createObjectContainer() {
            return new c_2();
        }

        public List creatArrayContainer() {
            return new a_2();
        }
    }

    /**
     * Parses JSON text into c_2 objects, a_2 arrays, Strings, Longs, Doubles and Booleans, or
     * returns null when the text is not JSON (as JSONValue.parse does).
     */
    public static Object a(String text) {
        try {
            return new JSONParser().parse(text, CONTAINERS);
        } catch (ParseException e) {
            return null;
        }
    }
}

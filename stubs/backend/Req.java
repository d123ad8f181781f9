// Part of the stand-in for the shop's server (not to be had): one request to the stand-in, its form
// parameters and what the handler adds to the answer (Message, total). See BackendServer.
package backend;

import java.util.Map;

public class Req {

    /** A handler: reads the request and the shop's data, returns the Result (JSON tree, text, number or null). */
    public interface Call {
        Object handle(Req req, Db db) throws Refused;
    }

    /** Thrown by a handler to refuse a call: the answer is Code "001" with this message. */
    public static class Refused extends Exception {
        public Refused(String message) {
            super(message);
        }
    }

    public final String method;
    private final Map<String, String> params;
    /** Message of the answer; "成功" unless the handler sets one. */
    public String message = "成功";
    /** "total" of the answer (list size before paging), left out when null. */
    public Integer total;

    public Req(String method, Map<String, String> params) {
        this.method = method;
        this.params = params;
    }

    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int num(String name, int def) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String name) {
        try {
            return Double.parseDouble(str(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean has(String name) {
        return !str(name).trim().isEmpty();
    }

    /** Refuses the call unless the parameter is present. */
    public String need(String name) throws Refused {
        if (!has(name)) {
            throw new Refused("缺少参数" + name);
        }
        return str(name).trim();
    }
}

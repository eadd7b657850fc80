/*
 * STAND-IN, not the real service: part of a small working replacement for the app's web service,
 * which can't be had (see WSMemberServer). One call: its form body parsed leniently, as the app
 * sends it.
 */
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {

    public final Store store;
    /** "WSMember.asmx/<Method>" */
    public final String method;
    private final Map<String, String> params = new LinkedHashMap<>();

    Request(Store store, String method, String body, Collection<String> names, boolean encoded) {
        this.store = store;
        this.method = method;
        parse(body, names, encoded);
        if (encoded) {
            decodeAll();
        }
    }

    /**
     * Splits at every '&' of an encoded body, as a form parser does; a raw body only at an '&'
     * followed by one of the method's parameter names and '=', so raw values keep their own '&'
     * ("DADRA & NAGAR HAVELI"); each pair splits at its first '=' (Base64 padding survives).
     * Nothing is decoded here: '+' stays '+'.
     */
    private void parse(String body, Collection<String> names, boolean encoded) {
        if (body.isEmpty()) {
            return;
        }
        int start = 0;
        for (int i = 0; i <= body.length(); i++) {
            if (i == body.length() || (body.charAt(i) == '&' && (encoded || startsParam(body, i + 1, names)))) {
                String pair = body.substring(start, i);
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    params.put(pair, "");
                } else {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
                start = i + 1;
            }
        }
    }

    private static boolean startsParam(String body, int at, Collection<String> names) {
        for (String name : names) {
            if (body.startsWith(name + "=", at)) {
                return true;
            }
        }
        return false;
    }

    /** Percent-decodes every value (for callers that URL-encode, where '+' is a space). */
    private void decodeAll() {
        for (Map.Entry<String, String> e : params.entrySet()) {
            e.setValue(URLDecoder.decode(e.getValue(), StandardCharsets.UTF_8));
        }
    }

    /** Whether the key was sent at all. */
    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The value as sent, or null when absent, empty or the text "null". */
    public String get(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty() || v.trim().equalsIgnoreCase("null")) {
            return null;
        }
        return v;
    }

    public String get(String name, String fallback) {
        String v = get(name);
        return v == null ? fallback : v;
    }

    /** The value as a whole number, or fallback when absent or not a number. */
    public int integer(String name, int fallback) {
        try {
            return Integer.parseInt(get(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A Base64 value with the line breaks of Base64.DEFAULT (and any other white space) removed. */
    public String base64(String name) {
        String v = get(name);
        return v == null ? null : v.replaceAll("\\s", "");
    }

    /** The member a parameter names; an unknown member makes the whole reply NODATA. */
    public Store.Row requireMember(String name) {
        Store.Row m = member(name);
        if (m == null) {
            throw new Reply.NoData();
        }
        return m;
    }

    /** The member a parameter names, by numeric id or by username; null if none. */
    public Store.Row member(String name) {
        String v = get(name);
        return v == null ? null : store.member(v.trim());
    }
}

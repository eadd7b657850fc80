/*
 * Sends one form-encoded POST per call and turns the reply into plain text or the marker "NODATA".
 * performPost builds the URL from StaticDatas.hostURL, writes the body and reads the whole reply
 * line by line. parseData then cuts out the content of the <string> element, and unescape turns
 * its XML entities back into characters. No state is kept between calls, and each call blocks on
 * the network, so it must run off Android's main thread.
 */
package com.shopping.laladirect.utils;

import com.shopping.laladirect.StaticData.StaticDatas;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Calls the web service: POSTs a form body to hostURL + service + ".asmx/" + method and takes
 * the reply's text out of the service's XML wrapper.
 */
public class ExtractfromReply {

    public ExtractfromReply() {
    }

    /** Returns the reply's text, or "NODATA" when the call failed or the reply is empty; never null. */
    public String performPost(String service, String method, String formBody) {
        // Declared outside the try so the finally block can disconnect even when opening, writing
        // or reading throws.
        HttpURLConnection connection = null;
        try {
            URL url = new URL(StaticDatas.hostURL + service + ".asmx/" + method);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            // Connecting may take up to 15 s and each read up to 30 s; a timeout throws and ends
            // as "NODATA".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            OutputStream outputStream = connection.getOutputStream();
            // The body is sent as given, so each field must already be URL-encoded (see
            // GlobalMethods.formValue); a raw '&' inside a value would split it into two fields.
            outputStream.write(formBody.getBytes(StandardCharsets.UTF_8));
            outputStream.close();
            // Any status other than 200 yields "NODATA" without reading the error body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "NODATA";
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are put back as '\n'; the final one is removed by the trims in
                // parseData and below.
                response.append(line).append('\n');
            }
            reader.close();
            String text = parseData(response).trim();
            // An empty element or a whitespace-only reply also becomes "NODATA", so callers check
            // a single marker for every kind of failure.
            return text.isEmpty() ? "NODATA" : text;
        } catch (Exception e) {
            // Every failure ends here as the same marker: a malformed URL, an I/O error, a
            // timeout, or an exception thrown by parseData or unescape, such as a bad numeric
            // entity.
            return "NODATA";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The text inside the reply's <string> element, unescaped once; the raw text if it has none. */
    public static String parseData(StringBuilder raw) {
        String text = raw.toString();
        // Finds the first tag whose name starts with "string"; a reply with no such tag is
        // returned trimmed, as plain text.
        int open = text.indexOf("<string");
        if (open < 0) {
            return text.trim();
        }
        // start is the '>' that closes the opening tag, so attributes are skipped: for "<string
        // xmlns=\"x\">[1]</string>" the content is "[1]".
        int start = text.indexOf('>', open);
        // A self-closing "<string ... />" has no content and gives "", which performPost turns
        // into "NODATA".
        if (text.charAt(start - 1) == '/') {
            return "";
        }
        // lastIndexOf takes the content up to the final closing tag; if there is none, everything
        // after the opening tag is used.
        int end = text.lastIndexOf("</string>");
        return unescape(text.substring(start + 1, end < 0 ? text.length() : end));
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            // A ';' is looked for only after '&', and the nearest one ends the entity wherever it
            // is.
            int semi = c == '&' ? s.indexOf(';', i) : -1;
            // A '&' with no ';' anywhere after it is copied as is.
            if (semi < 0) {
                out.append(c);
                i++;
                continue;
            }
            // "&amp;", "&#x26;" and "&#38;" all give '&'. An unknown name is written back
            // unchanged: "AT&T; x" yields entity "T" and keeps "&T;". Only one pass runs, so
            // "&amp;lt;" becomes "&lt;", not '<'. A non-numeric "&#zz;" makes parseInt throw
            // NumberFormatException.
            String entity = s.substring(i + 1, semi);
            if (entity.equals("lt")) out.append('<');
            else if (entity.equals("gt")) out.append('>');
            else if (entity.equals("amp")) out.append('&');
            else if (entity.equals("quot")) out.append('"');
            else if (entity.equals("apos")) out.append('\'');
            else if (entity.startsWith("#x")) out.appendCodePoint(Integer.parseInt(entity.substring(2), 16));
            else if (entity.startsWith("#")) out.appendCodePoint(Integer.parseInt(entity.substring(1)));
            else out.append('&').append(entity).append(';');
            // Resumes after the ';' so the entity's text is not copied a second time.
            i = semi + 1;
        }
        return out.toString();
    }
}

// Backend replacement written for this project (a stand-in for the real service): one parsed request.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {
    /** An uploaded file part. */
    public static final class Upload {
        public final String filename;
        public final byte[] bytes;

        public Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public final String method, host, path;
    public final Map<String, Upload> files = new LinkedHashMap<>();
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Store store;

    Request(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        URI uri = ex.getRequestURI();
        String h = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "");
        path = uri.getPath() == null ? "/" : uri.getPath();
        method = ex.getRequestMethod();
        addForm(uri.getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1));
        } else if (body.length > 0) {
            addForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** First value of the key; missing, empty and "null" give null. */
    public String p(String key) {
        List<String> v = all(key);
        return v.isEmpty() ? null : v.get(0);
    }

    /** Every present value of a repeated key, in order. */
    public List<String> all(String key) {
        List<String> out = new ArrayList<>();
        for (String s : params.getOrDefault(key, List.of())) {
            if (s != null && !s.isEmpty() && !s.equals("null")) out.add(s);
        }
        return out;
    }

    public boolean has(String key) {
        return p(key) != null;
    }

    /** The value as a whole number, or null when absent or not a number. */
    public Long id(String key) {
        try {
            return p(key) == null ? null : Long.valueOf(p(key).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The value as a decimal number, or null when absent or not a number. */
    public BigDecimal num(String key) {
        try {
            return p(key) == null ? null : new BigDecimal(p(key).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The file sent under this field name, or null. */
    public Upload file(String field) {
        return files.get(field);
    }

    /** The first file sent, whatever its field name, or null. */
    public Upload file() {
        return files.isEmpty() ? null : files.values().iterator().next();
    }

    /** The session token ("udocd"); "1" before login. */
    public String token() {
        return p("udocd");
    }

    /** The member whose session token came with the request, or null. */
    public Store.Member member() {
        return store.memberByToken(token());
    }

    private void add(String key, String value) {
        params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    private void addForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, crlf2, start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) files.putIfAbsent(name, new Upload(filename, content));
                else add(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}

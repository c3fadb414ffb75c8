/*
 * Stands in for the request parameters class of the obfuscated asynchronous HTTP client library
 * (com.b.a.a.ab, served by no registry): plain fields and files, sent by a_2 as a query, a form or
 * a multipart body. Only the members the app calls.
 */
package com.b.a.a;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ab {

    final List<String[]> fields = new ArrayList<String[]>();
    final List<Object[]> files = new ArrayList<Object[]>();

    /**
     * Sets key to value, replacing an earlier value; null is skipped and each element of a
     * collection is added under the key.
     */
    public void a(String key, Object value) {
        for (Iterator<String[]> it = fields.iterator(); it.hasNext(); ) {
            if (it.next()[0].equals(key)) it.remove();
        }
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) b(key, String.valueOf(item));
        } else if (value != null) {
            b(key, String.valueOf(value));
        }
    }

    public void a(String key, File file, String contentType) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        files.add(new Object[]{key, file, contentType});
    }

    /**
     * Adds one more value under key.
     */
    public void b(String key, String value) {
        fields.add(new String[]{key, value});
    }

    String query() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] f : fields) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(f[0], "UTF-8")).append('=').append(URLEncoder.encode(f[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}

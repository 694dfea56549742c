/*
 * Turns ContentValues into a URL-encoded form body of key=value pairs joined by '&', with pairs in
 * the set's iteration order. For example, name "Ann Lee" and id 5 give "name=Ann+Lee&id=5".
 */
package aldetra.babyname.Utils;

import android.content.ContentValues;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class PostStringUtils {
    public static String getPostDataString(ContentValues params) {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        Set<Map.Entry<String, Object>> valueSet = params.valueSet();
        if (valueSet != null && valueSet.size() > 0) {
            for (Map.Entry<String, Object> item : valueSet) {
                // The first pair gets no leading '&'; every later pair does.
                if (first)
                    first = false;
                else
                    result.append('&');
                try {
                    result.append(URLEncoder.encode(item.getKey(), "UTF-8"));
                    result.append("=");
                    Object object = item.getValue();
                    // Strings are URL-encoded and Integers are appended as digits. Any other value
                    // type, or null, leaves an empty value after '='.
                    if (object instanceof String) {
                        result.append(URLEncoder.encode((String) object, "UTF-8"));
                    } else if (object instanceof Integer) {
                        result.append(object);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // An encoding failure discards the partial result and returns null; empty
                    // input returns "".
                    return null;
                }
            }
        }
        return result.toString();
    }
}

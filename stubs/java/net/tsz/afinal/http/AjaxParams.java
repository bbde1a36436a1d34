// Stand-in for afinal's AjaxParams (not served by any registry): form fields and files of a
// request, sent as multipart/form-data when files are present, else url-encoded.
package net.tsz.afinal.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AjaxParams {

    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) urlParams.put(key, value);
    }

    /**
     * Keeps only the File, which is read when the entity is built; afinal's put opens the file at
     * once and throws FileNotFoundException.
     */
    public void put(String key, File file) {
        if (key != null && file != null) fileParams.put(key, file);
    }

    public HttpEntity getEntity() {
        if (fileParams.isEmpty()) {
            List<NameValuePair> pairs = new ArrayList<>();
            for (Map.Entry<String, String> e : urlParams.entrySet())
                pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            return new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8);
        }
        MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8);
        for (Map.Entry<String, String> e : urlParams.entrySet())
            builder.addTextBody(e.getKey(), e.getValue(), ContentType.create("text/plain", StandardCharsets.UTF_8));
        for (Map.Entry<String, File> e : fileParams.entrySet())
            builder.addBinaryBody(e.getKey(), e.getValue(), ContentType.APPLICATION_OCTET_STREAM, e.getValue().getName());
        return builder.build();
    }
}

// Stand-in for xUtils' MultipartEntity (com.lidroid.xutils.http.client.multipart), which no package
// registry serves: a multipart/form-data body built from named parts, in the order they were added.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartEntity {

    private final List<String> names = new ArrayList<>();
    private final List<FileBody> bodies = new ArrayList<>();

    public void addPart(String name, FileBody body) {
        names.add(name);
        bodies.add(body);
    }

    public RequestBody toRequestBody() {
        if (bodies.isEmpty()) {
            // OkHttp's builder refuses a body without parts; write the bare closing boundary.
            String boundary = UUID.randomUUID().toString();
            return RequestBody.create(MediaType.parse("multipart/form-data; boundary=" + boundary),
                    ("--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
        }
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (int i = 0; i < bodies.size(); i++) {
            FileBody body = bodies.get(i);
            builder.addFormDataPart(names.get(i), body.getFilename(), body.toRequestBody());
        }
        return builder.build();
    }
}

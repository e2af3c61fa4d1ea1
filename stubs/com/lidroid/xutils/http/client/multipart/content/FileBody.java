// Stand-in for xUtils' multipart FileBody (com.lidroid.xutils.http.client.multipart.content), which
// no package registry serves: a file sent as one part of a multipart body.
package com.lidroid.xutils.http.client.multipart.content;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;

public class FileBody {

    private final File file;
    private final String filename;
    private final String mimeType;
    private final String charset;

    public FileBody(File file, String filename, String mimeType, String charset) {
        this.file = file;
        this.filename = filename != null ? filename : file.getName();
        this.mimeType = mimeType != null ? mimeType : "application/octet-stream";
        this.charset = charset;
    }

    public FileBody(File file) {
        this(file, null, null, null);
    }

    public String getFilename() {
        return filename;
    }

    /** The file's content, typed with the MIME type (and charset, when one was given). */
    public RequestBody toRequestBody() {
        String type = charset != null ? mimeType + "; charset=" + charset : mimeType;
        return RequestBody.create(MediaType.parse(type), file);
    }
}

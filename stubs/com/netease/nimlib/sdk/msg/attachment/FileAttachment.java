// Stand-in for the NetEase IM SDK (com.netease.nimlib): an attachment held in a local file.
// There is no upload server: once sent, the url is the file's own location.
package com.netease.nimlib.sdk.msg.attachment;

import android.net.Uri;

import java.io.File;

public abstract class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String url;

    protected FileAttachment(File file) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public void uploaded() {
        if (url == null) {
            url = Uri.fromFile(new File(path)).toString();
        }
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + path + "\",\"size\":" + size + ",\"url\":\"" + (url == null ? "" : url) + "\"}";
    }
}

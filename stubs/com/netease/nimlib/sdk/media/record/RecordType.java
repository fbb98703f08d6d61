// Stand-in for the NetEase IM SDK (com.netease.nimlib): the audio format of a voice recording.
package com.netease.nimlib.sdk.media.record;

/**
 * Only AAC here. The SDK also offers AMR.
 */
public enum RecordType {
    AAC(".aac");

    private final String fileSuffix;

    RecordType(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }
}

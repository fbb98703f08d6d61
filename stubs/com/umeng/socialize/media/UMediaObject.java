// Stand-in for the Umeng Social SDK (com.umeng.socialize): common type of share media.
package com.umeng.socialize.media;

public interface UMediaObject {
}

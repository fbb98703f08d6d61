// Stand-in for the Umeng Social SDK (com.umeng.socialize): the entity a share was posted for.
package com.umeng.socialize.bean;

public class SocializeEntity {
    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public String toString() {
        return "SocializeEntity [descriptor=" + descriptor + "]";
    }
}

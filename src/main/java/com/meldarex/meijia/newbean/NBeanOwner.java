/*
 * A serializable holder of two image address strings, facePic and imgSrc, that has getters only;
 * both are null until set.
 */
package com.meldarex.meijia.newbean;

import java.io.Serializable;

public class NBeanOwner implements Serializable {
    private static final long serialVersionUID = 1L;

    public String facePic;
    public String imgSrc;

    public String getFacePic() {
        return facePic;
    }

    public String getImgSrc() {
        return imgSrc;
    }
}

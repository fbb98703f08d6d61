/*
 * Holds one comment as public fields; the rating appears twice, as star text and as the double
 * star_num.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class DesignerDetailsCommentList implements Serializable {
    private static final long serialVersionUID = 1L;

    public String avatar_url;
    public String nickname;
    public String star;
    public double star_num;
    public String updated_at;
    public String info;
}

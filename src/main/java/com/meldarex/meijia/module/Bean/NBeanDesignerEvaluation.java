/*
 * Holds one designer evaluation entry: an id, a nickname, an avatar id and picture, the info text
 * and a datetime String. It extends BaseBean typed with itself.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanDesignerEvaluation extends BaseBean<NBeanDesignerEvaluation> implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String nickname;
    public String avatar_id;
    public String avatar_pic;
    public String info;
    /**
     * datetime is stored as a raw String and never parsed here, so its format is whatever was
     * assigned. toString shows it quoted like the other text fields.
     */
    public String datetime;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NBeanDesignerEvaluation{");
        sb.append("id=").append(id);
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", avatar_id='").append(avatar_id).append('\'');
        sb.append(", avatar_pic='").append(avatar_pic).append('\'');
        sb.append(", info='").append(info).append('\'');
        sb.append(", datetime='").append(datetime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

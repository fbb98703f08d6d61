/*
 * Holds a designer's mobile, names and a nested avatar bean, and toString prints them.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanDesigner implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mobile;
    public NBeanAvatar avatar;
    public String username;
    public String realname;
    public String nickname;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NBeanDesigner{");
        // Prints the avatar through its own toString, or "null" when it is absent, so the output
        // depends on how NBeanAvatar formats itself. The order of the fields in the output differs
        // from their declaration order.
        sb.append("avatar=").append(avatar);
        sb.append(", realname='").append(realname).append('\'');
        sb.append(", mobile='").append(mobile).append('\'');
        sb.append(", username='").append(username).append('\'');
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Holds a decoration evaluation: an int score with its comment and time, plus completion fields
 * kept as Strings. Nothing here restricts the score to a range.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**装修评价*/
public class NBeanEvaluation implements Serializable {
    private static final long serialVersionUID = 1L;

    public int score;
    public String comment;
    public String score_time;
    public String complete_member;
    public String complete_member_manager_time;
}

/*
 * One picture entry with its image, category and text.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanInspirationPicture extends BaseBean<NBeanInspirationPicture> implements
    Serializable {
  private static final long serialVersionUID = -8061764380911013168L;
  /**
   * Boxed Integer, so a missing value stays null rather than defaulting to 0.
   */
  public Integer idea_books_id;
  public NBeanCover picture;
  public String category, content;
}

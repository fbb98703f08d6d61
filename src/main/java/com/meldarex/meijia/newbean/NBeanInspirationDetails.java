/*
 * Pairs one inspiration book with the list of pictures that belong to it; every field is public
 * and stays null until something assigns it.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanInspirationDetails extends BaseBean<NBeanInspirationDetails> implements
    Serializable {
  private static final long serialVersionUID = -8061764380911013168L;

  public NBeanInspirationBook idea_book;

  public ArrayList<NBeanInspirationPicture> idea_book_picture;
}

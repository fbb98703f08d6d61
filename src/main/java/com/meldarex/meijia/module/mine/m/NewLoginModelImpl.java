/*
 * Implements BaseModel.NewLoginModel without adding any fields or methods of its own.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.base.BaseModel;

public class NewLoginModelImpl implements BaseModel.NewLoginModel {

}

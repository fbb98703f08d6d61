/*
 * Implements BaseModel's shopping-mall model interface and adds no members of its own.
 */
package com.meldarex.meijia.module.shoppingmall.m;

import com.meldarex.meijia.module.base.BaseModel;

public class ShoppingMallModelImpl implements BaseModel.ShoppingMallModel{
}

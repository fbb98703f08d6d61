/*
 * Empty implementation of BaseModel.RenderingsModel that adds no fields or methods.
 */
package com.meldarex.meijia.module.renderings.m;

import com.meldarex.meijia.module.base.BaseModel;

public class RenderingsModelImpl implements BaseModel.RenderingsModel {
}

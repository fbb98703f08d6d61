/*
 * Base presenter that holds its view; the no-argument constructor leaves view null until it is
 * set.
 */
package com.meldarex.meijia.module.chat.contract;

/**
 * NIM的基类presenter
 * 构造方法传入相应的view
 */

@SuppressWarnings("all")
public abstract class NIMBasePresenter<T> {
	public T view;
	
	public NIMBasePresenter(T mView) {
		this.view = mView;
	}
	
	public NIMBasePresenter() {
		
	}
	
}

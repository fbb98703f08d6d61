/*
 * Stores the view of type T for subclasses; the no-argument constructor leaves it null.
 */
package com.meldarex.meijia.module.base;

public class BasePresenterImpl<T> {
    public T view;

    public BasePresenterImpl(T view) {
        this.view = view;
    }

    public BasePresenterImpl() {
    }
}

/*
 * Holds the screen a presenter reports to between attachView and detachView. Detaching cancels
 * OkGo requests tagged with that view and then clears the reference.
 */
package com.solvovex.authorhelper.base;

public abstract class BasePresenter<T> {
    public T view;

    public void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        try {
            if (view != null) {
                //取消该view发起的所有请求
                com.lzy.okgo.OkGo.getInstance().cancelTag(view);
            } else {
                view=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        view = null;
    }

}

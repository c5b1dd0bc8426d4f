/*
 * Presenter with no members of its own, typed to a plain Object view.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.base.BasePresenter;

public class GenericRequest extends BasePresenter<Object> {
}

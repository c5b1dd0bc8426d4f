package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.Get_AuthorBooks;
import com.solvovex.authorhelper.bean.Get_LiveClass;
import com.solvovex.authorhelper.bean.base.BaseResponse;

import java.util.List;

/**
 * What AuthorBookRequest shows on the writing tab (WritingFragment).
 */
public interface LiveClassView {
    void showAuthorBooks(List<Get_AuthorBooks> books);

    void showLiveClass(Get_LiveClass liveClass);

    /** A newer version: its download URL, its text ("|" between lines) and its number. */
    void showLiveProgress(String url, String content, int type);

    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);
}

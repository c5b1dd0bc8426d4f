/*
 * Book info, tags and categories each arrive through their own call, so one of them can fill its
 * part of the screen without the others. Failures come as plain text or as the whole response.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.BookListTagBean;
import com.solvovex.authorhelper.bean.Get_BookCategoryBean;
import com.solvovex.authorhelper.bean.Get_BookInfoBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

import java.util.List;

/**
 * What BookRequest shows on the book settings screen (BookInfoActivity).
 */
public interface BookInfoView {
    void showBookInfo(Get_BookInfoBean bookInfo);

    void showTags(List<BookListTagBean> tags);

    void showCategories(List<Get_BookCategoryBean> categories);

    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);
}

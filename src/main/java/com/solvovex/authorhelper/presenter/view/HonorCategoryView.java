/*
 * Callbacks through which a presenter fills a screen with book tags, book categories and honor
 * info, tells it to refresh, and reports errors either as plain text or as the whole failed
 * response.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.BookListTagBean;
import com.solvovex.authorhelper.bean.Get_BookCategoryBean;
import com.solvovex.authorhelper.bean.Get_HonorInfoBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

import java.util.List;

/**
 * What BookInfoPresenter shows on the new-book screen (NewlyBookActivity).
 */
public interface HonorCategoryView {
    void showTags(List<BookListTagBean> tags);

    void showCategories(List<Get_BookCategoryBean> categories);

    void showHonorInfo(Get_HonorInfoBean honorInfo);

    /** The book was made. */
    void onRefresh();

    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);
}

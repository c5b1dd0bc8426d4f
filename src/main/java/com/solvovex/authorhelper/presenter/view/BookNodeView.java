/*
 * The book info and the node form state reach the screen through separate calls; errors come as
 * text or as the whole response with its code.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.Get_BookInfoBean;
import com.solvovex.authorhelper.bean.Get_NodeFormStateBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * What ChapterPresenter shows on the publish screen (SendChapterActivity).
 */
public interface BookNodeView {
    void showBookInfo(Get_BookInfoBean bookInfo);

    void showNodeFormState(Get_NodeFormStateBean state);

    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);
}

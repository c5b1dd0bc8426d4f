/*
 * showChapter passes the novel id, a long tempNodeId and an int nodeId beside the chapter itself,
 * so the editor can tell which chapter it holds.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.Get_BookVolumesBean;
import com.solvovex.authorhelper.bean.base.Get_ChapterInfo;
import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * What CatalogRequest shows in the chapter editor (NewlyChapterActivity).
 */
public interface ChapterView {
    void showVolumeDetail(Get_BookVolumesBean volumes);

    void showChapter(Get_ChapterInfo chapter, String novelId, long tempNodeId, int nodeId);

    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);
}

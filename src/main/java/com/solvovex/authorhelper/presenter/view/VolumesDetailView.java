package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.Get_BookVolumesBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * What VolumeListPresenter shows on the volume list (EditVolumesActivity).
 */
public interface VolumesDetailView {
    void showVolumeDetail(Get_BookVolumesBean volumes);

    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);
}

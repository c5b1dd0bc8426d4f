package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.Get_BookVolumesBean;
import com.solvovex.authorhelper.bean.Get_NodeFormStateBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * What VolumeRequest shows in the catalogue (BookCharterFragment).
 */
public interface NodeFormView {
    void showVolumes(Get_BookVolumesBean volumes);

    void showNodeFormState(Get_NodeFormStateBean state);

    /** A volume was deleted: the novel and volume ids that were asked for. */
    void showNodeStatus(String novelId, int volumeId);

    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);
}

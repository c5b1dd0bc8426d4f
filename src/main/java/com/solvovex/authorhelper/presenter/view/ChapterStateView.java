package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * What VolumeRequest2 shows on the volume form (NewlyVolumesActivity).
 */
public interface ChapterStateView {
    /** A volume was deleted: the novel and volume ids that were asked for. */
    void showNodeStatus(String novelId, int volumeId);

    /** A volume was written. */
    void onRefresh();

    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);
}

/*
 * Ready-made presenter for screens without their own model; initModel supplies a DefaultModel.
 */
package com.velterio.libcommon.uibase.presenter;

import com.velterio.libcommon.uibase.model.BaseModel;
import com.velterio.libcommon.uibase.model.DefaultModel;

public class DefaultPresenter extends BasePresenter {

    @Override
    protected BaseModel initModel() {
        return new DefaultModel();
    }

}

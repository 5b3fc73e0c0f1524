package com.velterio.libcommon.uibase.inner;

import com.velterio.libcommon.uibase.view.IBaseView;

/**
 * Activity-side view of the MVP base; the fragment side is IBaseFragmentView.
 */
public interface IBaseActivityView extends IBaseView {
}

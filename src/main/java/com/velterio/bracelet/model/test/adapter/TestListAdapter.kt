/*
 * Binds TestBean rows to item_test_list, labelling each row with its position only.
 */
package com.velterio.bracelet.model.test.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.libservice.bean.TestBean

class TestListAdapter : BaseQuickAdapter<TestBean, BaseViewHolder>(R.layout.item_test_list) {
    override fun convert(helper: BaseViewHolder, item: TestBean?) {
        // A null item leaves the row's title unset.
        item?.apply {
            helper.setText(R.id.tv_title, "" + helper.adapterPosition)
        }
    }
}

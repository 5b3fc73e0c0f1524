/*
 * Status types a status layout can show: default, empty, or load error.
 */
package com.velterio.libcommon.widget.statuslayout;

public enum StatusLayoutType {

    STATUS_DEFAULT
    ,STATUS_EMPTY   //空页面
    ,STATUS_LOAD_ERROR //加载错误
}

/*
 * Empty concrete model that the presenter falls back to when a subclass supplies none.
 */
package com.velterio.libcommon.uibase.model;

public class DefaultModel extends BaseModel {
}

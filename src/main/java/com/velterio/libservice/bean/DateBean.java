/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package com.velterio.libservice.bean;

public interface DateBean {
}

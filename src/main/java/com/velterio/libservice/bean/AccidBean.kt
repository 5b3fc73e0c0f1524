/*
 * Immutable account record holding name, numeric accid, icon and yunxintoken.
 */
package com.velterio.libservice.bean

data class AccidBean(val name: String, val accid: Int, val icon: String, val yunxintoken: String)

/*
 * Carries no state, so every instance is equivalent to any other.
 */
package com.velterio.libservice.bean;

import java.io.Serializable;

public class EmptyDataBean implements Serializable {

}

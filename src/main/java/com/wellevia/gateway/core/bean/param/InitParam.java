/*
 * An empty bean passed to a payment channel's init call.
 */
package com.wellevia.gateway.core.bean.param;

public class InitParam {
}

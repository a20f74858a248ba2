/*
 * An empty bean that the pay-success callbacks carry beside the order id.
 */
package com.wellevia.gateway.core.bean;

public class PurchaseInfo {
}

/*
 * Holds an order-creation address on the local machine, the one the tests' OrderServer listens on.
 */
package com.calvevia.sdk.constant;

public class UrlHome {
    public static final String CREATE_ORDER_URL_ALTERNATIVE = "http://127.0.0.1:18996/order";
}

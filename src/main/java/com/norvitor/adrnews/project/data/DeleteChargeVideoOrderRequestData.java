/*
 * Request holder carrying a single order number string, OrderSn, which stays null until set.
 */
package com.norvitor.adrnews.project.data;

public class DeleteChargeVideoOrderRequestData {
    public String getOrderSn() {
        return OrderSn;
    }

    public void setOrderSn(String orderSn) {
        // Assigns the capitalized field directly; the lowercase parameter is a different name, so
        // no this. is needed.
        OrderSn = orderSn;
    }

    private String  OrderSn;
}

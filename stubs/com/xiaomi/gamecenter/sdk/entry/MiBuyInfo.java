// Stand-in for the Xiaomi game center SDK's order (com.xiaomi.gamecenter.sdk.entry.MiBuyInfo): the fields
// MiUserCenter sets on an order.
package com.xiaomi.gamecenter.sdk.entry;

/**
 * Keeps the order fields as set, with no checks; only amount, product code and count can be read
 * back.
 */
public class MiBuyInfo {
    private String cpUserInfo;
    private int amount;
    private String cpOrderId;
    private String productCode;
    private int count;

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getCount() {
        return count;
    }
}

// Stand-in for the Ares SDK's payment request (not on any registry): the setters keep the values.
package com.zeus.sdk.param;

public class PayParams
{
    private int buyNum, coinNum, price;
    private String extraMessage, productId, productName, productDesc;

    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }

    public void setCoinNum(int coinNum) { this.coinNum = coinNum; }

    public void setExtraMessage(String extraMessage) { this.extraMessage = extraMessage; }

    public void setProductId(String productId) { this.productId = productId; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setPrice(int price) { this.price = price; }

    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
}

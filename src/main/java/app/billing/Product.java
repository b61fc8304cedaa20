/*
 * Names the purchasable products, each tied to its store SKU string.
 */
package app.billing;

public enum Product {
    AD_FREE("ad_free");


    public final String sku;

    Product(String sku) {
        this.sku = sku;
    }
}

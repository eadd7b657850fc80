/*
 * Carries one product record of fourteen strings, from category and subcategory ids through name,
 * description, prices, image and color, all fixed at construction and read back through getters.
 */
package com.shopping.laladirect.model;

public class PnewModel {

    /**
     * Numeric values such as qty, mrp and tax stay as unchecked text, so a caller who adds mrp
     * "100" and tax "5" as strings gets "1005" rather than 105.
     */
    String catid,subid,name,desc,qty,mrp,cp,type,image,pid,tax,shipping,color,stax;

    public String getCatid() {
        return catid;
    }

    public String getSubid() {
        return subid;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getQty() {
        return qty;
    }

    public String getMrp() {
        return mrp;
    }

    public String getCp() {
        return cp;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getPid() {
        return pid;
    }

    public String getTax() {
        return tax;
    }

    public String getShipping() {
        return shipping;
    }

    public String getColor() {
        return color;
    }

    public String getStax() {
        return stax;
    }

    /**
     * Takes fourteen String parameters in declaration order; pid is the tenth, not the first.
     */
    public PnewModel(String catid, String subid, String name, String desc, String qty, String mrp, String cp, String type, String image, String pid, String tax, String shipping, String color, String stax) {
        this.catid = catid;
        this.subid = subid;
        this.name = name;
        this.desc = desc;
        this.qty = qty;
        this.mrp = mrp;
        this.cp = cp;
        this.type = type;
        this.image = image;
        this.pid = pid;
        this.tax = tax;
        this.shipping = shipping;
        this.color = color;
        this.stax = stax;
    }
}

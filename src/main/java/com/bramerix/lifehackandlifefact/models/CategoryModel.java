package com.bramerix.lifehackandlifefact.models;

/**
 * One category of the chosen section, as listed on the Home tab.
 */
public class CategoryModel {
    private String catId;
    private String catName;
    private String imgURL;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }
}

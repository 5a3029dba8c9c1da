/*
 * Holds one life fact or life hack as plain strings, filled from a server reply. The pager reads
 * its text, category, counts and the "1"/"0" like and favourite flags; the click handlers get the
 * same instance.
 */
package com.bramerix.lifehackandlifefact.models;

/**
 * One life fact or life hack as the server sends it; every value is kept as the server's string.
 * isLiked and isFavourite are "1" for this device's liked or favourite items, "0" otherwise.
 */
public class FactModel {
    private String id;
    private String fact;
    /**
     * Kept as text because the pager sets it straight onto a TextView; a handler that changes the
     * count must store it as a string too.
     */
    private String totalLike;
    private String categoryId;
    private String date;
    private String totalFav;
    private String catName;
    /**
     * The pager compares this with "1" using equals, so it must be set before the item is shown.
     */
    private String isLiked;
    /**
     * Like isLiked, this must be "1" or another non-null string; only "1" shows the filled star.
     */
    private String isFavourite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFact() {
        return fact;
    }

    public void setFact(String fact) {
        this.fact = fact;
    }

    public String getTotalLike() {
        return totalLike;
    }

    public void setTotalLike(String totalLike) {
        this.totalLike = totalLike;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotalFav() {
        return totalFav;
    }

    public void setTotalFav(String totalFav) {
        this.totalFav = totalFav;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(String isFavourite) {
        this.isFavourite = isFavourite;
    }
}

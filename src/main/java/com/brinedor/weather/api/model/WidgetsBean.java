/*
 * Gson fills the fields from the catalog JSON and the class only has getters, so every value comes
 * from parsing. A missing key leaves a string null and a flag false.
 */
package com.brinedor.weather.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * One widget of the catalog, as the catalog server sends it.
 */
public class WidgetsBean {
    private String title;
    private String image;
    private String downloadUrl;
    /**
     * package and new are Java keywords, so those JSON names are mapped onto packageX and isNew.
     */
    @SerializedName("package")
    private String packageX;
    private boolean hot;
    @SerializedName("new")
    private boolean isNew;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageX() {
        return packageX;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isNew() {
        return isNew;
    }
}

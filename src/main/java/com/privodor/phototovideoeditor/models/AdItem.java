package com.privodor.phototovideoeditor.models;

/**
 * One in-house app from the stored AppAds list. install is the store link, and its text after the
 * first "=" is the package name. The short constructor leaves banner and desc null.
 */
public class AdItem {
    private String title;
    private String icon;
    private String install;
    private String banner;
    private String desc;

    public AdItem(String title, String icon, String install, String banner, String desc) {
        this.title = title;
        this.icon = icon;
        this.install = install;
        this.banner = banner;
        this.desc = desc;
    }

    public AdItem(String title, String icon, String install) {
        this(title, icon, install, null, null);
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return icon;
    }

    public String getBannerUrl() {
        return banner;
    }

    public String getDescription() {
        return desc;
    }

    public String getInstallLink() {
        return install;
    }
}

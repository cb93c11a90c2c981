/*
 * Holds one category of small apps: a category label plus a list of SmallappBean entries, each
 * with a type number, an icon string, a name and a URL string. There are only plain getters and
 * setters with no checks. The list is stored by reference, not copied, and stays null until
 * setSmallapp is called.
 */
package com.selmerio.yanxi.entity;

import java.util.List;

public class MyAppIcon {

    private String app_category;
    private List<SmallappBean> smallapp;

    public String getApp_category() {
        return app_category;
    }

    public void setApp_category(String app_category) {
        this.app_category = app_category;
    }

    public List<SmallappBean> getSmallapp() {
        return smallapp;
    }

    public void setSmallapp(List<SmallappBean> smallapp) {
        this.smallapp = smallapp;
    }

    /**
     * One entry within a category. apptype reads 0 and each of the three strings reads null until
     * set.
     */
    public static class SmallappBean {

        private int apptype;
        private String small_appicon;
        private String small_appname;
        private String small_appurl;

        public int getApptype() {
            return apptype;
        }

        public void setApptype(int apptype) {
            this.apptype = apptype;
        }

        public String getSmall_appname() {
            return small_appname;
        }

        public void setSmall_appname(String small_appname) {
            this.small_appname = small_appname;
        }

        public String getSmall_appurl() {
            return small_appurl;
        }

        public void setSmall_appurl(String small_appurl) {
            this.small_appurl = small_appurl;
        }

        public String getSmall_appicon() {
            return small_appicon;
        }

        public void setSmall_appicon(String small_appicon) {
            this.small_appicon = small_appicon;
        }
    }


}

/*
 * Holds one listed app's name, icon address and link. LoadAppsTask fills it through the setters,
 * the adapter reads it, and Gson reads and writes its fields when the list is cached.
 */
package com.telvoria.multiplevideocutter.SplashPackage;

public class AppItem {
    String icon;
    String name;
    String url;

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String str) {
        this.icon = str;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String str) {
        this.url = str;
    }
}

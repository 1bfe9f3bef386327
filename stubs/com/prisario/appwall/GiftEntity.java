/** Stand-in for the outside app-wall service's gift (a suggested app): never made here, as the wall has no gifts. */
package com.prisario.appwall;

public class GiftEntity {
    public String packageName;
    public String iconUrl;
    public String title;
    public String description;
    public boolean installed;

    public String getPackageName() {
        return packageName;
    }

    public String getIconPath() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return description;
    }

    public boolean isInstalled() {
        return installed;
    }
}

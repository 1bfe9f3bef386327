/** Stand-in for the outside ad SDK's id group of one placement: shows no ad, holds no real id. */
package com.prisario.adv.request;

public class AdmobIdGroup {
    private final String id;

    public AdmobIdGroup(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

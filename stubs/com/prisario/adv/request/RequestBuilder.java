/** Stand-in for the outside ad SDK's request builder: shows no ad and knows no ad ids. */
package com.prisario.adv.request;

import java.util.HashMap;

public class RequestBuilder {
    private static final HashMap<String, AdmobIdGroup> idGroups = new HashMap<>();

    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    /** The ad ids by placement name; empty, as no ad service is set up here. */
    public static HashMap<String, AdmobIdGroup> getIdGroups() {
        return idGroups;
    }
}

package com.sdk.commplatform.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The bundles (subscription packages) the platform offers.
 */
public class BundleList {
    public List<Bundle> list = new ArrayList<Bundle>();

    public static class Bundle {
        public String id;
        public String name;
    }
}

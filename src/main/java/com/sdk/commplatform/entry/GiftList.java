package com.sdk.commplatform.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of gifts from the platform.
 */
public class GiftList {
    public List<Gift> list = new ArrayList<Gift>();

    public static class Gift {
        public String id;
        public String name;
    }
}

package com.sdk.commplatform.dynamic.java.http.recorddata.data;

/**
 * A record of the RecordDataEx table, known by its row id.
 */
public class RecordModelEx {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}

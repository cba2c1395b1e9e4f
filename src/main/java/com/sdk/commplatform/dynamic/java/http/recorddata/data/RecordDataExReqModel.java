package com.sdk.commplatform.dynamic.java.http.recorddata.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of stored records to upload.
 */
public class RecordDataExReqModel {
    public List<RecordModelEx> recordList = new ArrayList<RecordModelEx>();
}

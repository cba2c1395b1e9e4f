/*
 * Checks that deleting rows by name and id cut-off removes only rows of that name whose id is at
 * or below the cut-off. It uses the Robolectric application context for the tables and a row under
 * another name to show that names are kept apart.
 */
package com.sdk.commplatform.dynamic.android.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordDataTable2AdapterTest {

    @Test
    public void deleteByNameRemovesTheRowsOfThatNameUpToTheLastSentOnly() {
        Context context = RuntimeEnvironment.getApplication();
        RecordDataUtil.reportData2(context, null, "confirmPaySuccess", "120", "ok");
        // reportData2 stores its row under the name directpay, which the queries rely on; this
        // first row's id becomes the cut-off.
        long lastSent = RecordDataTable2Adapter.queryByName(context, "directpay").get(0).getAsLong("_id");
        RecordDataUtil.reportData2(context, null, "confirmPayFailed", "80", "fail");
        RecordDataTable2Adapter.insert(context, "other", "e", "1", "d");

        // Expected outcome: the confirmPaySuccess row, whose id equals lastSent, goes; the later
        // confirmPayFailed row has a higher id and stays; the other row stays because its name
        // differs.
        RecordDataTable2Adapter.deleteByName(context, "directpay", lastSent);

        // After the delete, index 0 is the only directpay row left.
        assertEquals("confirmPayFailed", RecordDataTable2Adapter.queryByName(context, "directpay").get(0).getAsString("event"));
        assertEquals(1, RecordDataTable2Adapter.queryByName(context, "directpay").size());
        assertEquals(1, RecordDataTable2Adapter.queryByName(context, "other").size());
    }
}

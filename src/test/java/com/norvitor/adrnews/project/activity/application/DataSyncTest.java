/*
 * Checks that application start-up copies label, district and classification data into the local
 * tables and records each data version. The expected counts, versions and video URL all come from
 * stubs/server/data.json. The test first waits until every table and the label version match that
 * file, then checks the remaining versions and the first label's video URL. It then runs onCreate
 * a second time and expects the label version and the label row ids to be unchanged.
 */
package com.norvitor.adrnews.project.activity.application;

import com.norvitor.adrnews.base.helper.DataUpdateHelper;
import com.norvitor.adrnews.project.data.DataUpdate;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.project.db.DatabaseHelper;
import com.norvitor.adrnews.project.db.DistinctDatabaseHelper;
import com.norvitor.adrnews.project.db.UserIdHelper;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;

/** The start's data sync: new label, classification and district data is stored once. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

    @Test
    public void startStoresNewerDataAndASecondStartKeepsIt() throws Exception {
        final DrApplication app = (DrApplication) RuntimeEnvironment.getApplication();
        JsonNode seed = new ObjectMapper().readTree(new File("stubs/server/data.json"));
        final int labels = seed.get("label").size();
        final int districts = seed.get("district").size();
        final int classifies = seed.get("classify").size();
        final int newClassifies = seed.get("classifyNew").size();
        final JsonNode versions = seed.get("versions");

        // Polls until all five conditions hold together. A partial sync, such as labels stored but
        // districts not yet, keeps it waiting, so the one-shot assertions that follow do not race
        // the sync.
        waitFor("the synced data", () -> DataUpdateHelper.getDataUpdate(app).getLabelVersion() == versions.get("label").asInt()
                && DatabaseHelper.getInstance(app).queryAll().size() == labels
                && DistinctDatabaseHelper.getInstance(app).queryForAll().size() == districts
                && UserIdHelper.getInstance(app).queryClassifyAll().size() == classifies
                && UserIdHelper.getInstance(app).queryClassifyNewAll().size() == newClassifies);
        DataUpdate saved = DataUpdateHelper.getDataUpdate(app);
        assertEquals(versions.get("classify").asInt(), saved.getCalssifyVersion());
        assertEquals(versions.get("classifyNew").asInt(), saved.getCalssifyNewVersion());
        assertEquals(versions.get("district").asInt(), saved.getDistrictVersion());
        assertEquals(seed.get("videoUrl").asText(), DatabaseHelper.getInstance(app).queryForFirstUrl().getVideoUrl());
        // Compares ids rather than counts, so the second start must leave the same label rows in
        // the same order, not merely the same number of them.
        final List<Long> rows = ids(DatabaseHelper.getInstance(app).queryAll());

        // Calling onCreate directly on the same application repeats the start-up sync;
        // runFor(2000) gives it time before the version and ids are read again.
        app.onCreate();
        runFor(2000);
        assertEquals(versions.get("label").asInt(), DataUpdateHelper.getDataUpdate(app).getLabelVersion());
        assertEquals(rows, ids(DatabaseHelper.getInstance(app).queryAll()));
    }

    /**
     * Collects the label ids in the order the query returned them, which keeps the list comparison
     * order-sensitive.
     */
    private static List<Long> ids(List<LabelList> labels) {
        List<Long> ids = new ArrayList<>();
        for (LabelList label : labels) {
            ids.add(label.getId());
        }
        return ids;
    }
}

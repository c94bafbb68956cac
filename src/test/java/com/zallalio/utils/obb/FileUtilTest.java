/*
 * Tests FileUtil's copy of an asset into the app's OBB folder, logging every callback as a string
 * in events so that both order and content can be asserted. setUp builds a main screen with ads
 * off through Host and clears the FileUtil singleton, so each test works against its own activity.
 * copyAndWait starts a copy and drives the looper until an event other than progress arrives.
 */
package com.zallalio.utils.obb;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zallalio.utils.Host;
import com.zallalio.utils.game.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    /**
     * Callback log in arrival order, e.g. "progress 100" then "complete"; copyAndWait reads its
     * last entry to decide whether the copy has finished.
     */
    private final List<String> events = new ArrayList<>();
    private final FileUtil.FileCopyCallback callback = new FileUtil.FileCopyCallback() {
        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onUpdateProgress(int progress) {
            events.add("progress " + progress);
        }

        @Override
        public void onIsExist() {
            events.add("exists");
        }

        @Override
        public void onError(String err) {
            events.add("error " + err);
        }
    };
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Host.mainScreenWithAdsOff();
        // Cleared so that no instance left by an earlier test, tied to another activity, is
        // reused.
        FileUtil.instance = null;
    }

    private void copyAndWait(String assetsFileName) throws InterruptedException {
        int before = events.size();
        FileUtil.getInstance(activity).CopyObbToSDCard(assetsFileName, callback);
        // Runs at most 100 rounds of Host.run(50) while no new event has come or the newest is
        // only progress; e.g. after "progress 40" it goes on, after "complete" or "error ..." it
        // stops, and after 100 rounds the test asserts whatever arrived.
        for (int i = 0; i < 100 && (events.size() == before || events.get(events.size() - 1).startsWith("progress")); i++) {
            Host.run(50);
        }
    }

    @Test
    public void copiesObbAssetOnceWithProgressAndReportsAFailedCopy() throws Exception {
        // With both storage permissions granted and an external dir added, the copy gets past its
        // permission step and has somewhere to write.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        assertTrue(FileUtil.getInstance(activity).isObbExist());
        File obb = new File(activity.getObbDir(), "main.1.com.air.offroader.chanllenge.obb");
        // A missing asset must report an error and leave no OBB file, or the later copy of
        // save.obb would find a file and answer exists instead of copying.
        copyAndWait("missing.obb");
        assertTrue(events.get(0).startsWith("error 资源拷贝失败"));
        assertFalse(obb.exists());

        events.clear();
        copyAndWait("save.obb");

        // Only the last two events are fixed, progress 100 then complete; how many progress events
        // come before them is not asserted.
        assertEquals("progress 100", events.get(events.size() - 2));
        assertEquals("complete", events.get(events.size() - 1));
        byte[] asset;
        try (InputStream in = activity.getAssets().open("save.obb")) {
            asset = in.readAllBytes();
        }
        assertArrayEquals(asset, Files.readAllBytes(obb.toPath()));

        events.clear();
        // The file is there now, so a second copy reports only exists, with no progress and no
        // complete.
        copyAndWait("save.obb");
        assertEquals(List.of("exists"), events);
    }

    @Test
    public void deniedStoragePermissionReportsError() {
        // No permission is granted in this test, so the copy asks for one; the test expects the
        // request to name only write storage and the denial to give a single error event.
        FileUtil.getInstance(activity).CopyObbToSDCard("save.obb", callback);
        assertEquals(List.of(WRITE_EXTERNAL_STORAGE), Host.answerPermissions(activity));
        assertEquals(List.of("error 获取存储权限失败，请手动授权"), events);
    }
}

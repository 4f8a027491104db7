/*
 * Drives the menu screen with storage permissions pre-granted. One test plants files in
 * Robolectric's external storage, clicks scan and advances the main looper past the 3000 ms delay.
 * The other checks ScanAnimation's frame timing by advancing the looper in steps.
 */
package com.lantelix.virusremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class VirusRemoverMenuActivityTest {
    private VirusRemoverMenuActivity menu;

    @Before
    public void setUp() {
        // Granted before setup, so onCreate finds write access and requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu = Robolectric.setupActivity(VirusRemoverMenuActivity.class);
    }

    @Test
    public void scanListsApksSavesTimeAndOpensResult() throws Exception {
        TextView lastScanTxt = menu.findViewById(R.id.lastScanTxt);
        assertEquals("No Last Scan...", lastScanTxt.getText().toString());
        File storage = Environment.getExternalStorageDirectory();
        File top = new File(storage, "top.apk");
        // The nested file checks the recursion and notes.txt checks the .apk filter.
        File nested = new File(storage, "sub/nested.apk");
        nested.getParentFile().mkdirs();
        for (File file : new File[]{top, nested, new File(storage, "notes.txt")}) {
            file.createNewFile();
        }

        menu.findViewById(R.id.scanBtn).performClick();
        // Exactly the delay, so the posted scan runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        // Compared as sets because listFiles gives no fixed order.
        assertEquals(new HashSet<>(Arrays.asList(top.getAbsolutePath(), nested.getAbsolutePath())),
                new HashSet<>(VirusData.getInstance().getVirusInstallApksList()));
        assertNotEquals("No Last Scan...", lastScanTxt.getText().toString());
        assertEquals(lastScanTxt.getText().toString(), PreferenceData.getSavedTime(menu));
        assertEquals(ResultScanAppsActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanAnimationLoopsFramesUntilStopped() {
        ImageView scanImg = menu.findViewById(R.id.scanImg);
        int[] frames = {R.drawable.scan_frame_0, R.drawable.scan_frame_1, R.drawable.scan_frame_2};
        // With 100 and 500 the frames go 0, then 1 at 100 ms, then 2 only at 600 ms, then 1 again
        // at 700 ms. After stop, the frame holds for the next 1000 ms.
        ScanAnimation animation = new ScanAnimation(scanImg, frames, 100, 500);
        assertEquals(frames[0], shownFrame(scanImg));
        idle(100);
        assertEquals(frames[1], shownFrame(scanImg));
        idle(499);
        assertEquals(frames[1], shownFrame(scanImg));
        idle(1);
        assertEquals(frames[2], shownFrame(scanImg));
        idle(100);
        assertEquals(frames[1], shownFrame(scanImg));
        animation.stop();
        idle(1000);
        assertEquals(frames[1], shownFrame(scanImg));
    }

    private static int shownFrame(ImageView imageView) {
        // The resource id the shown drawable was loaded from, which identifies the frame.
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

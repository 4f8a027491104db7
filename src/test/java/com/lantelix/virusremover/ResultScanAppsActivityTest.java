/*
 * Exercises ResultScanAppsActivity by seeding the shared VirusData singleton with paths before
 * each opening, since the activity reads its rows from there. Rows exist only after rows() forces
 * a layout. tapRowAndPress clicks a row, answers the dialog it opens and drains the main looper,
 * so removals take effect before the asserts.
 */
package com.lantelix.virusremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultScanAppsActivityTest {
    private File apk;

    @Before
    public void setUp() throws Exception {
        // ADS_COUNTER is static, so it is reset to keep the count independent of test order.
        VirusData.ADS_COUNTER = 0;
        apk = new File(Environment.getExternalStorageDirectory(), "found.apk");
        // A real file that the remove path can delete.
        apk.createNewFile();
    }

    @Test
    public void listsOneRowPerPathOrShowsPlaceholder() {
        ResultScanAppsActivity result = open("/a.apk", "/b.apk");
        RecyclerView list = rows(result);
        assertEquals(2, list.getChildCount());
        // Row text is "Error . " followed by the path.
        assertEquals("Error . /b.apk", ((TextView) list.getChildAt(1).findViewById(R.id.virusTxtView)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.malWareImg).getVisibility());

        // With no paths, the placeholder image shows and the list hides.
        result = open();
        assertEquals(View.VISIBLE, result.findViewById(R.id.malWareImg).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.virusRecyclerView).getVisibility());
    }

    @Test
    public void removeDeletesFileAndRowAfterCancelKeptThem() {
        ResultScanAppsActivity result = open(apk.getAbsolutePath());
        // The negative button only closes the dialog; the file and its row stay.
        tapRowAndPress(result, 0, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(apk.exists());
        assertEquals(1, rows(result).getChildCount());

        // The positive button deletes the file and drops its path; with the list now empty, the
        // placeholder returns.
        tapRowAndPress(result, 0, DialogInterface.BUTTON_POSITIVE);
        assertFalse(apk.exists());
        assertTrue(VirusData.getInstance().getVirusInstallApksList().isEmpty());
        assertEquals(View.VISIBLE, result.findViewById(R.id.malWareImg).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.virusRecyclerView).getVisibility());
    }

    @Test
    public void removeKeepsRowWhoseFileIsGoneOrNotDeleted() throws Exception {
        // gone.apk is never created, so deleting it fails and both the path and its row stay.
        String gone = new File(Environment.getExternalStorageDirectory(), "gone.apk").getAbsolutePath();
        ResultScanAppsActivity result = open(gone, apk.getAbsolutePath());
        tapRowAndPress(result, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(gone, apk.getAbsolutePath()), VirusData.getInstance().getVirusInstallApksList());
        assertEquals(2, rows(result).getChildCount());

        File kept = new File(Environment.getExternalStorageDirectory(), "kept.apk");
        // A non-empty directory, which File.delete cannot remove, so its row is kept too.
        kept.mkdir();
        new File(kept, "inside").createNewFile();
        result = open(kept.getAbsolutePath());
        tapRowAndPress(result, 0, DialogInterface.BUTTON_POSITIVE);
        assertTrue(kept.exists());
        assertEquals(Arrays.asList(kept.getAbsolutePath()), VirusData.getInstance().getVirusInstallApksList());
        assertEquals(1, rows(result).getChildCount());
    }

    @Test
    public void leavingShowsInterstitialFromSecondOpening() {
        ResultScanAppsActivity first = open();
        LinearLayout adContainer = first.findViewById(R.id.adViewContainer2);
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
        // The counter rises on each opening; leaving the first one keeps it at 1.
        first.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(first.isFinishing());
        assertEquals(1, VirusData.ADS_COUNTER);

        ResultScanAppsActivity second = open();
        assertEquals(2, VirusData.ADS_COUNTER);
        // Leaving the second opening brings the counter back to 0 and still finishes. The stub
        // InterstitialAd closes any shown ad at once, so no waiting is needed.
        second.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(0, VirusData.ADS_COUNTER);
        assertTrue(second.isFinishing());
    }

    private static ResultScanAppsActivity open(String... paths) {
        // Arrays.asList alone is fixed-size, so removing from it would throw.
        VirusData.getInstance().setVirusInstallApksList(new ArrayList<>(Arrays.asList(paths)));
        return Robolectric.setupActivity(ResultScanAppsActivity.class);
    }

    private static RecyclerView rows(ResultScanAppsActivity result) {
        RecyclerView list = result.findViewById(R.id.virusRecyclerView);
        // RecyclerView creates row views only during layout, so without this measure and layout
        // getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static void tapRowAndPress(ResultScanAppsActivity result, int row, int button) {
        rows(result).getChildAt(row).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs work that the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

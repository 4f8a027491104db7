/*
 * Scanning is deferred: a click resets VirusData's app info list and starts the frame animation.
 * Only when the Handler's 3000 ms delay ends does the storage walk run, on the main thread. After
 * the walk the paths are stored, the time is saved, the animation stops and ResultScanAppsActivity
 * starts. The permission request in onCreate is not awaited, so a scan can start before it is
 * answered.
 */
package com.lantelix.virusremover;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows the last scan time and scans the external storage for APK files, with the scan animation
 * running meanwhile, then opens the result screen.
 */
public class VirusRemoverMenuActivity extends AppCompatActivity {
    private static final int[] SCAN_FRAMES = {R.drawable.scan_frame_0, R.drawable.scan_frame_1, R.drawable.scan_frame_2};
    private ImageView scanImg;
    private TextView lastScanTxt;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        scanImg = findViewById(R.id.scanImg);
        lastScanTxt = findViewById(R.id.lastScanTxt);
        // Before any scan has been saved this shows "No Last Scan...", as the menu test checks.
        lastScanTxt.setText(PreferenceData.getSavedTime(this));
        // Created on the main thread, so the runnables it posts run there too.
        mHandler = new Handler();

        // Only write access is tested, but read and write are both requested, with request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        findViewById(R.id.scanBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scan();
            }
        });
    }

    private void scan() {
        VirusData.getInstance().resetAppInfoList();
        final ScanAnimation scanAnimation = new ScanAnimation(scanImg, SCAN_FRAMES, 300, 600);
        // The result opens after the animation has run for 3000 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fresh list on each run, so a rescan replaces the old paths instead of adding
                // to them.
                List<String> apks = new ArrayList<>();
                findApks(Environment.getExternalStorageDirectory(), apks);
                VirusData.getInstance().setVirusInstallApksList(apks);
                // The same string is saved and shown, so a later onCreate displays exactly this
                // text.
                String time = DateFormat.getDateTimeInstance().format(new Date());
                PreferenceData.setSavedTime(VirusRemoverMenuActivity.this, time);
                lastScanTxt.setText(time);
                scanAnimation.stop();
                startActivity(new Intent(VirusRemoverMenuActivity.this, ResultScanAppsActivity.class));
            }
        }, 3000);
    }

    /**
     * Walks depth first. listFiles gives null for an unreadable directory, which is then skipped.
     * The match is case-sensitive, so "A.APK" is missed, and a directory named "x.apk" is
     * searched, not listed. For example, top.apk, sub/nested.apk and notes.txt yield the two apk
     * paths.
     */
    private void findApks(File dir, List<String> apks) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findApks(file, apks);
            } else if (file.getName().endsWith(".apk")) {
                apks.add(file.getAbsolutePath());
            }
        }
    }
}

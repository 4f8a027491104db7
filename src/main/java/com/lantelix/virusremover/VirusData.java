/*
 * Lazily created singleton holding the scan result paths, plus a static counter the result screen
 * uses to space interstitial ads.
 */
package com.lantelix.virusremover;

import java.util.ArrayList;
import java.util.List;

public class VirusData {
    public static int ADS_COUNTER;
    private List<ApplicationData> appInfoList = new ArrayList<>();
    private List<String> virusInstallApks = new ArrayList<>();

   public static VirusData getInstance() {
        if (instance == null)
            instance = new VirusData();
        return instance;
    }
    private static VirusData instance;
    private VirusData() {

    }
    public List<String> getVirusInstallApksList() {
        return virusInstallApks;
    }

    /**
     * Replaces the stored reference; lists fetched earlier stay with the old object.
     */
    public void setVirusInstallApksList(List<String> virusInstallApks) {
        this.virusInstallApks = virusInstallApks;
    }
    public void resetAppInfoList(){
        appInfoList.clear();
    }
}

package com.lantelix.virusremover;

/**
 * An entry of VirusData's app info list.
 */
public class ApplicationData {
}

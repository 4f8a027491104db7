/*
 * Callback for a tapped row, given its adapter position.
 */
package com.lantelix.virusremover;

public interface VirusClickListener {
    void virusClick(int position);
}

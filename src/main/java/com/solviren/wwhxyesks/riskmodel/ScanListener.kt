/*
 * Scan callbacks with empty default bodies, so implementers override only the ones they need.
 */
package com.solviren.wwhxyesks.riskmodel

interface ScanListener {
    fun progress(progress: Int){}
    fun list(filter: List<ThreatItem>) {}
    fun complete() {}
}

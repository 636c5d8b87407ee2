/*
 * A callback interface for being told when a database entry is added or renamed.
 */
package com.milelia.audiorecorder.listeners;

public interface OnDatabaseChangedListener {
    void onNewDatabaseEntryAdded();
    void onDatabaseEntryRenamed();
}

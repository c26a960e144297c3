package com.uc.settings;

import com.uc.model.KeyValueStore;

/**
 * The settings store, KeyValueStore, under the name these callers use.
 */
public class SettingsStore extends KeyValueStore {
}

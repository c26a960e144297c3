package com.uc.model;

/**
 * The settings store, KeyValueStore, under the name these callers use.
 */
public class SettingsModel extends KeyValueStore {
}

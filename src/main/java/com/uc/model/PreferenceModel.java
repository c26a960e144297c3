package com.uc.model;

/**
 * A preferences file of typed values, PreferenceStore, under the name these subclasses use.
 */
public abstract class PreferenceModel extends PreferenceStore {
}

// Stand-in for the statistics SDK (com.wa.base.wa): the category settings a business registers.
package com.wa.base.wa.config;

public class WaConfig {
    public String category;
    public String group;
}

/*
 * Holds an article's title and source name as plain public fields.
 */
package com.uc.framework.html.model;

public final class ArticleSummary {
    public String title;
    
    public String sourceName;
}

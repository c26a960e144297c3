/*
 * Indexed source of items; ArticleListView passes the account id as the extra argument.
 */
package com.uc.infoflow.business.wemedia.model;

public interface IDataList
{
    int getCount(Object... args);
    Object getItem(int i, Object... args);
}

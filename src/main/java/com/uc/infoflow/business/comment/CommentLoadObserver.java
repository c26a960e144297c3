/*
 * Receives the comment rows that CommentModel's database query returns and stores them in the
 * model. A null result becomes an empty list. When more than 100 rows come back, the model keeps
 * the first 100 in query order and deletes the rest from the table by id.
 */
package com.uc.infoflow.business.comment;

import com.uc.framework.database.DaoObserver;
import com.uc.framework.database.DbColumn;
import com.uc.framework.html.model.ArticleItem;

import java.util.ArrayList;
import java.util.List;

final class CommentLoadObserver implements DaoObserver {
    final CommentModel model;

    CommentLoadObserver(CommentModel commentModel) {
        this.model = commentModel;
    }

    @Override
    public final void onResult(Object result) {
        // The result is expected to be a List of ArticleItem.
        List list = (List) result;
        if (list == null) {
            list = new ArrayList();
        }
        this.model.comments = list;
        // For example, 130 rows keep items 0..99, and the 30 items from index 100 onward are
        // deleted.
        if (this.model.comments.size() > 100) {
            List<ArticleItem> subList = this.model.comments.subList(100, this.model.comments.size());
            // keep only the first 100 in memory; the rest are removed from the database below
            this.model.comments = new ArrayList<ArticleItem>(this.model.comments.subList(0, 100));
            List arrayList = new ArrayList(subList.size());
            for (ArticleItem articleItem : subList) {
                // Each delete key is a one-element array that matches the single idColumn given to
                // delete.
                arrayList.add(new String[]{articleItem.id});
            }
            this.model.database.delete(new DbColumn[]{CommentTable.idColumn}, arrayList);
        }
    }
}

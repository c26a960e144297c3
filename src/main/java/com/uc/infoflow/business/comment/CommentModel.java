/*
 * Keeps the cached comments in memory, backed by the "comment" table through a DatabaseHelper. The
 * singleton in InstanceHolder builds the helper on ConfigManager's database and executors, sorts
 * on the time column, and starts a query whose CommentLoadObserver fills comments. Until that
 * result arrives, comments is null and every lookup returns its empty default. Lookups scan the
 * list one by one and match on the comment id.
 */
package com.uc.infoflow.business.comment;

import android.text.TextUtils;

import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.sql.OrderByClause;
import com.uc.framework.html.model.ArticleItem;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.config.ConfigManager;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class CommentModel extends BaseModel {
    /**
     * Null until the first load finishes; each load replaces the whole list.
     */
    public List<ArticleItem> comments;

    public DatabaseHelper database;

    CommentModel(byte b) {
        this();
    }

    private CommentModel() {
        ConfigManager instance = ConfigManager.Holder.getInstance();
        DatabaseHelper databaseHelper = new DatabaseHelper(instance.database, new CommentTable(), instance.workExecutor, instance.uiExecutor);
        databaseHelper.orderBy = new OrderByClause(new DbColumn[]{CommentTable.timeColumn}, new Boolean[]{false});
        this.database = databaseHelper;
        this.database.query(new CommentLoadObserver(this));
    }

    /**
     * Reads the stored comments again (the in-memory state is dropped once the load completes).
     */
    public final void reload() {
        this.database.query(new CommentLoadObserver(this));
    }

    public final List<ArticleItem> getMyCommentsForArticle(String articleId) {
        List<ArticleItem> arrayList = new ArrayList();
        AccountUserInfo user = AccountManager.getInstance().getUser(false);
        // Returns an empty list when no comments are loaded, the article id is empty, or there is
        // no user with a uid.
        if (!(this.comments == null || TextUtils.isEmpty(articleId) || user == null || TextUtils.isEmpty(user.mUid))) {
            String mD5 = Md5Utils.getMD5(user.mUid);
            for (ArticleItem articleItem : this.comments) {
                // A comment matches when its articleId is the same, its authorName (the stored
                // parentid) is empty, and its avatarUrl (ucidsign) equals the MD5 of the user's
                // uid, ignoring case.
                if (articleItem.articleId != null && articleItem.articleId.equals(articleId) && TextUtils.isEmpty(articleItem.authorName) && mD5.equalsIgnoreCase(articleItem.avatarUrl)) {
                    // The flag is set on the item in the shared comments list, so later readers of
                    // that item also see it.
                    articleItem.isLiked = true;
                    arrayList.add(articleItem);
                }
            }
        }
        return arrayList;
    }

    public final boolean isCommentLiked(String commentId) {
        if (this.comments != null && StringUtils.isNotEmpty(commentId)) {
            for (ArticleItem articleItem : this.comments) {
                if (StringUtils.equals(articleItem.id, commentId)) {
                    // isFavorite is the value CommentTable keeps in the extInt1 column.
                    return articleItem.isFavorite;
                }
            }
        }
        return false;
    }

    public final int getCommentUpCount(String commentId) {
        if (this.comments != null && StringUtils.isNotEmpty(commentId)) {
            for (ArticleItem articleItem : this.comments) {
                if (StringUtils.equals(articleItem.id, commentId)) {
                    // The up count is held in the style field, which is the upcount column.
                    return articleItem.style;
                }
            }
        }
        return 0;
    }

    public final ArticleItem findComment(String commentId) {
        if (this.comments != null && StringUtils.isNotEmpty(commentId)) {
            for (ArticleItem articleItem : this.comments) {
                if (StringUtils.equals(articleItem.id, commentId)) {
                    return articleItem;
                }
            }
        }
        return null;
    }

    public static final class InstanceHolder {
        /**
         * Created when the class loads, which also starts the first database query.
         */
        private static CommentModel instance = new CommentModel((byte) 0);

        public static CommentModel getInstance() {
            return instance;
        }
    }
}

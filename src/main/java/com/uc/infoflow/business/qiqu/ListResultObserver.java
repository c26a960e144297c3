/*
 * Passes the result of a list request to a CommentPanel. A parsed result hands its emoji list to
 * updatePostList, while an error or a null result calls updatePostList with null, so the panel is
 * updated in every case.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.qiqu.parse.EmojiList;

import java.util.ArrayList;
import java.util.List;

final class ListResultObserver implements Observer {
    final CommentPanel owner;

    ListResultObserver(CommentPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void onSuccess(Object data, List headers) {
        // The cast assumes the parser returns an EmojiList whose emojis field is an ArrayList.
        EmojiList listResult = (EmojiList) data;
        this.owner.updatePostList(listResult == null ? null : (ArrayList) listResult.emojis);
    }

    @Override
    public final void onError(ErrorResponse error, List headers) {
        this.owner.updatePostList(null);
    }
}

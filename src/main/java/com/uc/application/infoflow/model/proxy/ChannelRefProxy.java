/*
 * Holds a numeric reference id and keeps one reference count for it, strong or weak, in the
 * InfoFlowChannelArticleModel singleton, and reads that id's article count and articles from the
 * model. refState records which kind of count this object holds. Each move to a new id or kind
 * first decrements the old count and then increments the new one, so the model sees one count per
 * live proxy. Callers end with release(), after which the proxy holds no count until a setter runs
 * again.
 */
package com.uc.application.infoflow.model.proxy;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;

public class ChannelRefProxy {
    /**
     * Keeps its last value after release(), so getCount and getArticle still read from that id.
     */
    private long refId;
    /**
     * Starts as DESTROYED so the setter called from the constructor takes the branch that only
     * increments, with no earlier count to undo.
     */
    private State refState = State.DESTROYED;

    private enum State {
        WEAK_REF,
        STRONG_REF,
        DESTROYED
    }

    public ChannelRefProxy(long refId) {
        this(refId, true);
    }

    /**
     * Calls an overridable setter from the constructor, so a subclass override runs before that
     * subclass's own fields are set. EmptyRefProxy's no-op override means no count is taken for
     * it.
     */
    public ChannelRefProxy(long refId, boolean strong) {
        if (strong) {
            setStrongRef(refId);
        } else {
            setWeakRef(refId);
        }
    }

    public void setStrongRef(long refId) {
        switch (this.refState) {
            // There is no break here. After dropping the weak count, control falls into DESTROYED
            // and takes a strong count on the new id, so a weak-to-strong switch on the same id
            // still converts the count.
            case WEAK_REF:
                InfoFlowChannelArticleModel.getInstance().decrementRef(this.refId, false);
            case DESTROYED:
                this.refState = State.STRONG_REF;
                this.refId = refId;
                InfoFlowChannelArticleModel.getInstance().incrementRef(this.refId, true);
                return;
            case STRONG_REF:
                // The same id is already held strongly. Returning here avoids a second increment
                // that a single release() could never undo.
                if (refId == this.refId) {
                    return;
                }
                InfoFlowChannelArticleModel.getInstance().decrementRef(this.refId, true);
                this.refId = refId;
                InfoFlowChannelArticleModel.getInstance().incrementRef(this.refId, true);
                return;
            default:
                return;
        }
    }

    public void setWeakRef(long refId) {
        switch (this.refState) {
            case STRONG_REF:
                InfoFlowChannelArticleModel.getInstance().decrementRef(this.refId, true);
                this.refId = refId;
                this.refState = State.WEAK_REF;
                InfoFlowChannelArticleModel.getInstance().incrementRef(this.refId, false);
                return;
            case DESTROYED:
                this.refState = State.WEAK_REF;
                this.refId = refId;
                InfoFlowChannelArticleModel.getInstance().incrementRef(this.refId, false);
                return;
            case WEAK_REF:
                // Mirrors setStrongRef: the same id held weakly is left alone, while STRONG_REF is
                // always downgraded, even when the id is unchanged.
                if (refId == this.refId) {
                    return;
                }
                InfoFlowChannelArticleModel.getInstance().decrementRef(this.refId, false);
                this.refId = refId;
                InfoFlowChannelArticleModel.getInstance().incrementRef(this.refId, false);
                return;
            default:
                return;
        }
    }

    /**
     * Decrements whichever kind of count is held and marks the proxy DESTROYED. A second call, or
     * a call before any setter has run, does nothing.
     */
    public void release() {
        switch (this.refState) {
            case STRONG_REF:
                InfoFlowChannelArticleModel.getInstance().decrementRef(this.refId, true);
                this.refState = State.DESTROYED;
                return;
            case WEAK_REF:
                InfoFlowChannelArticleModel.getInstance().decrementRef(this.refId, false);
                this.refState = State.DESTROYED;
                return;
            default:
                return;
        }
    }

    public long getRefId() {
        return this.refId;
    }

    public int getCount() {
        return InfoFlowChannelArticleModel.getInstance().getArticleCount(this.refId);
    }

    public ChannelArticle getArticle(int i) {
        return InfoFlowChannelArticleModel.getInstance().getArticleAt(this.refId, i);
    }
}

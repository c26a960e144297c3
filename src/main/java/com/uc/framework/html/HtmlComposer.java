package com.uc.framework.html;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.html.node.ArticleListNode;
import com.uc.framework.html.node.ContainerNode;
import com.uc.framework.html.node.DividerNode;
import com.uc.framework.html.node.HtmlNode;
import com.uc.framework.html.node.ImageNode;
import com.uc.framework.html.node.LineBreakNode;
import com.uc.framework.html.node.RankNode;
import com.uc.framework.html.node.RenderNode;
import com.uc.framework.html.node.SplitNode;
import com.uc.framework.html.node.SpacingNode;
import com.uc.framework.html.node.TextNode;
import com.uc.framework.html.model.ArticleDocument;
import com.uc.application.infoflow.model.bean.image.HtmlImageInfo;
import com.uc.framework.html.widget.ArticleCardView;
import com.uc.framework.html.widget.DividerView;
import com.uc.framework.html.widget.HeaderInfoView;
import com.uc.framework.html.widget.HorizontalLinearLayout;
import com.uc.framework.html.widget.RankTextView;
import com.uc.framework.html.widget.ShareButtonsView;
import com.uc.framework.html.widget.VerticalLinearLayout;
import com.uc.framework.html.widget.VoteBarView;
import com.uc.framework.html.widget.comment.AllCommentListView;
import com.uc.framework.html.widget.comment.CommentWidget;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.skinmgmt.ISkinCallback;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.humorous.GifCardView;
import com.uc.infoflow.channel.widget.humorous.HumorousCard;
import com.uc.infoflow.channel.widget.humorous.HumorousMediaView;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Builds the Android views for a parsed page. Created views are held only by weak references, so
 * font and theme updates reach them without keeping them alive. Views whose node has a non-empty
 * id are also kept in nodeRefs.
 */
public final class HtmlComposer
  implements ICompose, IFontSizeChange, ISkinCallback
{
  protected ViewportState holder;
  private Context mContext;
  private int maxHeight;
  public HashMap<String, WeakReference<View>> nodeRefs;
  public ArticleDocument pageData;
  private HtmlPreloader preloader;
  IUiObserver uiObserver;
  private ArrayList<WeakReference<View>> viewRefs;

  public HtmlComposer(Context paramContext, IUiObserver paramIUiObserver, HtmlPreloader paramHtmlPreloader, ViewportState paramViewportState)
  {
    this.mContext = paramContext;
    this.uiObserver = paramIUiObserver;
    this.preloader = paramHtmlPreloader;
    this.nodeRefs = new HashMap();
    this.viewRefs = new ArrayList();
    this.maxHeight = ((int)(HardwareUtil.screenHeight * 0.85F));
    this.holder = paramViewportState;
  }

  @Override
  public final HorizontalLinearLayout createLine(ContainerNode paramContainerNode, boolean paramBoolean)
  {
    // A missing container or child list yields no line.
    if ((paramContainerNode == null) || (paramContainerNode.children == null))
      return null;
    HorizontalLinearLayout localHorizontalLinearLayout = new HorizontalLinearLayout(this.mContext);
    localHorizontalLinearLayout.setGravity(paramContainerNode.gravity);
    // Padding applies only to content lines; the comment line is laid out flush. endPos, startPos,
    // lineNo and depth serve as left, top, right and bottom padding in dp.
    if (paramBoolean)
      localHorizontalLinearLayout.setPadding(ResTools.dpToPxI(paramContainerNode.endPos), ResTools.dpToPxI(paramContainerNode.startPos), ResTools.dpToPxI(paramContainerNode.lineNo), ResTools.dpToPxI(paramContainerNode.depth));
    Iterator localIterator = paramContainerNode.children.iterator();
    while (localIterator.hasNext())
    {
      View localView = createNode((HtmlNode)localIterator.next());
      // Nodes with no matching view type give null and are left out of the line.
      if (localView != null)
        localHorizontalLinearLayout.addView(localView);
    }
    this.viewRefs.add(new WeakReference(localHorizontalLinearLayout));
    return localHorizontalLinearLayout;
  }

  @Override
  public final View createNode(HtmlNode paramHtmlNode)
  {
    View localView = null;
    // Without pageData nothing is built and nothing is tracked.
    if (this.pageData != null)
    {
      if ((paramHtmlNode instanceof ImageNode))
      {
        if (this.pageData.renderItems == null)
          return localView;
        ImageNode localImageNode = (ImageNode)paramHtmlNode;
        // The node index points into renderItems. An index at or past the list size yields no
        // view.
        if (this.pageData.renderItems.size() > localImageNode.index)
        {
          int width = ((HtmlImageInfo)this.pageData.renderItems.get(localImageNode.index)).width;
          if (ResTools.dpToPxI(width) > HardwareUtil.screenWidth)
          {
            int screenWidth = HardwareUtil.screenWidth;
            ResTools.dpToPxI(width);
          }
          int height = ((HtmlImageInfo)this.pageData.renderItems.get(localImageNode.index)).height;
          // An image wider than the screen in pixels takes the window width; a smaller one keeps
          // its dp width converted to pixels.
          int i;
          if (ResTools.dpToPxI(((HtmlImageInfo)this.pageData.renderItems.get(localImageNode.index)).width) > HardwareUtil.screenWidth)
            i = HardwareUtil.windowWidth;
          else
            i = ResTools.dpToPxI(((HtmlImageInfo)this.pageData.renderItems.get(localImageNode.index)).width);
          // The height keeps the source aspect ratio. A 300x200 dp image at 3x density that fits
          // the screen becomes 900x600 px.
          int k = (int)(i * ((double)((HtmlImageInfo)this.pageData.renderItems.get(localImageNode.index)).height / ((HtmlImageInfo)this.pageData.renderItems.get(localImageNode.index)).width));
          // Any url containing "gif" anywhere goes to HumorousMediaView; all others go to
          // NetImageWrapper.
          if (((HtmlImageInfo)this.pageData.renderItems.get(localImageNode.index)).url.contains("gif"))
          {
            HumorousMediaView localHumorousMediaView = new HumorousMediaView(this.mContext, null);
            localHumorousMediaView.setLayoutParams(new LinearLayout.LayoutParams(i, k));
            localHumorousMediaView.setImageSize(i, k);
            localHumorousMediaView.setImageUrl(((HtmlImageInfo)this.pageData.renderItems.get(localImageNode.index)).url);
            this.holder.items.add(new WeakReference(localHumorousMediaView));
            localHumorousMediaView.setGifLongClickListener(new ActionLongClickListener(this, paramHtmlNode));
            localView = localHumorousMediaView;
          }
          else
          {
            NetImageWrapper localNetImageWrapper = new NetImageWrapper(this.mContext);
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(i, k);
            // 17 is Gravity.CENTER.
            localLayoutParams.gravity = 17;
            localNetImageWrapper.setImageSize(i, k);
            localNetImageWrapper.setLayoutParams(localLayoutParams);
            localNetImageWrapper.setOnClickListener(new ImageClickListener(this, paramHtmlNode));
            localNetImageWrapper.onThemeChange();
            // Only with a preloader is the image added to the preloader's items and given a
            // long-click handler. Without one it has only the tap handler.
            if (this.preloader != null)
            {
              RecyclableImageHolder localRecyclableImageHolder = new RecyclableImageHolder(localNetImageWrapper, ((HtmlImageInfo)this.pageData.renderItems.get(localImageNode.index)).url);
              ImageLongClickListener localImageLongClickListener = new ImageLongClickListener(this, paramHtmlNode);
              localRecyclableImageHolder.imageWrapper.setOnLongClickListener(localImageLongClickListener);
              this.preloader.items.add(localRecyclableImageHolder);
            }
            localView = localNetImageWrapper;
          }
        }
        else
          localView = null;
      }
      else if ((paramHtmlNode instanceof TextNode))
      {
        TextNode localTextNode = (TextNode)paramHtmlNode;
        TextView localTextView2 = new TextView(this.mContext);
        localTextView2.setLineSpacing(0.0F, 1.5F);
        // Unit 0 is pixels, matching FontSizeHelper and the refresh in onFontSizeChange.
        localTextView2.setTextSize(0, FontSizeHelper.getFontSize());
        localTextView2.setTextColor(ResTools.getColor(localTextNode.colorName));
        EmojiHelper.getInstance().setEmojiText(localTextNode.content, localTextView2);
        localTextView2.setOnClickListener(new ActionClickListener(this, paramHtmlNode));
        localView = localTextView2;
      }
      else if ((paramHtmlNode instanceof SplitNode))
      {
        HeaderInfoView localHeaderInfoView = new HeaderInfoView(this.mContext, (SplitNode)paramHtmlNode);
        localHeaderInfoView.setOnClickListener(new NodeClickListener(this, paramHtmlNode));
        // Only nodes with a non-empty id go into nodeRefs. A repeated id replaces the earlier
        // view.
        if (StringUtils.isNotEmpty(paramHtmlNode.id))
          this.nodeRefs.put(paramHtmlNode.id, new WeakReference(localHeaderInfoView));
        localView = localHeaderInfoView;
      }
      else if ((paramHtmlNode instanceof SpacingNode))
      {
        VoteBarView localVoteBarView = new VoteBarView(this.mContext, this.uiObserver);
        SpacingNode localSpacingNode = (SpacingNode)paramHtmlNode;
        int n = localSpacingNode.top;
        int i1 = localSpacingNode.right;
        int i2 = localSpacingNode.bottom;
        int i3 = localSpacingNode.left;
        // The four side values serve as vote counts, and each percent is taken against their sum.
        localVoteBarView.involvedCount = (n + i1 + i2 + i3);
        localVoteBarView.greatVote.setVoteCount(n, VoteBarView.computePercent(n, localVoteBarView.involvedCount));
        localVoteBarView.shitVote.setVoteCount(i1, VoteBarView.computePercent(i1, localVoteBarView.involvedCount));
        localVoteBarView.loveVote.setVoteCount(i2, VoteBarView.computePercent(i2, localVoteBarView.involvedCount));
        localVoteBarView.lowVote.setVoteCount(i3, VoteBarView.computePercent(i3, localVoteBarView.involvedCount));
        localVoteBarView.involvedCountView.setText(String.format(ResTools.getUCString(R.string.qiqu_involved_num), new Object[] { String.valueOf(localVoteBarView.involvedCount) }));
        // Full width, wrapped height.
        localVoteBarView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        if (StringUtils.isNotEmpty(paramHtmlNode.id))
          this.nodeRefs.put(paramHtmlNode.id, new WeakReference(localVoteBarView));
        localView = localVoteBarView;
      }
      else if ((paramHtmlNode instanceof DividerNode))
      {
        ShareButtonsView localShareButtonsView = new ShareButtonsView(this.mContext, this.uiObserver);
        localView = localShareButtonsView;
        // Fixed 80 dp tall row, full width, centered.
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, ResTools.dpToPxI(80.0F));
        localLayoutParams2.gravity = 17;
        localShareButtonsView.setLayoutParams(localLayoutParams2);
      }
      else if ((paramHtmlNode instanceof LineBreakNode))
      {
        localView = new DividerView(this.mContext);
      }
      else if ((paramHtmlNode instanceof ArticleListNode))
      {
        CommentWidget localCommentWidget = new CommentWidget(this.mContext, this.uiObserver, ((ArticleListNode)paramHtmlNode).articleId, ((ArticleListNode)paramHtmlNode).items);
        if (StringUtils.isNotEmpty(paramHtmlNode.id))
          this.nodeRefs.put(paramHtmlNode.id, new WeakReference(localCommentWidget));
        localView = localCommentWidget;
      }
      else if ((paramHtmlNode instanceof RankNode))
      {
        RankNode localRankNode = (RankNode)paramHtmlNode;
        RankTextView localRankTextView = new RankTextView(this.mContext, localRankNode);
        localView = localRankTextView;
      }
      else if ((paramHtmlNode instanceof RenderNode))
      {
        ArticleCardView localArticleCardView = new ArticleCardView(this.mContext, this.uiObserver, (RenderNode)paramHtmlNode);
        NodeLongClickListener localNodeLongClickListener = new NodeLongClickListener(this, paramHtmlNode);
        // Only GIF and humorous cards get the long-click handler; other card types get none.
        if ((localArticleCardView.card instanceof GifCardView))
        {
          ((GifCardView)localArticleCardView.card).setImageLongClickListener(localNodeLongClickListener);
        }
        else if ((localArticleCardView.card instanceof HumorousCard))
        {
          ((HumorousCard)localArticleCardView.card).setCardLongClickListener(localNodeLongClickListener);
        }
        localView = localArticleCardView;
      }
      else
        localView = null;
      // Null results are added too. The refresh loops pass over them because instanceof is false
      // for null.
      this.viewRefs.add(new WeakReference(localView));
    }
    return localView;
  }

  /**
   * Returns a ScrollView holding all lines. If a line holds a comment list, that line is returned
   * instead, with the other lines placed in the list header. Returns null without pageData or a
   * page.
   */
  @Override
  public final ViewGroup layoutPage(HtmlPage paramHtmlPage)
  {
    ViewGroup localGroup;
    if ((this.pageData != null) && (paramHtmlPage != null) && (paramHtmlPage.getLines() != null))
    {
      ArrayList localArrayList = new ArrayList();
      HorizontalLinearLayout localCommentLine = null;
      localGroup = null;
      Iterator localIterator = paramHtmlPage.getLines().iterator();
      while (localIterator.hasNext())
      {
        ContainerNode localContainerNode = (ContainerNode)localIterator.next();
        // If several lines hold comment lists, only the last one becomes the result.
        if (containsCommentNode(localContainerNode))
        {
          localCommentLine = createLine(localContainerNode, false);
          localGroup = localCommentLine;
        }
        else
          localArrayList.add(createLine(localContainerNode, true));
      }
      VerticalLinearLayout localVerticalLinearLayout = new VerticalLinearLayout(this.mContext);
      Iterator localLineIterator = localArrayList.iterator();
      while (localLineIterator.hasNext())
      {
        HorizontalLinearLayout localHorizontalLinearLayout = (HorizontalLinearLayout)localLineIterator.next();
        localVerticalLinearLayout.addView(localHorizontalLinearLayout);
      }
      localVerticalLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      if (localGroup != null)
      {
        // with a comment line, the content becomes the header of the comment list
        for (int i = 0; i < localCommentLine.getChildCount(); i++)
          if ((localCommentLine.getChildAt(i) instanceof CommentWidget))
          {
            AllCommentListView localAllCommentListView = ((CommentWidget)localCommentLine.getChildAt(i)).commentList;
            // A view can have only one parent, so the content is detached before it moves. With
            // several CommentWidgets in the line, it ends in the last one's header.
            if (localVerticalLinearLayout.getParent() != null)
              ((ViewGroup)localVerticalLinearLayout.getParent()).removeView(localVerticalLinearLayout);
            localAllCommentListView.headerLayout.addView(localVerticalLinearLayout, new LinearLayout.LayoutParams(-1, -2));
          }
      }
      else
      {
        // Without a comment list, the page scrolls on its own.
        ScrollView localScrollView = new ScrollView(this.mContext);
        localGroup = localScrollView;
        localScrollView.addView(localVerticalLinearLayout);
      }
    }
    else
      localGroup = null;
    return localGroup;
  }

  // true if the line contains a comment list node
  private static boolean containsCommentNode(ContainerNode paramContainerNode)
  {
    if ((paramContainerNode != null) && (paramContainerNode.children != null))
    {
      Iterator localIterator = paramContainerNode.children.iterator();
      while (localIterator.hasNext())
        if (((HtmlNode)localIterator.next() instanceof ArticleListNode))
          return true;
    }
    return false;
  }

  @Override
  public final void onFontSizeChange()
  {
    Iterator localIterator = this.viewRefs.iterator();
    while (localIterator.hasNext())
    {
      View localView = (View)((WeakReference)localIterator.next()).get();
      // TextViews are resized directly and skip IFontSizeChange. Cleared references give null and
      // are skipped.
      if ((localView instanceof TextView))
      {
        float f = FontSizeHelper.getFontSize();
        ((TextView)localView).setTextSize(0, f);
        continue;
      }
      if ((localView instanceof IFontSizeChange))
        ((IFontSizeChange)localView).onFontSizeChange();
    }
  }

  @Override
  public final void onThemeChange()
  {
    Iterator localIterator = this.viewRefs.iterator();
    while (localIterator.hasNext())
    {
      View localView = (View)((WeakReference)localIterator.next()).get();
      // The first matching branch wins. Plain TextViews are reset to default_grayblue, which
      // replaces the per-node color set in createNode.
      if ((localView instanceof ISkinCallback))
        ((ISkinCallback)localView).onThemeChange();
      else if ((localView instanceof TextView))
        ((TextView)localView).setTextColor(ResTools.getColor("default_grayblue"));
      else if ((localView instanceof NetImageWrapper))
        ((NetImageWrapper)localView).onThemeChange();
    }
  }
}

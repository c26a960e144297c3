/*
 * Turns a parsed HtmlPage (a list of lines, each a ContainerNode of HtmlNodes) into an Android
 * view tree. layoutPage walks the lines and calls createLine for each one; createLine calls
 * createNode per child, and createNode maps each node type to a widget. Each view createNode
 * builds while pageData is set, and each line layout, is kept by weak reference in viewRefs. This
 * lets onFontSizeChange and onThemeChange restyle the views that are still alive. Views for nodes
 * with an id are also indexed in nodeRefs. pageData must be assigned before composing, because
 * createNode and layoutPage return null without it, and image nodes look up their size and URL in
 * pageData.renderItems.
 */
package com.uc.framework.html;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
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

public final class HtmlComposer
  implements ICompose, IFontSizeChange, ISkinCallback
{
  /**
   * Receives weak references to the GIF views built in createNode.
   */
  protected ViewportState holder;
  private Context mContext;
  private int maxHeight;
  /**
   * Maps a node id to the header, vote bar or comment widget built for it; only non-empty ids are
   * stored, and a repeated id replaces the earlier entry.
   */
  public HashMap<String, WeakReference<View>> nodeRefs;
  /**
   * Page data whose renderItems supply image width, height and URL by ImageNode index; while null,
   * createNode and layoutPage return null.
   */
  public ArticleDocument pageData;
  /**
   * Optional; when null, static images are not registered for preloading and get no long-click
   * listener.
   */
  private HtmlPreloader preloader;
  /**
   * Package-visible so the click listeners can reach the observer through their owner composer.
   */
  IUiObserver uiObserver;
  /**
   * Weak references to every view and line layout created here, in creation order, walked by the
   * font and theme refresh methods.
   */
  private ArrayList<WeakReference<View>> viewRefs;

  public HtmlComposer(Context context, IUiObserver uiObserver, HtmlPreloader preloader, ViewportState viewportState)
  {
    this.mContext = context;
    this.uiObserver = uiObserver;
    this.preloader = preloader;
    this.nodeRefs = new HashMap();
    this.viewRefs = new ArrayList();
    // 85% of the screen height in pixels, for example 2000 becomes 1700.
    this.maxHeight = ((int)(HardwareUtil.screenHeight * 0.85F));
    this.holder = viewportState;
  }

  @Override
  public final HorizontalLinearLayout createLine(ContainerNode containerNode, boolean padded)
  {
    // A missing node or child list yields no line at all rather than an empty layout.
    if ((containerNode == null) || (containerNode.children == null))
      return null;
    HorizontalLinearLayout lineLayout = new HorizontalLinearLayout(this.mContext);
    lineLayout.setGravity(containerNode.gravity);
    if (padded)
      lineLayout.setPadding(ResTools.dpToPxI(containerNode.endPos), ResTools.dpToPxI(containerNode.startPos), ResTools.dpToPxI(containerNode.lineNo), ResTools.dpToPxI(containerNode.depth));
    Iterator iterator = containerNode.children.iterator();
    while (iterator.hasNext())
    {
      // Children of unsupported types come back null and are skipped, so the line holds only the
      // views that were built.
      View view = createNode((HtmlNode)iterator.next());
      if (view != null)
        lineLayout.addView(view);
    }
    // Recording the line layout too means the refresh loops also reach it.
    this.viewRefs.add(new WeakReference(lineLayout));
    return lineLayout;
  }

  @Override
  public final View createNode(HtmlNode htmlNode)
  {
    View view = null;
    if (this.pageData != null)
    {
      if ((htmlNode instanceof ImageNode))
      {
        // With no render items, the method returns before anything is recorded in viewRefs.
        if (this.pageData.renderItems == null)
          return view;
        ImageNode imageNode = (ImageNode)htmlNode;
        // An index past the end of renderItems yields a null view, which is still recorded in
        // viewRefs.
        if (this.pageData.renderItems.size() > imageNode.index)
        {
          int width = ((HtmlImageInfo)this.pageData.renderItems.get(imageNode.index)).width;
          if (ResTools.dpToPxI(width) > HardwareUtil.screenWidth)
          {
            int screenWidth = HardwareUtil.screenWidth;
            ResTools.dpToPxI(width);
          }
          int height = ((HtmlImageInfo)this.pageData.renderItems.get(imageNode.index)).height;
          // Width is the image's dp width in pixels, or the window width when that is wider than
          // the screen.
          int viewWidth;
          if (ResTools.dpToPxI(((HtmlImageInfo)this.pageData.renderItems.get(imageNode.index)).width) > HardwareUtil.screenWidth)
            viewWidth = HardwareUtil.windowWidth;
          else
            viewWidth = ResTools.dpToPxI(((HtmlImageInfo)this.pageData.renderItems.get(imageNode.index)).width);
          // Height keeps the image's aspect ratio: a 300x200 dp image at density 2 on a 1080 px
          // screen gives 600 px width and 600*200/300 = 400 px height.
          int viewHeight = (int)(viewWidth * ((double)((HtmlImageInfo)this.pageData.renderItems.get(imageNode.index)).height / ((HtmlImageInfo)this.pageData.renderItems.get(imageNode.index)).width));
          // Any URL containing "gif" anywhere, not only as an extension, gets the animated media
          // view.
          if (((HtmlImageInfo)this.pageData.renderItems.get(imageNode.index)).url.contains("gif"))
          {
            HumorousMediaView humorousMediaView = new HumorousMediaView(this.mContext, null);
            humorousMediaView.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewHeight));
            humorousMediaView.setImageSize(viewWidth, viewHeight);
            humorousMediaView.setImageUrl(((HtmlImageInfo)this.pageData.renderItems.get(imageNode.index)).url);
            // Registered by weak reference, so the holder does not keep the view alive.
            this.holder.items.add(new WeakReference(humorousMediaView));
            humorousMediaView.setGifLongClickListener(new ActionLongClickListener(this, htmlNode));
            view = humorousMediaView;
          }
          else
          {
            NetImageWrapper netImageWrapper = new NetImageWrapper(this.mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
            // Static images are centred in their line, while the GIF branch sets no gravity.
            layoutParams.gravity = Gravity.CENTER;
            netImageWrapper.setImageSize(viewWidth, viewHeight);
            netImageWrapper.setLayoutParams(layoutParams);
            netImageWrapper.setOnClickListener(new ImageClickListener(this, htmlNode));
            netImageWrapper.onThemeChange();
            // The URL reaches the static image only through this holder, so without a preloader
            // this code never hands the wrapper its URL.
            if (this.preloader != null)
            {
              RecyclableImageHolder recyclableImageHolder = new RecyclableImageHolder(netImageWrapper, ((HtmlImageInfo)this.pageData.renderItems.get(imageNode.index)).url);
              ImageLongClickListener imageLongClickListener = new ImageLongClickListener(this, htmlNode);
              recyclableImageHolder.imageWrapper.setOnLongClickListener(imageLongClickListener);
              this.preloader.items.add(recyclableImageHolder);
            }
            view = netImageWrapper;
          }
        }
        else
          view = null;
      }
      else if ((htmlNode instanceof TextNode))
      {
        TextNode textNode = (TextNode)htmlNode;
        TextView textView = new TextView(this.mContext);
        // Line spacing is 1.5 times the normal line height, with no extra fixed spacing.
        textView.setLineSpacing(0.0F, 1.5F);
        // Pixels, matching FontSizeHelper and the refresh in onFontSizeChange.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeHelper.getFontSize());
        // Text colour comes from the node's named colour here, but onThemeChange resets plain
        // TextViews to a fixed colour.
        textView.setTextColor(ResTools.getColor(textNode.colorName));
        EmojiHelper.getInstance().setEmojiText(textNode.content, textView);
        textView.setOnClickListener(new ActionClickListener(this, htmlNode));
        view = textView;
      }
      else if ((htmlNode instanceof SplitNode))
      {
        // Split nodes render as a header info view that reports clicks through NodeClickListener.
        HeaderInfoView headerInfoView = new HeaderInfoView(this.mContext, (SplitNode)htmlNode);
        headerInfoView.setOnClickListener(new NodeClickListener(this, htmlNode));
        if (StringUtils.isNotEmpty(htmlNode.id))
          this.nodeRefs.put(htmlNode.id, new WeakReference(headerInfoView));
        view = headerInfoView;
      }
      else if ((htmlNode instanceof SpacingNode))
      {
        VoteBarView voteBarView = new VoteBarView(this.mContext, this.uiObserver);
        SpacingNode spacingNode = (SpacingNode)htmlNode;
        // The four vote counts are read from the spacing node's top, right, bottom and left
        // fields, in that order.
        int greatCount = spacingNode.top;
        int shitCount = spacingNode.right;
        int loveCount = spacingNode.bottom;
        int lowCount = spacingNode.left;
        // The total is the sum of the four counts, for example 3+1+4+2 = 10, and each percentage
        // is computed against it.
        voteBarView.involvedCount = (greatCount + shitCount + loveCount + lowCount);
        voteBarView.greatVote.setVoteCount(greatCount, VoteBarView.computePercent(greatCount, voteBarView.involvedCount));
        voteBarView.shitVote.setVoteCount(shitCount, VoteBarView.computePercent(shitCount, voteBarView.involvedCount));
        voteBarView.loveVote.setVoteCount(loveCount, VoteBarView.computePercent(loveCount, voteBarView.involvedCount));
        voteBarView.lowVote.setVoteCount(lowCount, VoteBarView.computePercent(lowCount, voteBarView.involvedCount));
        // The involved-count label is the localized format string filled with the total as text.
        voteBarView.involvedCountView.setText(String.format(ResTools.getUCString(R.string.qiqu_involved_num), new Object[] { String.valueOf(voteBarView.involvedCount) }));
        voteBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (StringUtils.isNotEmpty(htmlNode.id))
          this.nodeRefs.put(htmlNode.id, new WeakReference(voteBarView));
        view = voteBarView;
      }
      else if ((htmlNode instanceof DividerNode))
      {
        // Divider nodes render as a share button bar that spans the full width and is 80 dp high.
        ShareButtonsView shareButtonsView = new ShareButtonsView(this.mContext, this.uiObserver);
        view = shareButtonsView;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(80.0F));
        layoutParams.gravity = Gravity.CENTER;
        shareButtonsView.setLayoutParams(layoutParams);
      }
      else if ((htmlNode instanceof LineBreakNode))
      {
        // Line-break nodes render as a divider view.
        view = new DividerView(this.mContext);
      }
      else if ((htmlNode instanceof ArticleListNode))
      {
        // Comment-list nodes carry an article id and items that go straight to the comment widget;
        // layoutPage later finds this widget to host the page content.
        CommentWidget commentWidget = new CommentWidget(this.mContext, this.uiObserver, ((ArticleListNode)htmlNode).articleId, ((ArticleListNode)htmlNode).items);
        if (StringUtils.isNotEmpty(htmlNode.id))
          this.nodeRefs.put(htmlNode.id, new WeakReference(commentWidget));
        view = commentWidget;
      }
      else if ((htmlNode instanceof RankNode))
      {
        RankNode rankNode = (RankNode)htmlNode;
        RankTextView rankTextView = new RankTextView(this.mContext, rankNode);
        view = rankTextView;
      }
      else if ((htmlNode instanceof RenderNode))
      {
        ArticleCardView articleCardView = new ArticleCardView(this.mContext, this.uiObserver, (RenderNode)htmlNode);
        NodeLongClickListener nodeLongClickListener = new NodeLongClickListener(this, htmlNode);
        // Only GIF and humorous cards get the long-click listener; other card types get none.
        if ((articleCardView.card instanceof GifCardView))
        {
          ((GifCardView)articleCardView.card).setImageLongClickListener(nodeLongClickListener);
        }
        else if ((articleCardView.card instanceof HumorousCard))
        {
          ((HumorousCard)articleCardView.card).setCardLongClickListener(nodeLongClickListener);
        }
        view = articleCardView;
      }
      else
        view = null;
      // A null view from an unknown node type is also recorded, and the refresh loops skip it
      // because instanceof is false for null.
      this.viewRefs.add(new WeakReference(view));
    }
    return view;
  }

  @Override
  public final ViewGroup layoutPage(HtmlPage htmlPage)
  {
    ViewGroup group;
    // getLines never returns null because it creates the list lazily, so in practice only missing
    // pageData or a missing page produce null.
    if ((this.pageData != null) && (htmlPage != null) && (htmlPage.getLines() != null))
    {
      ArrayList lineLayouts = new ArrayList();
      HorizontalLinearLayout commentLine = null;
      group = null;
      Iterator iterator = htmlPage.getLines().iterator();
      while (iterator.hasNext())
      {
        ContainerNode containerNode = (ContainerNode)iterator.next();
        // A line holding a comment-list node is built without padding and kept apart; if several
        // lines hold one, the last such line wins.
        if (containsCommentNode(containerNode))
        {
          commentLine = createLine(containerNode, false);
          group = commentLine;
        }
        else
          lineLayouts.add(createLine(containerNode, true));
      }
      // The other lines are stacked vertically in page order.
      VerticalLinearLayout verticalLinearLayout = new VerticalLinearLayout(this.mContext);
      Iterator lineIterator = lineLayouts.iterator();
      while (lineIterator.hasNext())
      {
        HorizontalLinearLayout lineLayout = (HorizontalLinearLayout)lineIterator.next();
        verticalLinearLayout.addView(lineLayout);
      }
      verticalLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      // group is non-null only when a comment line was found, and then the comment line itself is
      // what gets returned.
      if (group != null)
      {
        // with a comment line, the content becomes the header of the comment list
        for (int i = 0; i < commentLine.getChildCount(); i++)
          if ((commentLine.getChildAt(i) instanceof CommentWidget))
          {
            AllCommentListView allCommentListView = ((CommentWidget)commentLine.getChildAt(i)).commentList;
            // A view may have only one parent, so the content is detached before each add; with
            // two comment widgets on the line, it ends up in the last one's header.
            if (verticalLinearLayout.getParent() != null)
              ((ViewGroup)verticalLinearLayout.getParent()).removeView(verticalLinearLayout);
            allCommentListView.headerLayout.addView(verticalLinearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          }
      }
      else
      {
        // Without comments, the single vertical layout becomes the one child that ScrollView
        // allows.
        ScrollView scrollView = new ScrollView(this.mContext);
        group = scrollView;
        scrollView.addView(verticalLinearLayout);
      }
    }
    else
      group = null;
    return group;
  }

  // true if the line contains a comment list node
  private static boolean containsCommentNode(ContainerNode containerNode)
  {
    // A null line or child list counts as having no comment node.
    if ((containerNode != null) && (containerNode.children != null))
    {
      Iterator iterator = containerNode.children.iterator();
      while (iterator.hasNext())
        if (((HtmlNode)iterator.next() instanceof ArticleListNode))
          return true;
    }
    return false;
  }

  @Override
  public final void onFontSizeChange()
  {
    // Cleared weak references give null, which both instanceof checks reject.
    Iterator iterator = this.viewRefs.iterator();
    while (iterator.hasNext())
    {
      View view = (View)((WeakReference)iterator.next()).get();
      if ((view instanceof TextView))
      {
        // The size is computed in pixels, the same way createNode first sets it.
        float f = FontSizeHelper.getFontSize();
        ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
        // A TextView only gets its size reset; even if it also implements IFontSizeChange, its own
        // callback is skipped.
        continue;
      }
      if ((view instanceof IFontSizeChange))
        ((IFontSizeChange)view).onFontSizeChange();
    }
  }

  @Override
  public final void onThemeChange()
  {
    // The checks run in priority order: a view implementing ISkinCallback handles its own theme,
    // plain TextViews get the fixed default_grayblue colour, and image wrappers refresh
    // themselves.
    Iterator iterator = this.viewRefs.iterator();
    while (iterator.hasNext())
    {
      View view = (View)((WeakReference)iterator.next()).get();
      if ((view instanceof ISkinCallback))
        ((ISkinCallback)view).onThemeChange();
      else if ((view instanceof TextView))
        ((TextView)view).setTextColor(ResTools.getColor("default_grayblue"));
      else if ((view instanceof NetImageWrapper))
        ((NetImageWrapper)view).onThemeChange();
    }
  }
}

/*
 * Turns an article's marked-up body into rows of layout nodes, and adds title, comment, poll,
 * share and blank blocks to a page. The body is consumed one block at a time: parseSegment finds
 * the next break tag, turns the text before it into text and image rows through
 * parseImageSegments, and returns the rest until nothing is left. Unhandled tags are stripped,
 * strong tags stay inside the text, and each skipline becomes a numbered rank row. The other
 * analysers each wrap one node in a container appended to the page, except the title, which goes
 * first.
 */
package com.uc.framework.html;

import android.text.TextUtils;
import android.view.Gravity;

import com.uc.application.infoflow.model.bean.channelarticles.QiquInfo;
import com.uc.framework.html.model.ArticleSummary;
import com.uc.framework.html.node.ArticleListNode;
import com.uc.framework.html.node.ContainerNode;
import com.uc.framework.html.node.DividerNode;
import com.uc.framework.html.node.HtmlNode;
import com.uc.framework.html.node.ImageNode;
import com.uc.framework.html.node.LineBreakNode;
import com.uc.framework.html.node.RankNode;
import com.uc.framework.html.node.SpacingNode;
import com.uc.framework.html.node.SplitNode;
import com.uc.framework.html.node.TextNode;
import com.uc.framework.html.widget.IAnalysePollWidget;
import com.uc.framework.html.widget.IAnalyseShareWidget;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ArticleHtmlAnalyser implements IAnalysisHtml, IAnalysePollWidget, IAnalyseShareWidget {
   /**
    * Tags that end a block, compared by case-insensitive equality, so a tag carrying attributes
    * never matches.
    */
   private String[] breakTags = new String[]{"<p>", "</p>", "<p/>", "<br/>", "<br>", "</br>", "<skipline>"};
   /**
    * A tag counts as known when it contains any of these, ignoring case; every other tag is
    * stripped from the text.
    */
   private String[] knownTags = new String[]{"<strong>", "</strong>", "<img", "<!--{img:", "<p>", "</p>", "<p/>", "<br/>", "<br>", "</br>", "<skipline>"};
   /**
    * Number for the next skipline rank row; it starts at 1 and is never reset, so numbering
    * continues across every page this instance analyses.
    */
   private int skipLineIndex = 1;

   @Override
   public final HtmlPage analysisPageContent(String content, HtmlPage page) {
      HtmlPage result;
      // A null page is replaced by a new one, so the result is never null.
      if(page == null) {
         result = new HtmlPage();
      } else {
         result = page;
      }

      if(!StringUtils.isEmpty(content)) {
         ArrayList lines = new ArrayList();

         // Each pass appends the rows of one block and returns the unparsed rest, or null once the
         // last block is done.
         while(content != null && content.length() > 0) {
            content = this.parseSegment(content, lines);
         }

         // The collected rows replace the page's lines; with empty content the page comes back
         // unchanged.
         result.lines = lines;
      }

      return result;
   }

   // Walks the tags of the text until one that ends a block is found and returns the text still to parse.
   private String parseSegment(String content, ArrayList nodes) {
      if(StringUtils.isEmpty(content)) {
         return null;
      } else {
         int breakIndex = -1;
         String tag = null;
         int tagEnd = 0;
         int tagStart = 0;
         String text = content;

         // Scanning continues until it reaches a tag that is known but is neither a strong tag nor
         // an image marker.
         while(tag == null || StringUtils.equalsIgnoreCase(tag, "<strong>")
               || StringUtils.equalsIgnoreCase(tag, "</strong>") || tag.indexOf("<!--{img:") >= 0
               || tag.indexOf("<img") >= 0 || !this.hasKnownTag(tag)) {
            // Searching from tagEnd steps past tags already scanned, and those tags stay in the
            // text.
            tagStart = text.indexOf("<", tagEnd);
            tagEnd = text.indexOf(">", tagStart);
            // There is no further '<', or no '>' follows it, so the whole remaining text becomes
            // the final block.
            if(tagStart < 0 || tagStart > tagEnd) {
               ArrayList restNodes = (ArrayList)parseImageSegments(text);
               if(restNodes != null) {
                  nodes.addAll(restNodes);
               }

               return null;
            }

            if(text.length() > tagEnd) {
               tag = text.substring(tagStart, tagEnd + 1);
            }

            // Tags that are not handled are stripped from the text
            if(!this.hasKnownTag(tag) && tag != null) {
               text = text.replace(tag, "");
            }

            // breakIndex ends as the position of tag in breakTags, or -1 when it is none of them.
            breakIndex = 0;

            while(true) {
               if(breakIndex >= this.breakTags.length) {
                  breakIndex = -1;
                  break;
               }

               if(StringUtils.equalsIgnoreCase(tag, this.breakTags[breakIndex])) {
                  break;
               }

               ++breakIndex;
            }

            // The tag ends the text: a trailing break tag is dropped and everything left becomes
            // the last block.
            if(text.length() == tagEnd + 1) {
               if(breakIndex >= 0 && tag != null) {
                  text = text.replace(tag, "");
               }

               ArrayList lastNodes = (ArrayList)parseImageSegments(text);
               if(lastNodes != null) {
                  nodes.addAll(lastNodes);
               }

               return null;
            }
         }

         if(!StringUtils.equalsIgnoreCase(tag, "<skipline>")) {
            // A break tag at the very start while no rows exist yet is skipped, so the page does
            // not open with an empty block.
            if(tagStart == 0 && breakIndex >= 0 && nodes.size() == 0) {
               return text.substring(tagEnd + 1);
            } else {
               // Example: for "ab<br/>cd", tagStart is 2 and tagEnd is 6, so "ab" becomes a row
               // and "cd" is returned for the next pass. With "<strong>x</strong><p>y" the scan
               // passes both strong tags, stops at "<p>" (18 to 20), emits "<strong>x</strong>" as
               // one text row and returns "y".
               if(breakIndex != -1) {
                  ArrayList segmentNodes = (ArrayList)parseImageSegments(text.substring(0, tagStart));
                  if(segmentNodes != null) {
                     nodes.addAll(segmentNodes);
                  }

                  text = text.substring(tagEnd + 1);
               }

               return text;
            }
         } else {
            if(tagStart > 0) {
               ArrayList segmentNodes = (ArrayList)parseImageSegments(text.substring(0, tagStart));
               if(segmentNodes != null) {
                  nodes.addAll(segmentNodes);
               }
            }

            // A skipline becomes its own row holding a rank numbered from skipLineIndex, placed
            // after any text that came before it.
            ContainerNode container = new ContainerNode();
            container.depth = 30;
            container.lineNo = 15;
            container.endPos = 15;
            RankNode rankNode = new RankNode();
            rankNode.index = this.skipLineIndex;
            rankNode.textSize = 20;
            rankNode.colorName = "constant_yellow";
            container.addChild(rankNode);
            nodes.add(container);
            ++this.skipLineIndex;
            return text.substring(tagEnd + 1);
         }
      }
   }

   /**
    * True when the text contains any knownTags entry, ignoring case; false for null or empty text.
    */
   private boolean hasKnownTag(String text) {
      boolean absent = false;
      boolean result;
      if(StringUtils.isEmpty(text)) {
         result = absent;
      } else {
         int i = 0;

         while(true) {
            if(i >= this.knownTags.length) {
               result = absent;
               break;
            }

            if(StringUtils.indexOfIgnoreCase(text, this.knownTags[i], 0) >= 0) {
               result = true;
               break;
            }

            ++i;
         }
      }

      return result;
   }

   /**
    * Splits a block at image markers. A part holding }--> starts with an image index, which goes
    * into an ImageNode in its own centred row, and any text after it forms a following text row. A
    * part without }--> is all text. Returns null for empty input.
    */
   private static List parseImageSegments(String text) {
      ArrayList nodes;
      if(StringUtils.isEmpty(text)) {
         nodes = null;
      } else {
         nodes = new ArrayList();
         String[] parts = StringUtils.split(text, "<!--{img:");

         for(int i = 0; i < parts.length; ++i) {
            if(!StringUtils.isEmpty(parts[i])) {
               ContainerNode textLine = new ContainerNode();
               textLine.depth = 0;
               textLine.lineNo = 15;
               textLine.endPos = 15;
               if(parts[i].contains("}-->")) {
                  String[] imageParts = StringUtils.split(parts[i], "}-->");
                  if(imageParts.length <= 0) {
                     continue;
                  }

                  ContainerNode imageLine = new ContainerNode();
                  imageLine.depth = 0;
                  imageLine.gravity = Gravity.CENTER;
                  ImageNode imageNode = new ImageNode();
                  // The text before }--> is parsed as an index, which the long-click listeners
                  // later resolve against the composer's renderItems.
                  imageNode.index = StringUtils.parseInt(imageParts[0]);
                  imageLine.addChild(imageNode);
                  nodes.add(imageLine);
                  // An image with no trailing text adds no text row, because continue skips the
                  // add below.
                  if(imageParts.length <= 1 || !StringUtils.isNotEmpty(imageParts[1])) {
                     continue;
                  }

                  TextNode textNode = new TextNode();
                  textNode.content = imageParts[1];
                  textNode.textSize = 17;
                  textNode.colorName = "default_grayblue";
                  textLine.addChild(textNode);
               } else {
                  TextNode textNode = new TextNode();
                  textNode.content = parts[i];
                  textNode.textSize = 17;
                  textNode.colorName = "default_grayblue";
                  textLine.addChild(textNode);
               }

               nodes.add(textLine);
            }
         }
      }

      return nodes;
   }

   @Override
   public final HtmlPage analysisPageTitle(ArticleSummary summary, HtmlPage page) {
      if(summary != null && page != null) {
         SplitNode titleNode;
         if(summary == null) {
            titleNode = null;
         } else {
            TextNode titleText = new TextNode();
            titleText.content = summary.title;
            TextNode sourceText = new TextNode();
            sourceText.content = summary.sourceName;
            titleNode = new SplitNode();
            titleNode.leftPart = titleText;
            titleNode.rightPart = sourceText;
         }

         titleNode.id = "article_title";
         if(summary != null) {
            ContainerNode container = new ContainerNode();
            container.gravity = Gravity.CENTER;
            container.addChild(titleNode);
            // Index 0 puts the title row above every line the page already has.
            page.getLines().add(0, container);
         }
      }

      return page;
   }

   @Override
   public final HtmlPage analysisPageComment(String articleId, List items, HtmlPage page) {
      // With an empty article id nothing is added, and a null page stays null because appendBlock
      // skips it.
      if(!TextUtils.isEmpty(articleId)) {
         ArticleListNode commentNode = new ArticleListNode();
         commentNode.id = "article_comment";
         commentNode.articleId = articleId;
         commentNode.items = items;
         page = appendBlock(commentNode, page);
      }

      return page;
   }

   @Override
   public final HtmlPage analysePollPage(QiquInfo pollInfo, HtmlPage page) {
      HtmlPage result = page;
      if(pollInfo != null) {
         SpacingNode pollNode = new SpacingNode();
         pollNode.id = "article_attitude";
         // The four vote counts are carried in the node's top, bottom, left and right fields.
         pollNode.top = pollInfo.diaoVotes;
         pollNode.bottom = pollInfo.aiVotes;
         pollNode.left = pollInfo.jianVotes;
         pollNode.right = pollInfo.kengVotes;
         result = appendBlock(pollNode, page);
      }

      return result;
   }

   @Override
   public final HtmlPage analyseSharePage(HtmlPage page) {
      return appendBlock(new DividerNode(), page);
   }

   public static HtmlPage appendEmptyBlock(HtmlPage page) {
      return appendBlock(new LineBreakNode(), page);
   }

   /**
    * Wraps the node in a new container row at the end of the page's lines; with a null page
    * nothing is added and null is returned.
    */
   public static HtmlPage appendBlock(HtmlNode node, HtmlPage page) {
      if(page != null) {
         ContainerNode container = new ContainerNode();
         container.addChild(node);
         page.getLines().add(container);
      }

      return page;
   }
}

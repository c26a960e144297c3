/*
 * Rewrites bracketed emoji names such as [smile] in a text as image tags and renders the result
 * with Html.fromHtml, using an HtmlImageGetter bound to the target view. Every resulting ImageSpan
 * is then swapped for an ImageDrawableSpan built from its bitmap, keeping the same range and
 * flags, before the text is set. The regex is built once per instance from the name list, and
 * getInstance creates that instance lazily on first use.
 */
package com.uc.framework.html;

import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.uc.util.base.string.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiHelper {
   private static EmojiHelper instance;
   /**
    * Emoji names recognised between square brackets; matching is exact and case-sensitive.
    */
   private String[] emojiNames = new String[]{"grin", "scream", "triumph", "kissing_face", "smirk", "satisfied", "sunglasses", "sleepy", "praise", "trample", "doge1", "doge2", "heart_eyes", "big_eyes", "thiking", "slap", "blush", "smile", "byebye", "throwup", "begging", "sob", "sleeping", "awkward", "screaming", "tittering", "despise", "nose", "candle", "plane", "dlam", "xjj_mengbi"};
   /**
    * Java runs field initialisers in order, so emojiNames is already set here; moving this line
    * above the array would build the pattern from null.
    */
   private Pattern emojiPattern = this.buildEmojiPattern();

   private EmojiHelper() {
   }

   public static EmojiHelper getInstance() {
      if(instance == null) {
         instance = new EmojiHelper();
      }

      return instance;
   }

   private Pattern buildEmojiPattern() {
      StringBuilder builder = new StringBuilder();
      builder.append("\\[(");
      int count = this.emojiNames.length;

      for(int i = 0; i < count; ++i) {
         builder.append(Pattern.quote(this.emojiNames[i]));
         builder.append("|");
      }

      // Swaps the trailing '|' for the closing group and bracket, giving
      // \[(\Qgrin\E|\Qscream\E|...)\].
      builder.replace(builder.length() - 1, builder.length(), ")\\]");
      return Pattern.compile(builder.toString());
   }

   private String replaceEmojiTags(String text) {
      String result;
      if(StringUtils.isEmpty(text)) {
         result = null;
      } else {
         Matcher matcher = this.emojiPattern.matcher(text);

         StringBuffer buffer;
         for(buffer = new StringBuffer(); matcher.find(); matcher.appendReplacement(buffer, "<img src=res://" + matcher.group(1) + ".png />")) {
            ;
         }

         matcher.appendTail(buffer);
         result = buffer.toString();
      }

      return result;
   }

   public final void setEmojiText(String text, TextView textView) {
      if(!StringUtils.isEmpty(text)) {
         if(textView != null) {
            SpannableStringBuilder builder = (SpannableStringBuilder)Html.fromHtml(this.replaceEmojiTags(text + " "), new HtmlImageGetter(textView), null);
            ImageSpan[] spans = builder.getSpans(0, builder.length(), ImageSpan.class);

            for(int i = 0; i < spans.length; ++i) {
               int spanEnd = builder.getSpanEnd(spans[i]);
               int spanStart = builder.getSpanStart(spans[i]);
               int spanFlags = builder.getSpanFlags(spans[i]);
               // Each span's drawable is cast to BitmapDrawable, so the image getter has to supply
               // that type or this throws.
               BitmapDrawable drawable = (BitmapDrawable)spans[i].getDrawable();
               ImageDrawableSpan span = new ImageDrawableSpan(this, textView.getContext(), drawable.getBitmap(), drawable);
               builder.removeSpan(spans[i]);
               builder.setSpan(span, spanStart, spanEnd, spanFlags);
            }

            textView.setText(builder);
         }
      }
   }
}

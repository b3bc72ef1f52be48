/*
 * Draws the cells of a quote table onto an Android Canvas. drawColoredItemCell looks at a
 * cell-type string and picks either the passed text or a field of an STKItem. It turns empty
 * markers into "--", chooses text and background colors from skin keys or fixed values, and fills
 * the cell. It then hands the text to a helper that lowers the font one unit at a time until the
 * text fits. For items that ConfigLoader.isFilteredItem accepts, numbers can instead be drawn as a
 * whole part beside a stacked fraction, and measurePairedText reports that layout's size without
 * drawing. All working state sits in static fields that each helper overwrites and the next one
 * reads, so calls must not overlap.
 */
package com.drateto.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import app.skin.util.ConfigLoader;
import app.skin.util.AmountFormatter;
import app.skin.util.DecimalMath;
import app.skin.util.SkinColorMapper;
import app.skin.util.SkinUtility;
import app.skin.util.StockItemUtils;
import app.theme.colors.TextKeys;

import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.NcIndicator;
import com.drateto.widget.listener.CellMetrics;

import java.math.BigDecimal;

/**
 * Every method is static and works through the scratch fields below, so a measurement left by one
 * call can be read by the next. The UPDN_PRICE_RANGE branch depends on this: it reads cellMetrics
 * right after measurePairedText fills it, and it reads totalWidth after drawing.
 */
public class StockCellPainter {
   /**
    * Scratch metrics that the UPDN_PRICE_RANGE branch passes to measurePairedText on each shrink
    * step, then reads width and height from.
    */
   private static CellMetrics cellMetrics = new CellMetrics();
   /**
    * Text paint used when the caller passes none. drawColoredItemCell resets it on every call and
    * then sets anti-aliasing and the requested size, so no color, alignment or shrunken size
    * carries over from the previous cell.
    */
   private static Paint fillPaint = new Paint();
   /**
    * Fill for the cell background. It is reset on every drawColoredItemCell call and given the
    * keyZ04 skin color, which most branches keep or replace before drawing the rectangle.
    */
   private static Paint backgroundPaint = new Paint();
   /**
    * Fill for the rounded inset box of the *SIMPLE cell types. It is never reset, so the FILL
    * style and anti-aliasing set by one branch stay for the next; only its color is chosen per
    * cell.
    */
   private static Paint borderPaint = new Paint();
   /**
    * Scratch value shared by drawPairedTextWithPrefix and measurePairedText. Each assigns it from
    * the parsed digits, scales it and reads it back within the same call.
    */
   private static BigDecimal scaledValue;
   /**
    * The one Rect that every measurement writes into. Several drawing paths read it later without
    * measuring again, so the order of getTextBounds calls matters: the last text measured decides
    * where the next text is placed vertically.
    */
   private static Rect textBounds = new Rect();
   /**
    * Two density-independent pixels expressed in device pixels, recomputed on every
    * drawColoredItemCell call; a display density of 3.0 gives 6.
    */
   private static int gapPx;
   /**
    * Width in pixels used by the last UPDN_PRICE_RANGE cell: the price part, the range part and
    * the textSize/10 space between them. It is public so a caller can read it right after that
    * draw.
    */
   public static int totalWidth;
   /**
    * Width and height of the denominator text (item.bidVolume), written by measureTextSizes and
    * read by the fraction layout.
    */
   private static int labelTextWidth;
   private static int labelTextHeight;
   /**
    * Width and height of the numerator text, written by measureTextSizes and read by the fraction
    * layout.
    */
   private static int valueTextWidth;
   private static int valueTextHeight;
   /**
    * Parses both strings as floats and maps their order to one of priceColor's three fixed colors.
    * Text that does not parse counts as 0, so a missing value compares as zero instead of
    * throwing. cur becomes priceColor's first argument and prev its second: compareColor("10.5",
    * "10") returns the color for a value above its reference.
    */
   public static int compareColor(String cur, String prev) {
      float current = 0.0F;
      float previous = 0.0F;

      try {
         previous = Float.parseFloat(cur);
      } catch (NumberFormatException ignored) {
      }

      try {
         current = Float.parseFloat(prev);
      } catch (NumberFormatException ignored) {
      }

      return priceColor(previous, current);
   }

   /**
    * Skin-based counterpart of priceColor. A price above the reference gives the keyDownTextGreen
    * skin color, a price below gives keyA07, and an equal price gives the neutral
    * keyQuotesProductAndTimeColor. Equal includes two zeros coming from unparsed text.
    */
   public static int trendColor(float price, float reference) {
      if (price > reference) {
         return SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen);
      } else if (price < reference) {
         return SkinUtility.getColor(TextKeys.keyA07);
      } else {
         return SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor);
      }
   }

   /**
    * Shorthand for drawFittedText with shrinking on. The paint must already be at textSize,
    * because the fitting loop measures with the paint's current size before it first lowers it.
    */
   private static void drawCentered(Canvas canvas, String text, float x, float y, float width, float height, float textSize, int align, Paint paint) {
      drawFittedText(canvas, text, x, y, width, height, textSize, align, paint, true);
   }

   /**
    * Same parsing as compareColor, but the result comes from trendColor's skin colors.
    * trendColorOf("9.8", "10") passes 9.8 as the price and 10 as the reference; 9.8 < 10 gives the
    * keyA07 color. The cell branches pass item.bidPrice first and the cell's own value second.
    */
   public static int trendColorOf(String cur, String prev) {
      float current = 0.0F;
      float previous = 0.0F;

      try {
         previous = Float.parseFloat(cur);
      } catch (NumberFormatException ignored) {
      }

      try {
         current = Float.parseFloat(prev);
      } catch (NumberFormatException ignored) {
      }

      return trendColor(previous, current);
   }

   /**
    * Draws text inside the box x..x+width, y..y+height. With isCenter true, it lowers the size one
    * unit at a time until the text's bounds fit both sides. The paint keeps the last size set, and
    * the loop stops before setting zero or less, so a whole-number start never goes below 1. With
    * isCenter false, nothing is measured: placement uses whatever the shared textBounds holds, so
    * the caller must measure this text with this paint just before.
    */
   private static void drawFittedText(Canvas canvas, String text, float x, float y, float width, float height, float textSize, int align, Paint paint, boolean isCenter) {
      // A null text draws nothing and leaves the paint untouched.
      if (text != null) {
         if (isCenter) {
            paint.getTextBounds(text, 0, text.length(), textBounds);

            while (textBounds.width() > width || textBounds.height() > height) {
               textSize--;
               if (textSize <= 0.0F) {
                  break;
               }

               paint.setTextSize(textSize);
               paint.getTextBounds(text, 0, text.length(), textBounds);
            }

            // Alignment code 3 anchors the text's left edge at x, code 5 anchors its right edge at
            // x + width, and any other code centers it on x + width/2.
            if (align == 3) {
               paint.setTextAlign(Align.LEFT);
               // The baseline is y + height/2 + boundsHeight/2 − bounds.bottom, which puts the
               // middle of the ink on the middle of the box. For height 40 and bounds 20 tall with
               // bottom 4, the baseline is y + 20 + 10 − 4 = y + 26, so the ink spans y + 10 to y
               // + 30. boundsHeight/2 is integer division, which drops half a pixel on odd
               // heights.
               canvas.drawText(text, x, y + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
            } else if (align == 5) {
               paint.setTextAlign(Align.RIGHT);
               canvas.drawText(text, x + width, y + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
            } else {
               paint.setTextAlign(Align.CENTER);
               canvas.drawText(text, x + width / 2.0F, y + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
            }
         } else if (align == 3) {
            paint.setTextAlign(Align.LEFT);
            canvas.drawText(text, x, y + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
         } else if (align == 5) {
            paint.setTextAlign(Align.RIGHT);
            canvas.drawText(text, x + width, y + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
         } else {
            paint.setTextAlign(Align.CENTER);
            canvas.drawText(text, x + width / 2.0F, y + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
         }
      }
   }

   /**
    * Variant of drawFittedText that, when isSample is true, fits a fixed four-character sample
    * instead of the real text. Every name drawn this way gets a size chosen by the box alone, so
    * names of different lengths in one column share one size.
    */
   private static void drawFittedSampleText(Canvas canvas, String text, float x, float y, float width, float height, float textSize, int align, Paint paint, boolean isCenter, boolean isSample) {
      if (text != null) {
         if (isCenter) {
            if (isSample) {
               // The sample is measured at the paint's current size, which the caller must already
               // have set to textSize.
               paint.getTextBounds("難難難難", 0, 4, textBounds);

               while (textBounds.width() > width || textBounds.height() > height) {
                  textSize--;
                  if (textSize <= 0.0F) {
                     break;
                  }

                  paint.setTextSize(textSize);
                  paint.getTextBounds("難難難難", 0, 4, textBounds);
               }
            } else {
               // Without the sample, the loop is the same as drawFittedText's: it shrinks until
               // the text itself fits.
               paint.getTextBounds(text, 0, text.length(), textBounds);

               while (textBounds.width() > width || textBounds.height() > height) {
                  textSize--;
                  if (textSize <= 0.0F) {
                     break;
                  }

                  paint.setTextSize(textSize);
                  paint.getTextBounds(text, 0, text.length(), textBounds);
               }
            }

            // Placement reads the bounds of whatever was fitted last. With isSample, the vertical
            // centering comes from the sample's bounds, not the name's, so every name drawn at one
            // size sits on the same baseline.
            if (align == 3) {
               paint.setTextAlign(Align.LEFT);
               canvas.drawText(text, x, y + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
            } else if (align == 5) {
               paint.setTextAlign(Align.RIGHT);
               canvas.drawText(text, x + width, y + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
            } else {
               paint.setTextAlign(Align.CENTER);
               canvas.drawText(text, x + width / 2.0F, y + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
            }
         } else if (align == 3) {
            paint.setTextAlign(Align.LEFT);
            canvas.drawText(text, x, y + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
         } else if (align == 5) {
            paint.setTextAlign(Align.RIGHT);
            canvas.drawText(text, x + width, y + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
         } else {
            paint.setTextAlign(Align.CENTER);
            canvas.drawText(text, x + width / 2.0F, y + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
         }
      }
   }

   /**
    * Fraction drawing with nothing placed in front of the whole part.
    */
   public static void drawPairedText(Canvas canvas, String digits, STKItem item, float x, float y, float width, float height, float textSize, Paint paint, int align) {
      drawPairedTextWithPrefix(canvas, digits, item, x, y, width, height, textSize, paint, align, null);
   }

   // Draws the integer part, followed by the fraction as a numerator over the item's denominator.
   public static void drawPairedTextWithPrefix(Canvas canvas, String digits, STKItem item, float x, float y, float width, float height, float textSize, Paint paint, int align, String prefix) {
      Bundle bd = item.metaData;

      try {
         // Parsing decides the layout. Text that is not a plain decimal, such as "--" or a number
         // with thousands separators, throws NumberFormatException and is drawn as ordinary fitted
         // text instead.
         scaledValue = new BigDecimal(digits);
      } catch (NumberFormatException e) {
         drawCentered(canvas, digits, x, y, width, height, textSize, align, paint);
         return;
      }

      // Here metaData must be non-null, since it is read without a check. A missing "E3" entry
      // scales by 1. A present entry must parse as a BigDecimal, because that parse is not inside
      // the try block.
      String rtBid = bd.containsKey("E3") ? bd.getString("E3") : "1";
      // Multiplies by the E3 factor before any layout, so the fraction that is drawn belongs to
      // the scaled value. Digits "1.5" with E3 "0.25" give 0.375.
      scaledValue = scaledValue.multiply(new BigDecimal(rtBid));
      // Removing trailing zeros makes scale() the count of significant fraction digits: "12.500"
      // becomes 12.5 with scale 1. A whole number like "1200" becomes 1.2E+3 with scale −2, which
      // toPlainString still prints as "1200".
      scaledValue = scaledValue.stripTrailingZeros();
      String plainDigits = scaledValue.toPlainString();
      // Spacing in pixels between the whole part, the divider and the column; textSize 24 gives 2.
      // It is taken from the starting size and keeps that value while the loop below shrinks the
      // text.
      int gap = (int)textSize / 10;
      // A scale of zero or below means no fraction digits remain, so the value is drawn as plain
      // text.
      if (scaledValue.scale() <= 0) {
         drawCentered(canvas, plainDigits, x, y, width, height, textSize, align, paint);
      } else {
         // The integer part without its sign. A zero integer part gives an empty string, so 0.375
         // draws only the fraction. intValue truncates toward zero, so −12.375 gives 12; any sign
         // must come in through prefix.
         String whole = "" + (scaledValue.intValue() != 0 ? Math.abs(scaledValue.intValue()) : "");
         if (prefix != null) {
            whole = prefix + whole;
         }

         // The last scale() characters of the plain string are exactly the fraction digits, with
         // leading zeros kept. For 12.05 this is "05", which parses as 5 over a divisor of 100,
         // and 5 × 8 / 100 prints "0.4" when the denominator is "8".
         String fraction = plainDigits.substring(plainDigits.length() - scaledValue.scale(), plainDigits.length());
         // Ten to the power of the fraction length turns the digit string back into its value:
         // "375" over 1000 is 0.375.
         BigDecimal divisor = new BigDecimal(10).pow(scaledValue.scale());
         // The fraction digits become a numerator over item.bidVolume, truncated toward
         // zero to two decimals (rounding mode 1 is BigDecimal.ROUND_DOWN). For "12.375" with
         // denominator "8", 375 × 8 / 1000 = 3.000, which prints "3", so the cell shows 12 with 3
         // over 8. For "0.333" with "8", 333 × 8 / 1000 = 2.664, which prints "2.66".
         String scaledFraction = new BigDecimal(fraction).multiply(new BigDecimal(item.bidVolume)).divide(divisor, 2, 1).stripTrailingZeros().toPlainString();
         // Measures the whole part first and then the numerator and denominator through
         // measureTextSizes. The three results together decide whether the current size fits.
         paint.getTextBounds(whole, 0, whole.length(), textBounds);
         int wholeWidth = textBounds.width();
         int wholeHeight = textBounds.height();
         int wholeBottom = textBounds.bottom;
         measureTextSizes(scaledFraction, item.bidVolume, paint);
         // The column is as wide as the wider of numerator and denominator, and as tall as both
         // stacked.
         int lowerWidth = valueTextWidth > labelTextWidth ? valueTextWidth : labelTextWidth;
         int lowerHeight = valueTextHeight + labelTextHeight;

         // Shrinks until the whole part, the column and two gaps fit the width and the stacked
         // column fits the height. The decrement sits inside the condition, so it runs only after
         // a failed fit. The loop ends without changing the paint once the size would reach zero.
         while ((wholeWidth + lowerWidth + gap * 2 > width || lowerHeight > height) && (textSize = textSize - 1.0F) > 0.0F) {
            paint.setTextSize(textSize);
            textBounds.setEmpty();
            paint.getTextBounds(whole, 0, whole.length(), textBounds);
            wholeWidth = textBounds.width();
            wholeHeight = textBounds.height();
            wholeBottom = textBounds.bottom;
            measureTextSizes(scaledFraction, item.bidVolume, paint);
            lowerWidth = valueTextWidth > labelTextWidth ? valueTextWidth : labelTextWidth;
            lowerHeight = valueTextHeight + labelTextHeight;
         }

         // Left layout: the whole part starts at x, and after two gaps comes the column. The
         // numerator baseline is gap pixels above the middle line, and the denominator baseline is
         // its own height plus gap below it, so the divider drawn at the middle falls between
         // them. With x 0, gap 2, wholeWidth 20 and lowerWidth 14, the column center is 20 + 7 + 4
         // = 31 and the divider runs from 24 to 38.
         if (align == 3) {
            paint.setTextAlign(Align.LEFT);
            canvas.drawText(whole, x, y + height / 2.0F + wholeHeight / 2 - wholeBottom, paint);
            paint.setTextAlign(Align.CENTER);
            float centerX = x + wholeWidth + lowerWidth / 2 + gap * 2;
            canvas.drawText(scaledFraction, centerX, y + height / 2.0F - gap, paint);
            canvas.drawText(item.bidVolume, centerX, y + height / 2.0F + labelTextHeight + gap, paint);
            // Divider thickness follows the final text size: size 24 gives a 2-pixel line. It is
            // set on the text paint itself, so that paint leaves this call with this stroke width.
            paint.setStrokeWidth((int)textSize / 10);
            canvas.drawLine(x + wholeWidth + 0 * gap + gap * 2, y + height / 2.0F, x + wholeWidth + 0 * gap + lowerWidth + gap * 2, y + height / 2.0F, paint);
         } else if (align == 5) {
            // Right layout: the column's right edge is at x + width, and the whole part ends two
            // gaps to its left. The numerator is lifted from the middle by textSize/10 instead of
            // by gap.
            paint.setTextAlign(Align.RIGHT);
            canvas.drawText(whole, x + width - lowerWidth - gap * 2, y + height / 2.0F + wholeHeight / 2 - wholeBottom, paint);
            paint.setTextAlign(Align.CENTER);
            canvas.drawText(scaledFraction, x + width - lowerWidth / 2, y + height / 2.0F - textSize / 10.0F, paint);
            canvas.drawText(item.bidVolume, x + width - lowerWidth / 2, y + height / 2.0F + labelTextHeight + gap, paint);
            paint.setStrokeWidth((int)textSize / 10);
            // Here the divider spans only the column width, from x + width − lowerWidth to x +
            // width.
            canvas.drawLine(x + width - lowerWidth, y + height / 2.0F, x + width, y + height / 2.0F, paint);
         } else {
            // Centered layout: the block of whole part plus column, wholeWidth + lowerWidth wide,
            // is centered on x + width/2. The whole part is shifted one gap left and the column
            // one gap right, so two gaps separate them.
            paint.setTextAlign(Align.LEFT);
            canvas.drawText(whole, x + width / 2.0F - (wholeWidth + lowerWidth) / 2 - gap, y + height / 2.0F + wholeHeight / 2 - wholeBottom, paint);
            paint.setTextAlign(Align.CENTER);
            canvas.drawText(scaledFraction, x + width / 2.0F + (wholeWidth + lowerWidth) / 2 - lowerWidth / 2 + gap, y + height / 2.0F - gap, paint);
            canvas.drawText(item.bidVolume, x + width / 2.0F + (wholeWidth + lowerWidth) / 2 - lowerWidth / 2 + gap, y + height / 2.0F + labelTextHeight + gap, paint);
            paint.setStrokeWidth((int)textSize / 10);
            canvas.drawLine(x + width / 2.0F - (wholeWidth + lowerWidth) / 2 + wholeWidth + 0 * gap + gap, y + height / 2.0F, x + width / 2.0F + (wholeWidth + lowerWidth) / 2 + 0 * gap + gap, y + height / 2.0F, paint);
         }
      }
   }

   /**
    * Measures the numerator into the valueText fields and the denominator into the labelText
    * fields. It leaves textBounds holding the denominator's bounds.
    */
   private static void measureTextSizes(String priceText, String labelText, Paint paint) {
      paint.getTextBounds(priceText, 0, priceText.length(), textBounds);
      valueTextHeight = textBounds.height();
      valueTextWidth = textBounds.width();
      paint.getTextBounds(labelText, 0, labelText.length(), textBounds);
      labelTextWidth = textBounds.width();
      labelTextHeight = textBounds.height();
   }

   /**
    * Sets the paint to maxTextSize, then lowers it one unit at a time until the text fits maxWidth
    * by maxHeight, and returns the size reached. Starting at 20 with a text that first fits at 17,
    * it returns 17 and leaves the paint at 17. When nothing fits, the returned value can reach
    * zero while the paint keeps the last positive size set.
    */
   public static float fitTextSize(String text, Paint paint, int maxWidth, int maxHeight, float maxTextSize) {
      paint.setTextSize(maxTextSize);

      for(paint.getTextBounds(text, 0, text.length(), textBounds); textBounds.width() > maxWidth || textBounds.height() > maxHeight; paint.getTextBounds(text, 0, text.length(), textBounds)) {
         --maxTextSize;
         if (maxTextSize <= 0.0F) {
            break;
         }

         paint.setTextSize(maxTextSize);
      }

      return maxTextSize;
   }

   /**
    * Measures at maxTextSize without shrinking and writes the sizes into m. It reuses the same
    * scaling and slicing as drawPairedTextWithPrefix so measured and drawn text match. Unlike the
    * drawing method, a null metaData is accepted here and scales by 1.
    */
   public static void measurePairedText(String digits, STKItem item, float maxTextSize, Paint paint, CellMetrics m, String prefix) {
      Bundle bd = item.metaData;
      String rtBid = "1";

      try {
         // Same parse as drawPairedTextWithPrefix, so both methods choose the same layout for the
         // same digits.
         scaledValue = new BigDecimal(digits);
      } catch (NumberFormatException e) {
         // Unparsable text is measured as one line at full size. height leaves out the part below
         // the baseline (bounds.bottom), while lineHeight keeps the full ink height.
         paint.setTextSize(maxTextSize);
         paint.getTextBounds(digits, 0, digits.length(), textBounds);
         m.reset();
         m.width = textBounds.width();
         m.height = textBounds.height() - textBounds.bottom;
         m.lineHeight = textBounds.height();
         return;
      }

      // The gap uses the integer part of maxTextSize/10, as in the drawing method, so both derive
      // the same spacing; 25 gives 2.
      int gap = (int)maxTextSize / 10;
      if (bd != null && bd.containsKey("E3")) {
         rtBid = bd.getString("E3");
      }

      scaledValue = scaledValue.multiply(new BigDecimal(rtBid));
      scaledValue = scaledValue.stripTrailingZeros();
      String plainDigits = scaledValue.toPlainString();
      // A whole number fills only the single-line fields: width is the text width, and height is
      // its ink above the baseline.
      if (scaledValue.scale() <= 0) {
         paint.setTextSize(maxTextSize);
         paint.getTextBounds(plainDigits, 0, plainDigits.length(), textBounds);
         m.reset();
         m.wholeWidth = textBounds.width();
         m.lineHeight = textBounds.height();
         m.wholeBottom = textBounds.bottom;
         m.width = m.wholeWidth;
         m.height = m.lineHeight - m.wholeBottom;
      } else {
         // Built the same way as the drawn whole part, prefix included, so the measured width
         // matches what is drawn.
         String whole = "" + (scaledValue.intValue() != 0 ? String.valueOf(Math.abs(scaledValue.intValue())) : "");
         if (prefix != null) {
            whole = prefix + whole;
         }

         String fraction = plainDigits.substring(plainDigits.length() - scaledValue.scale(), plainDigits.length());
         BigDecimal divisor = new BigDecimal(10).pow(scaledValue.scale());
         // The same truncated fraction as the drawing method: 12.375 over "8" gives "3".
         String scaledFraction = new BigDecimal(fraction).multiply(new BigDecimal(item.bidVolume)).divide(divisor, 2, 1).stripTrailingZeros().toPlainString();
         m.reset();
         paint.setTextSize(maxTextSize);
         paint.getTextBounds(whole, 0, whole.length(), textBounds);
         m.wholeWidth = textBounds.width();
         m.lineHeight = textBounds.height();
         m.wholeBottom = textBounds.bottom;
         paint.getTextBounds(scaledFraction, 0, scaledFraction.length(), textBounds);
         m.fractionHeight = textBounds.height();
         m.fractionWidth = textBounds.width();
         paint.getTextBounds(item.bidVolume, 0, item.bidVolume.length(), textBounds);
         m.denominatorHeight = textBounds.height();
         m.denominatorWidth = textBounds.width();
         // The column height here adds one gap between numerator and denominator, and the total
         // width adds two gaps. Whole 20, column 14 and gap 2 give a width of 38; height is the
         // taller of the whole line and the column.
         m.columnWidth = m.fractionWidth > m.denominatorWidth ? m.fractionWidth : m.denominatorWidth;
         m.columnHeight = m.fractionHeight + m.denominatorHeight + gap;
         m.width = m.wholeWidth + m.columnWidth + gap * 2;
         m.height = m.lineHeight > m.columnHeight ? m.lineHeight : m.columnHeight;
      }
   }

   /**
    * Plain text across left..right and top..bottom, fitted to the text itself rather than to a
    * sample.
    */
   public static void drawCell(Context ctx, float left, float top, float right, float bottom, Canvas canvas, float textSize, Paint paint, String text, int align) {
      drawSampledCell(ctx, left, top, right, bottom, canvas, textSize, paint, text, align, false);
   }

   /**
    * Sets the paint to textSize, shrinks it to fit, then draws. With isChSample, the size is
    * fitted to a ten-character sample rather than the text, so every code in a column of one width
    * gets the same size. Only alignment codes 5, 17 and 3 draw; any other code returns without
    * drawing.
    */
   public static void drawSampledCell(Context ctx, float left, float top, float right, float bottom, Canvas canvas, float textSize, Paint paint, String text, int align, boolean isChSample) {
      if (text != null) {
         paint.setTextSize(textSize);
         float width = right - left;
         float height = bottom - top;
         if (isChSample) {
            // The sample is measured at textSize, which was set just above.
            paint.getTextBounds("SSSSSSSSSS", 0, 10, textBounds);

            while (textBounds.width() > width || textBounds.height() > height) {
               --textSize;
               if (textSize <= 0.0F) {
                  break;
               }

               paint.setTextSize(textSize);
               paint.getTextBounds("SSSSSSSSSS", 0, 10, textBounds);
            }
         } else {
            paint.getTextBounds(text, 0, text.length(), textBounds);

            while (textBounds.width() > width || textBounds.height() > height) {
               --textSize;
               if (textSize <= 0.0F) {
                  break;
               }

               paint.setTextSize(textSize);
               paint.getTextBounds(text, 0, text.length(), textBounds);
            }
         }

         if (align == 5) {
            // In display mode 3 with pendingFlag off, sampled text is placed lower. The baseline
            // reference moves from half to four-fifths of the cell height, and the bounds term
            // from one half to four-fifths of the text height.
            if (isChSample && AppSettings.showMode == 3 && !AppSettings.pendingFlag) {
               paint.setTextAlign(Align.RIGHT);
               canvas.drawText(text, right, top + 4.0F * height / 5.0F + 4 * textBounds.height() / 5 - textBounds.bottom, paint);
            } else {
               paint.setTextAlign(Align.RIGHT);
               canvas.drawText(text, right, top + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
            }
         } else if (align == 17) {
            // In that mode, centered sampled text also moves right: its center sits at four-fifths
            // of the width instead of half, while the bounds term stays at one half.
            if (isChSample && AppSettings.showMode == 3 && !AppSettings.pendingFlag) {
               paint.setTextAlign(Align.CENTER);
               canvas.drawText(text, left + 4.0F * width / 5.0F, top + 4.0F * height / 5.0F + textBounds.height() / 2 - textBounds.bottom, paint);
            } else {
               paint.setTextAlign(Align.CENTER);
               canvas.drawText(text, left + width / 2.0F, top + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
            }
         } else if (align == 3) {
            if (isChSample && AppSettings.showMode == 3 && !AppSettings.pendingFlag) {
               paint.setTextAlign(Align.LEFT);
               canvas.drawText(text, left, top + 4.0F * height / 5.0F + 4 * textBounds.height() / 5 - textBounds.bottom, paint);
            } else {
               paint.setTextAlign(Align.LEFT);
               canvas.drawText(text, left, top + height / 2.0F + textBounds.height() / 2 - textBounds.bottom, paint);
            }
         }
      }
   }

   /**
    * Convenience form with colors set to null. Only DESCRIPTION reads colors, and with null it
    * draws nothing.
    */
   public static void drawItemCell(Context ctx, STKItem item, String text, String cellType, float left, float top, float right, float bottom, Canvas canvas, float textSize, int align, Paint paint) {
      drawColoredItemCell(ctx, item, text, cellType, left, top, right, bottom, canvas, textSize, align, paint, null);
   }

   /**
    * Draws one cell chosen by cellType. Each branch takes the passed text or, when that is null,
    * an item field. It replaces empty markers with "--", picks colors, fills the background and
    * draws through the fitting helpers. Types are compared as exact strings, so an unknown type
    * draws nothing. Several branches read item fields without a null check, and for those item
    * must be non-null.
    */
   public static void drawColoredItemCell(Context ctx, STKItem item, String text, String cellType, float left, float top, float right, float bottom, Canvas canvas, float textSize, int align, Paint paint, int[] colors) {
      float width = right - left;
      float height = bottom - top;
      gapPx = (int)(ctx.getResources().getDisplayMetrics().density * 2.0F);
      // Both shared paints are reset first, so alignment, stroke width or a shrunken size from the
      // previous cell do not carry over.
      fillPaint.reset();
      backgroundPaint.reset();
      backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
      // Flag value 1 is Paint.ANTI_ALIAS_FLAG; setFlags replaces every flag with it.
      fillPaint.setFlags(1);
      // Preset because the fitting helpers start measuring at the paint's current size, so they
      // begin from textSize.
      fillPaint.setTextSize(textSize);
      // No type given: plain fitted text, in the caller's paint when there is one, otherwise in
      // fillPaint.
      if (cellType == null) {
         if (paint == null) {
            drawCell(ctx, left, top, right, bottom, canvas, textSize, fillPaint, text, align);
         } else {
            drawCell(ctx, left, top, right, bottom, canvas, textSize, paint, text, align);
         }

      } else if (cellType.equals("DEAL")) {
         // DEAL: the value is the passed text, or item.changeAmount when none is passed.
         String deal = text;
         // A null item shows "--" in keyA08 on the default background.
         if (item == null) {
            fillPaint.setColor(SkinUtility.getColor(TextKeys.keyA08));
            backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
            deal = "--";
         } else {
            if (text == null) {
               deal = item.changeAmount;
            }

            // Null, "0" and "--" all count as no value and end as "--" in the neutral color.
            if (deal != null && !deal.equals("0") && !deal.equals("--")) {
               // A value equal to item.tradeStatus gets keyZ06 on a keyZ01 background. A value
               // equal to item.tickSize gets keyZ06 on the keyDownTextGreen background.
               // tradeStatus is tested first, so it wins when both match. Any other value is
               // colored by trendColorOf(bidPrice, value) on the default background.
               if (item.tradeStatus != null && item.tradeStatus.equals(deal)) {
                  fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
                  backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ01));
               } else if (item.tickSize != null && item.tickSize.equals(deal)) {
                  fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
                  backgroundPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
               } else {
                  fillPaint.setColor(trendColorOf(item.bidPrice, deal));
               }

               // Formatting comes after the color choice, so the equality and trend tests above
               // use the raw string.
               deal = AmountFormatter.formatDecimals(item.marketType, deal);
            } else {
               fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
               backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
               deal = "--";
            }
         }

         // The background is filled before the text, so the text is drawn on top.
         canvas.drawRect(left, top, right, bottom, backgroundPaint);
         // For items that ConfigLoader.isFilteredItem accepts, the value goes through
         // drawPairedText and may show as a whole part plus a fraction. "--" fails that method's
         // parse and still draws as plain text.
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            drawPairedText(canvas, deal, item, left, top, width, height, textSize, fillPaint, align);
         } else {
            drawCentered(canvas, deal, left, top, width, height, textSize, align, fillPaint);
         }

      } else if (cellType.equals("CODE")) {
         // CODE: fitted to the ten-character sample in drawSampledCell, using the caller's paint
         // as given rather than fillPaint.
         drawSampledCell(ctx, left, top, right, bottom, canvas, textSize, paint, text, align, true);
      } else if (cellType.equals("UPDN_PRICE")) {
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         // UPDN_PRICE: item.helpText, or the passed text, holds a direction marker, while the
         // number shown comes from item.errorText.
         String upDnPrice = text;
         String sign = "";
         if (item == null) {
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
            sign = "";
            upDnPrice = "--";
         } else {
            if (text == null) {
               upDnPrice = item.helpText;
            }

            // The markers "=" and "!" and a null marker show "--" in the neutral color. "+" or "*"
            // gives the prefix "+", "-" or "/" gives "-", and any other marker adds no sign.
            if (upDnPrice != null && !upDnPrice.equals("=") && !upDnPrice.equals("!")) {
               fillPaint.setColor(trendColorOf(item.bidPrice, item.changeAmount));
               if (!upDnPrice.equals("+") && !upDnPrice.equals("*")) {
                  if (upDnPrice.equals("-") || upDnPrice.equals("/")) {
                     sign = "-";
                  }
               } else {
                  sign = "+";
               }

               // The sign goes in front of the formatted errorText here and is also passed to the
               // fraction drawer as prefix. BigDecimal accepts a leading sign, so "+12.375"
               // parses. The drawer then uses the prefix in place of the dropped sign and draws
               // "+12" beside 3 over the denominator when that is "8".
               upDnPrice = sign + AmountFormatter.formatDecimals(item.marketType, item.errorText);
            } else {
               fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
               sign = "";
               upDnPrice = "--";
            }
         }

         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            drawPairedTextWithPrefix(canvas, upDnPrice, item, left, top, width, height, textSize, fillPaint, align, sign);
         } else {
            drawCentered(canvas, upDnPrice, left, top, width, height, textSize, align, fillPaint);
         }

      } else if (cellType.equals("RANGE")) {
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         // RANGE: item.hintText or the passed text; null or "0" shows "--".
         String range = text;
         if (item == null) {
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
            range = "--";
         } else {
            if (text == null) {
               range = item.hintText;
            }

            if (range != null && !range.equals("0")) {
               // The trend color needs both bidPrice and changeAmount; if either is missing, the
               // neutral color is used.
               fillPaint.setColor(item.bidPrice == null || item.changeAmount == null ? SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor) : trendColorOf(item.bidPrice, item.changeAmount));
            } else {
               fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
               range = "--";
            }
         }

         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         drawCentered(canvas, range, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("FLAP")) {
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         // FLAP: item.labelText or the passed text; null or "0" shows "--".
         String flap = text;
         if (item == null) {
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
            flap = "--";
         } else {
            if (text == null) {
               flap = item.labelText;
            }

            if (flap == null || flap.equals("0")) {
               fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
               flap = "--";
            }

            // This assignment runs for every non-null item, so a FLAP value is always drawn in the
            // neutral color, whichever branch ran above.
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
         }

         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         drawCentered(canvas, flap, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("VOLUME")) {
         fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         // VOLUME starts as "--", which is what a null item shows.
         String volume = "--";
         if (item != null) {
            volume = text;
            if (text == null) {
               // For type code "ZZ" the volume cell shows item.prevClose instead of item.limitDown.
               if (item.stockCode != null && item.stockCode.equals("ZZ")) {
                  fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
                  volume = item.prevClose;
               } else {
                  fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
                  volume = item.limitDown;
               }
            }

            // An empty value ends in keyZ06, and formatVolumeText returns "--" for it as well.
            if (volume == null || volume.equals("0")) {
               fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
               volume = "--";
            }

            // item.displayTitle is passed as formatVolumeText's divisor, which is used only for
            // market "06".
            volume = formatVolumeText(ctx, volume, item.marketType, item.stockCode, item.displayTitle);
         }

         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         drawCentered(canvas, volume, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("BUY")) {
         // BUY: item.prevClose or the passed text; null, "0" and "--" show "--" in the neutral
         // color.
         String buy = text;
         if (item == null) {
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
            backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
            buy = "--";
         } else {
            if (text == null) {
               buy = item.prevClose;
            }

            if (buy != null && !buy.equals("0") && !buy.equals("--")) {
               // For stock code "ZZ", a present value is hidden: the cell shows "--" in the fixed
               // color -879104.
               if (item.stockCode != null && item.stockCode.equals("ZZ")) {
                  fillPaint.setColor(-879104);
                  backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
                  buy = "--";
               } else {
                  // Same color rules as DEAL: a tradeStatus match first, then a tickSize match,
                  // otherwise trendColorOf with bidPrice on the default background.
                  if (item.tradeStatus != null && item.tradeStatus.equals(buy)) {
                     fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
                     backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ01));
                  } else if (item.tickSize != null && item.tickSize.equals(buy)) {
                     fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
                     backgroundPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
                  } else {
                     fillPaint.setColor(trendColorOf(item.bidPrice, buy));
                     backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
                  }

                  buy = AmountFormatter.formatDecimals(item.marketType, buy);
               }
            } else {
               fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
               backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
               buy = "--";
            }
         }

         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            drawPairedText(canvas, buy, item, left, top, width, height, textSize, fillPaint, align);
         } else {
            drawCentered(canvas, buy, left, top, width, height, textSize, align, fillPaint);
         }

      } else if (cellType.equals("SELL")) {
         // SELL: item.changeRate or the passed text, handled exactly like BUY, including the "ZZ"
         // rule.
         String sell = text;
         if (item == null) {
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
            backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
            sell = "--";
         } else {
            if (text == null) {
               sell = item.changeRate;
            }

            if (sell != null && !sell.equals("0") && !sell.equals("--")) {
               if (item.stockCode != null && item.stockCode.equals("ZZ")) {
                  fillPaint.setColor(-879104);
                  backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
                  sell = "--";
               } else {
                  if (item.tradeStatus != null && item.tradeStatus.equals(sell)) {
                     fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
                     backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ01));
                  } else if (item.tickSize != null && item.tickSize.equals(sell)) {
                     fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
                     backgroundPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
                  } else {
                     fillPaint.setColor(trendColorOf(item.bidPrice, sell));
                     backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
                  }

                  sell = AmountFormatter.formatDecimals(item.marketType, sell);
               }
            } else {
               fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
               backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
               sell = "--";
            }
         }

         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            drawPairedText(canvas, sell, item, left, top, width, height, textSize, fillPaint, align);
         } else {
            drawCentered(canvas, sell, left, top, width, height, textSize, align, fillPaint);
         }

      } else if (cellType.equals("OPEN")) {
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         // OPEN: item.limitUp or the passed text, colored by trendColorOf with bidPrice first.
         String open = text;
         if (item == null) {
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
            open = "--";
         } else {
            if (text == null) {
               open = item.limitUp;
            }

            // Formatting runs before the empty check, so the check compares the formatted string
            // with "0" and "--", and a kept value is formatted a second time.
            open = AmountFormatter.formatDecimals(item.marketType, open);
            if (open != null && !open.equals("0") && !open.equals("--")) {
               fillPaint.setColor(trendColorOf(item.bidPrice, open));
               open = AmountFormatter.formatDecimals(item.marketType, open);
            } else {
               fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
               open = "--";
            }
         }

         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            drawPairedText(canvas, open, item, left, top, width, height, textSize, fillPaint, align);
         } else {
            drawCentered(canvas, open, left, top, width, height, textSize, align, fillPaint);
         }

      } else if (cellType.equals("YCLOSE")) {
         // YCLOSE shows item.bidPrice, the field every other price cell passes as trendColorOf's
         // first argument, and it is always drawn in the neutral color.
         fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         String yclose = "--";
         if (item != null) {
            yclose = text;
            if (text == null) {
               yclose = item.bidPrice;
            }

            yclose = AmountFormatter.formatDecimals(item.marketType, yclose);
            if (yclose != null && !yclose.equals("0") && !yclose.equals("--")) {
               yclose = AmountFormatter.formatDecimals(item.marketType, yclose);
            } else {
               yclose = "--";
            }
         }

         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            drawPairedText(canvas, yclose, item, left, top, width, height, textSize, fillPaint, align);
         } else {
            drawCentered(canvas, yclose, left, top, width, height, textSize, align, fillPaint);
         }

      } else if (cellType.equals("HI")) {
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         // HI: item.totalVolume or the passed text, with the same formatting, empty check and
         // trend coloring as OPEN.
         String hi = text;
         if (item == null) {
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
            hi = "--";
         } else {
            if (text == null) {
               hi = item.totalVolume;
            }

            hi = AmountFormatter.formatDecimals(item.marketType, hi);
            if (hi != null && !hi.equals("0") && !hi.equals("--")) {
               fillPaint.setColor(trendColorOf(item.bidPrice, hi));
               hi = AmountFormatter.formatDecimals(item.marketType, hi);
            } else {
               fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
               hi = "--";
            }
         }

         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            drawPairedText(canvas, hi, item, left, top, width, height, textSize, fillPaint, align);
         } else {
            drawCentered(canvas, hi, left, top, width, height, textSize, align, fillPaint);
         }

      } else if (cellType.equals("LOW")) {
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         // LOW: item.totalAmount or the passed text, handled like HI.
         String low = text;
         if (item == null) {
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
            low = "--";
         } else {
            if (text == null) {
               low = item.totalAmount;
            }

            low = AmountFormatter.formatDecimals(item.marketType, low);
            if (low != null && !low.equals("0") && !low.equals("--")) {
               fillPaint.setColor(trendColorOf(item.bidPrice, low));
               low = AmountFormatter.formatDecimals(item.marketType, low);
            } else {
               fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
               low = "--";
            }
         }

         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            drawPairedText(canvas, low, item, left, top, width, height, textSize, fillPaint, align);
         } else {
            drawCentered(canvas, low, left, top, width, height, textSize, align, fillPaint);
         }

      } else if (cellType.equals("DATE")) {
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
         // With no passed text, joins item.highPrice, item.lowPrice and item.closePrice with
         // colons and uses "00" for any that is missing. "9", null and "5" give "9:00:5"; present
         // parts are not padded.
         if (text == null) {
            String h = item == null ? null : item.highPrice;
            String m = item == null ? null : item.lowPrice;
            String s = item == null ? null : item.closePrice;
            text = (h == null ? "00" : h) + ":" + (m == null ? "00" : m) + ":" + (s == null ? "00" : s);
         }

         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         drawCentered(canvas, text, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("CB_VOLUME")) {
         // CB_VOLUME: item.extraInfo or the passed text, run through formatVolumeText and always
         // drawn in the neutral color.
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
         String vlm;
         if (item == null) {
            vlm = "--";
         } else {
            vlm = text;
            if (text == null) {
               vlm = item.extraInfo;
            }

            vlm = formatVolumeText(ctx, vlm, item.marketType, item.stockCode, item.displayTitle);
         }

         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         drawCentered(canvas, vlm, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("CS_VOLUME")) {
         // CS_VOLUME: item.remark or the passed text, handled like CB_VOLUME.
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
         String vlm;
         if (item == null) {
            vlm = "--";
         } else {
            vlm = text;
            if (text == null) {
               vlm = item.remark;
            }

            vlm = formatVolumeText(ctx, vlm, item.marketType, item.stockCode, item.displayTitle);
         }

         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         drawCentered(canvas, vlm, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("STARTDAY")) {
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         // The color comes from item.startDayFlag: "0" gives keyDownTextGreen, "1" the fixed color
         // -65536, null keyZ06, and any other value the neutral color.
         if (item == null) {
            fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         } else if (item.startDayFlag == null) {
            fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         } else if (item.startDayFlag.equals("0")) {
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
         } else if (item.startDayFlag.equals("1")) {
            fillPaint.setColor(-65536);
         } else {
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
         }

         String vlm;
         if (item == null) {
            fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
            vlm = "--";
         } else {
            vlm = text;
            if (text == null) {
               vlm = item.sector;
            }

            // An empty sector value overrides the flag color with keyZ06.
            if (vlm == null || vlm.equals("0") || vlm.equals("--")) {
               fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
            }

            vlm = formatVolumeText(ctx, vlm, item.marketType, item.stockCode, item.displayTitle);
         }

         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         drawCentered(canvas, vlm, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("ADV_PRICE")) {
         // ADV_PRICE: StockItemUtils.calcUnitCost runs on the item before item.groupName is read.
         // This branch dereferences item without a null check and fills no background.
         StockItemUtils.calcUnitCost(item);
         String advPrice = text;
         if (text == null) {
            advPrice = item.groupName;
         }

         if (advPrice != null && !advPrice.equals("0") && !advPrice.equals("--")) {
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
         } else {
            fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
            advPrice = "--";
         }

         drawCentered(canvas, advPrice, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("INSIDE")) {
         // INSIDE: item.iconUrl or the passed text. A present value is drawn in keyDownTextGreen
         // and an empty one in keyZ06. item must be non-null, because the formatVolumeText
         // arguments read its fields.
         String vlm = text;
         if (text == null) {
            vlm = item.iconUrl;
         }

         if (vlm != null && !vlm.equals("0") && !vlm.equals("--")) {
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
         } else {
            fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         }

         vlm = formatVolumeText(ctx, vlm, item.marketType, item.stockCode, item.displayTitle);
         drawCentered(canvas, vlm, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("OUTSIDE")) {
         // OUTSIDE: item.linkUrl or the passed text, drawn in the fixed color -65536 when present;
         // otherwise as INSIDE.
         String vlm = text;
         if (text == null) {
            vlm = item.linkUrl;
         }

         if (vlm != null && !vlm.equals("0") && !vlm.equals("--")) {
            fillPaint.setColor(-65536);
         } else {
            fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         }

         vlm = formatVolumeText(ctx, vlm, item.marketType, item.stockCode, item.displayTitle);
         drawCentered(canvas, vlm, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("NAME")) {
         // NAME: the default color is keyEditTextColor and stays when warningFlag is null or "0".
         // A warning with an empty or null fontTag gives -65536; otherwise fontTag is read as a
         // bit set.
         int textColor = SkinColorMapper.getSkinColor(TextKeys.keyEditTextColor);
         if (item != null) {
            if (item.warningFlag == null || item.warningFlag.equals("0")) {
               String market = item.marketType;
            } else if (item.fontTag == null || item.fontTag.equals("")) {
               textColor = -65536;
            } else {
               // -1 marks a fontTag that does not parse. The test below needs a value of zero or
               // more, so such a tag keeps the default color.
               long statusBits = -1L;

               try {
                  statusBits = Long.parseLong(item.fontTag);
               } catch (Exception ignored) {
               }

               // Red when the status parses and none of the bits 0x80, 0x100 and 0x200 is set.
               if (statusBits >= 0L && (128L & statusBits) <= 0L && (256L & statusBits) <= 0L && (512L & statusBits) <= 0L) {
                  textColor = -65536;
               }
            }
         }

         // A caller's paint already set to -256 keeps that color; any other caller color is
         // replaced by the computed one.
         if (paint != null) {
            if (paint.getColor() != -256) {
               paint.setColor(textColor);
            }
         } else {
            fillPaint.setColor(textColor);
         }

         if (item != null) {
            // Without tagList, the cell shows one line: item.amount when present, else
            // item.itemId. An item whose itemId is "NTDD" and that has an amount gets a fixed
            // label instead.
            if (item.tagList == null) {
               String name = null;
               if (item.amount == null) {
                  name = item.itemId;
               } else if (item.itemId.equals("NTDD")) {
                  name = "台匯(TPFI)";
               } else {
                  name = item.amount;
               }

               // With altName set, or with a caller's paint, the name is fitted to its own length.
               // Only the fillPaint case without altName is fitted to the four-character sample.
               if (item.altName != null) {
                  if (paint != null) {
                     paint.setTextSize(textSize);
                     drawCentered(canvas, name, left, top, width, height, textSize, align, paint);
                  } else {
                     drawCentered(canvas, name, left, top, width, height, textSize, align, fillPaint);
                  }
               } else if (paint != null) {
                  paint.setTextSize(textSize);
                  drawCentered(canvas, name, left, top, width, height, textSize, align, paint);
               } else {
                  drawFittedSampleText(canvas, name, left, top, width, height, textSize, align, fillPaint, true, true);
               }
            } else {
               // Two-line layout from tagList[0] and tagList[1], so tagList must hold at least two
               // strings. The size is fitted against the sample so that one line fits the width
               // and two stacked lines fit the height.
               fillPaint.setTextSize(textSize);
               fillPaint.getTextBounds("難難難難", 0, 4, textBounds);
               int zh = textBounds.width();
               int en = textBounds.height();
               // The second measurement uses the same sample, so zh stays the sample width and
               // tpfi equals en.
               fillPaint.getTextBounds("難難難難", 0, 4, textBounds);
               if (textBounds.width() > zh) {
                  zh = textBounds.width();
               }

               int tpfi = textBounds.height();

               // Lowers fillPaint's size until the sample fits as two stacked lines. For a cell 60
               // high, a sample 28 high fits (56); at 31 high it would not (62).
               while (zh > width || en + tpfi > height) {
                  --textSize;
                  fillPaint.setTextSize(textSize);
                  fillPaint.getTextBounds("難難難難", 0, 4, textBounds);
                  zh = textBounds.width();
                  en = textBounds.height();
                  fillPaint.getTextBounds("難難難難", 0, 4, textBounds);
                  if (textBounds.width() > zh) {
                     zh = textBounds.width();
                  }

                  tpfi = textBounds.height();
               }

               // The first line is centered on the quarter height and the second on the
               // three-quarter height, using drawFittedText's bounds formula. Codes 3 and 5 anchor
               // at left and at left + width; other codes center.
               if (align == 3) {
                  if (paint != null) {
                     // The caller's paint is given the fitted size here, because the loop resized
                     // only fillPaint.
                     paint.setTextSize(textSize);
                     paint.setTextAlign(Align.LEFT);
                     paint.getTextBounds(item.tagList[0], 0, item.tagList[0].length(), textBounds);
                     canvas.drawText(item.tagList[0], left, top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                  } else {
                     fillPaint.setTextAlign(Align.LEFT);
                     fillPaint.getTextBounds(item.tagList[0], 0, item.tagList[0].length(), textBounds);
                     canvas.drawText(item.tagList[0], left, top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, fillPaint);
                  }

                  // Bounds for the second line always come from fillPaint, which carries the
                  // fitted size even when the line is drawn with the caller's paint.
                  fillPaint.getTextBounds(item.tagList[1], 0, item.tagList[1].length(), textBounds);
                  // In display mode 3 with pendingFlag off, the second line drops 2 more pixels.
                  if (AppSettings.showMode == 3 && !AppSettings.pendingFlag) {
                     if (paint != null) {
                        canvas.drawText(item.tagList[1], left, top + 3.0F * height / 4.0F + textBounds.height() / 2 - textBounds.bottom + 2, paint);
                     } else {
                        canvas.drawText(item.tagList[1], left, top + 3.0F * height / 4.0F + textBounds.height() / 2 - textBounds.bottom + 2, fillPaint);
                     }
                  } else if (paint != null) {
                     canvas.drawText(item.tagList[1], left, top + 3.0F * height / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                  } else {
                     canvas.drawText(item.tagList[1], left, top + 3.0F * height / 4.0F + textBounds.height() / 2 - textBounds.bottom, fillPaint);
                  }
               } else if (align == 5) {
                  if (paint != null) {
                     paint.setTextSize(textSize);
                     paint.setTextAlign(Align.RIGHT);
                     paint.getTextBounds(item.tagList[0], 0, item.tagList[0].length(), textBounds);
                     canvas.drawText(item.tagList[0], left + width, top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                  } else {
                     fillPaint.setTextAlign(Align.RIGHT);
                     fillPaint.getTextBounds(item.tagList[0], 0, item.tagList[0].length(), textBounds);
                     canvas.drawText(item.tagList[0], left + width, top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, fillPaint);
                  }

                  fillPaint.getTextBounds(item.tagList[1], 0, item.tagList[1].length(), textBounds);
                  if (AppSettings.showMode == 3 && !AppSettings.pendingFlag) {
                     if (paint != null) {
                        canvas.drawText(item.tagList[1], left + width, top + 3.0F * height / 4.0F + textBounds.height() / 2 - textBounds.bottom + 2, paint);
                     } else {
                        canvas.drawText(item.tagList[1], left + width, top + 3.0F * height / 4.0F + textBounds.height() / 2 - textBounds.bottom + 2, fillPaint);
                     }
                  } else if (paint != null) {
                     canvas.drawText(item.tagList[1], left + width, top + 3.0F * height / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                  } else {
                     canvas.drawText(item.tagList[1], left + width, top + 3.0F * height / 4.0F + textBounds.height() / 2 - textBounds.bottom, fillPaint);
                  }
               } else {
                  if (paint != null) {
                     paint.setTextSize(textSize);
                     paint.setTextAlign(Align.CENTER);
                     paint.getTextBounds(item.tagList[0], 0, item.tagList[0].length(), textBounds);
                     canvas.drawText(item.tagList[0], left + width / 2.0F, top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                  } else {
                     fillPaint.setTextAlign(Align.CENTER);
                     fillPaint.getTextBounds(item.tagList[0], 0, item.tagList[0].length(), textBounds);
                     canvas.drawText(item.tagList[0], left + width / 2.0F, top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, fillPaint);
                  }

                  fillPaint.getTextBounds(item.tagList[1], 0, item.tagList[1].length(), textBounds);
                  if (AppSettings.showMode == 3 && !AppSettings.pendingFlag) {
                     if (paint != null) {
                        canvas.drawText(item.tagList[1], left + width / 2.0F, top + 3.0F * height / 4.0F + textBounds.height() / 2 - textBounds.bottom + 2, paint);
                     } else {
                        canvas.drawText(item.tagList[1], left + width / 2.0F, top + 3.0F * height / 4.0F + textBounds.height() / 2 - textBounds.bottom + 2, fillPaint);
                     }
                  } else if (paint != null) {
                     canvas.drawText(item.tagList[1], left + width / 2.0F, top + 3.0F * height / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                  } else {
                     canvas.drawText(item.tagList[1], left + width / 2.0F, top + 3.0F * height / 4.0F + textBounds.height() / 2 - textBounds.bottom, fillPaint);
                  }
               }
            }
         }
      } else if (cellType.equals("SIMPLE_VOLUME")) {
         // SIMPLE_VOLUME: the passed text through formatVolumeText, with no background; item must
         // be non-null.
         if (paint == null) {
            drawCentered(canvas, formatVolumeText(ctx, text, item.marketType, item.stockCode, item.displayTitle), left, top, width, height, textSize, align, fillPaint);
         } else {
            drawCentered(canvas, formatVolumeText(ctx, text, item.marketType, item.stockCode, item.displayTitle), left, top, width, height, textSize, align, paint);
         }
      } else if (cellType.equals("TOTAL_VOLUME")) {
         // TOTAL_VOLUME wraps the formatted text in parentheses, so an empty value gives "(--)".
         String totalText = String.format("(%s)", formatVolumeText(ctx, text, item.marketType, item.stockCode, item.displayTitle));
         if (paint == null) {
            drawCentered(canvas, totalText, left, top, width, height, textSize, align, fillPaint);
         } else {
            drawCentered(canvas, totalText, left, top, width, height, textSize, align, paint);
         }
      } else if (cellType.equals("DESCRIPTION")) {
         // DESCRIPTION needs both colors and a caller's paint; with null colors nothing is drawn.
         if (colors == null) {
            return;
         }

         // The text is split into segments on commas, and colors[i] colors texts[i], so colors
         // must not be longer than the segment list. The size is fitted once for the whole text,
         // commas included, and every segment is drawn at that size.
         String[] texts = text.split(",");
         textSize = fitTextSize(text, paint, (int)width, (int)height, textSize);
         paint.setTextSize(textSize);
         paint.setTextAlign(Align.LEFT);
         paint.getTextBounds(text, 0, text.length(), textBounds);
         int textHeight = textBounds.height();
         // The run starts at left for code 3, at right minus the whole text's width for code 5,
         // and otherwise centered on the cell using that same whole width.
         float cursorX = align == 3 ? left : (align == 5 ? right - textBounds.width() : (left + right) / 2.0F - textBounds.width() / 2);

         // A color of -1 skips the matching segment.
         for(int i = 0; i < colors.length; ++i) {
            if (colors[i] != -1) {
               paint.setColor(colors[i]);
               paint.setTextSize(textSize);
               paint.getTextBounds(texts[i], 0, texts[i].length(), textBounds);
               // Drawn without fitting again. The vertical position relies on the bounds of
               // texts[i] measured just above, and the box is the segment's own width.
               drawFittedText(canvas, texts[i], cursorX, top, (float)textBounds.width(), height, textSize, 3, paint, false);
               // Advance past the segment plus textSize/10; at size 30 that is 3 pixels.
               cursorX = cursorX + (float)textBounds.width() + textSize / 10.0F;
               // A comma in keyZ06 follows each drawn segment except the last. It is placed with
               // the whole text's height, so the commas share the segments' line.
               if (i < texts.length - 1) {
                  paint.getTextBounds(",", 0, 1, textBounds);
                  paint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
                  paint.setTextAlign(Align.LEFT);
                  canvas.drawText(",", cursorX, top + height / 2.0F + textHeight / 2 - textBounds.bottom, paint);
                  cursorX = cursorX + textBounds.width() + textSize / 10.0F;
               }
            }
         }
      } else if (cellType.equals("UPDN_PRICE_RANGE")) {
         // UPDN_PRICE_RANGE: two parts on one line, the signed change from item.errorText and then
         // item.hintText in parentheses. Direction markers map to a sign as in UPDN_PRICE, but the
         // sign is kept apart from the number and added when drawing.
         String[] upDnPriceRange = new String[2];
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         String sign = "";
         if (item != null && item.helpText != null && !item.helpText.equals("=") && !item.helpText.equals("!")) {
            fillPaint.setColor(trendColorOf(item.bidPrice, item.changeAmount));
            if (!item.helpText.equals("+") && !item.helpText.equals("*")) {
               if (item.helpText.equals("-") || item.helpText.equals("/")) {
                  sign = "-";
               }
            } else {
               sign = "+";
            }

            upDnPriceRange[0] = AmountFormatter.formatDecimals(item.marketType, item.errorText);
         } else {
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
            upDnPriceRange[0] = "--";
         }

         if (item != null && item.hintText != null && !item.hintText.equals("0")) {
            upDnPriceRange[1] = String.format("(%s)", item.hintText);
            if (paint == null) {
               fillPaint.setColor(trendColorOf(item.bidPrice, item.changeAmount));
            } else {
               paint.setColor(trendColorOf(item.bidPrice, item.changeAmount));
            }
         } else {
            fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
            upDnPriceRange[1] = "(--%)";
         }

         int priceWidth = 0;
         int priceHeight = 0;
         int rangeWidth = 0;
         int rangeHeight = 0;
         // Measuring starts at textSize. Filtered items are sized with measurePairedText so the
         // fraction layout is counted; other items are measured as sign plus number.
         fillPaint.setTextSize(textSize);
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            measurePairedText(upDnPriceRange[0], item, textSize, fillPaint, cellMetrics, sign);
            fillPaint.getTextBounds(upDnPriceRange[1], 0, upDnPriceRange[1].length(), textBounds);
            priceWidth = cellMetrics.width;
            rangeWidth = textBounds.width();
            priceHeight = cellMetrics.height;
            rangeHeight = textBounds.height();
         } else {
            fillPaint.getTextBounds(sign + upDnPriceRange[0], 0, (sign + upDnPriceRange[0]).length(), textBounds);
            priceWidth = textBounds.width();
            priceHeight = textBounds.height();
            fillPaint.getTextBounds(upDnPriceRange[1], 0, upDnPriceRange[1].length(), textBounds);
            rangeWidth = textBounds.width();
            rangeHeight = textBounds.height();
         }

         // Shrinks until both parts and a textSize/10 space fit the width and the price part fits
         // the height, measuring again on each step.
         while (priceWidth + rangeWidth + textSize / 10.0F > width || priceHeight > height) {
            --textSize;
            fillPaint.setTextSize(textSize);
            if (ConfigLoader.isFilteredItem(ctx, item)) {
               measurePairedText(upDnPriceRange[0], item, textSize, fillPaint, cellMetrics, sign);
               fillPaint.getTextBounds(upDnPriceRange[1], 0, upDnPriceRange[1].length(), textBounds);
               priceWidth = cellMetrics.width;
               rangeWidth = textBounds.width();
               priceHeight = cellMetrics.height;
               rangeHeight = textBounds.height();
            } else {
               fillPaint.getTextBounds(sign + upDnPriceRange[0], 0, (sign + upDnPriceRange[0]).length(), textBounds);
               priceWidth = textBounds.width();
               priceHeight = textBounds.height();
               fillPaint.getTextBounds(upDnPriceRange[1], 0, upDnPriceRange[1].length(), textBounds);
               rangeWidth = textBounds.width();
               rangeHeight = textBounds.height();
            }
         }

         if (ConfigLoader.isFilteredItem(ctx, item)) {
            // Both parts are drawn left-aligned from left, and the range starts after the price
            // width plus textSize/10. For filtered items, the price box is priceWidth wide and
            // rangeHeight tall.
            drawPairedTextWithPrefix(canvas, upDnPriceRange[0], item, left, top, (float)priceWidth, (float)rangeHeight, textSize, fillPaint, 3, sign);
            drawFittedText(canvas, upDnPriceRange[1], left + priceWidth + textSize / 10.0F, top, (float)rangeWidth, (float)rangeHeight, textSize, 3, fillPaint, false);
         } else {
            drawFittedText(canvas, sign + upDnPriceRange[0], left, top, (float)priceWidth, height, textSize, 3, fillPaint, false);
            drawFittedText(canvas, upDnPriceRange[1], left + priceWidth + textSize / 10.0F, top, (float)rangeWidth, height, textSize, 3, fillPaint, false);
         }

         // Records the used width for callers: price 60, range 40 and size 20 give 60 + 40 + 2 =
         // 102.
         totalWidth = (int)((float)priceWidth + (float)rangeWidth + textSize / 10.0F);
      } else if (cellType.equals("SIMPLE_PRICE")) {
         // SIMPLE_PRICE without a caller's paint follows DEAL's coloring, except that code "ZZ" is
         // neutral and the trend color comes from AmountFormatter.compareNumbers(bidPrice, value).
         // item must be non-null, since marketType is read for formatting.
         if (paint == null) {
            String deal = text;
            if (text == null || text.equals("0") || text.equals("--")) {
               backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
               fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
            } else if (item.stockCode != null && item.stockCode.equals("ZZ")) {
               backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
               fillPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
            } else if (item.tradeStatus != null && item.tradeStatus.equals(deal)) {
               fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
               backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ01));
            } else if (item.tickSize != null && item.tickSize.equals(deal)) {
               fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
               backgroundPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
            } else {
               fillPaint.setColor(AmountFormatter.compareNumbers(item.bidPrice, deal));
               backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
            }

            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            drawCentered(canvas, AmountFormatter.formatDecimals(item.marketType, deal), left, top, width, height, textSize, align, fillPaint);
         } else {
            // With a caller's paint, the text is drawn as passed, unformatted and with no
            // background.
            drawCentered(canvas, text, left, top, width, height, textSize, align, paint);
         }
      } else if (cellType.equals("RANGESIMPLE")) {
         // The *SIMPLE types draw keyZ06 text over a filled rounded box. The box color is
         // compareColor(bidPrice, changeAmount), or -16052721 when the item or either field is
         // missing or changeAmount is "0" or "--". priceColor also returns -16052721 for equal
         // values, so an unchanged price and a missing one share that box color.
         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         String rangeText = "--";
         if (item != null) {
            rangeText = text;
            if (text == null) {
               rangeText = item.hintText;
            }

            if (rangeText == null || rangeText.equals("0")) {
               rangeText = "--";
            }
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         // The box spans the full cell width, is inset 10 pixels from the top and bottom, and has
         // 4-pixel corner radii.
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         drawCentered(canvas, rangeText, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("FLAPSIMPLE")) {
         // FLAPSIMPLE: item.labelText or the passed text, with RANGESIMPLE's box color rule.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         String flapText = "--";
         if (item != null) {
            flapText = text;
            if (text == null) {
               flapText = item.labelText;
            }

            if (flapText == null || flapText.equals("0")) {
               flapText = "--";
            }
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         drawCentered(canvas, flapText, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("VOLUMESIMPLE")) {
         // VOLUMESIMPLE: the same field choice as VOLUME, including prevClose for code "ZZ", drawn
         // in keyZ06 text.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         String volume = "--";
         if (item != null) {
            volume = text;
            if (text == null) {
               if (item.stockCode != null && item.stockCode.equals("ZZ")) {
                  volume = item.prevClose;
               } else {
                  volume = item.limitDown;
               }
            }

            if (volume == null || volume.equals("0")) {
               volume = "--";
            }

            volume = formatVolumeText(ctx, volume, item.marketType, item.stockCode, item.displayTitle);
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         drawCentered(canvas, volume, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("BUYSIMPLE")) {
         // BUYSIMPLE fills no background rectangle, only the box. Code "ZZ" shows "--", and other
         // present values are formatted.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         String buy = "--";
         if (item != null) {
            buy = text;
            if (text == null) {
               buy = item.prevClose;
            }

            if (buy != null && !buy.equals("0") && !buy.equals("--")) {
               if (item.stockCode != null && item.stockCode.equals("ZZ")) {
                  buy = "--";
               } else {
                  buy = AmountFormatter.formatDecimals(item.marketType, buy);
               }
            } else {
               buy = "--";
            }
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            drawPairedText(canvas, buy, item, left, top, width, height, textSize, fillPaint, align);
         } else {
            drawCentered(canvas, buy, left, top, width, height, textSize, align, fillPaint);
         }
      } else if (cellType.equals("SELLSIMPLE")) {
         // SELLSIMPLE: item.changeRate or the passed text, handled like BUYSIMPLE.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         String sell = "--";
         if (item != null) {
            sell = text;
            if (text == null) {
               sell = item.changeRate;
            }

            if (sell != null && !sell.equals("0") && !sell.equals("--")) {
               if (item.stockCode != null && item.stockCode.equals("ZZ")) {
                  sell = "--";
               } else {
                  sell = AmountFormatter.formatDecimals(item.marketType, sell);
               }
            } else {
               sell = "--";
            }
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            drawPairedText(canvas, sell, item, left, top, width, height, textSize, fillPaint, align);
         } else {
            drawCentered(canvas, sell, left, top, width, height, textSize, align, fillPaint);
         }
      } else if (cellType.equals("OPENSIMPLE")) {
         // OPENSIMPLE: the same value handling as OPEN, with keyZ06 text instead of a trend color.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         String open = "--";
         if (item != null) {
            open = text;
            if (text == null) {
               open = item.limitUp;
            }

            open = AmountFormatter.formatDecimals(item.marketType, open);
            if (open == null || open.equals("0") || open.equals("--")) {
               open = "--";
            } else {
               open = AmountFormatter.formatDecimals(item.marketType, open);
            }
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            drawPairedText(canvas, open, item, left, top, width, height, textSize, fillPaint, align);
         } else {
            drawCentered(canvas, open, left, top, width, height, textSize, align, fillPaint);
         }
      } else if (cellType.equals("YCLOSESIMPLE")) {
         // YCLOSESIMPLE: item.bidPrice or the passed text, formatted and checked like YCLOSE.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         String yclose = "--";
         if (item != null) {
            yclose = text;
            if (text == null) {
               yclose = item.bidPrice;
            }

            yclose = AmountFormatter.formatDecimals(item.marketType, yclose);
            if (yclose != null && !yclose.equals("0") && !yclose.equals("--")) {
               yclose = AmountFormatter.formatDecimals(item.marketType, yclose);
            } else {
               yclose = "--";
            }
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            drawPairedText(canvas, yclose, item, left, top, width, height, textSize, fillPaint, align);
         } else {
            drawCentered(canvas, yclose, left, top, width, height, textSize, align, fillPaint);
         }
      } else if (cellType.equals("HISIMPLE")) {
         // HISIMPLE: item.totalVolume, handled like OPENSIMPLE.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         String hi = "--";
         if (item != null) {
            hi = text;
            if (text == null) {
               hi = item.totalVolume;
            }

            hi = AmountFormatter.formatDecimals(item.marketType, hi);
            if (hi == null || hi.equals("0") || hi.equals("--")) {
               hi = "--";
            } else {
               hi = AmountFormatter.formatDecimals(item.marketType, hi);
            }
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            drawPairedText(canvas, hi, item, left, top, width, height, textSize, fillPaint, align);
         } else {
            drawCentered(canvas, hi, left, top, width, height, textSize, align, fillPaint);
         }
      } else if (cellType.equals("LOWSIMPLE")) {
         // LOWSIMPLE: item.totalAmount, handled like OPENSIMPLE.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         String low = "--";
         if (item != null) {
            low = text;
            if (text == null) {
               low = item.totalAmount;
            }

            low = AmountFormatter.formatDecimals(item.marketType, low);
            if (low == null || low.equals("0") || low.equals("--")) {
               low = "--";
            } else {
               low = AmountFormatter.formatDecimals(item.marketType, low);
            }
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         if (ConfigLoader.isFilteredItem(ctx, item)) {
            drawPairedText(canvas, low, item, left, top, width, height, textSize, fillPaint, align);
         } else {
            drawCentered(canvas, low, left, top, width, height, textSize, align, fillPaint);
         }
      } else if (cellType.equals("DATESIMPLE")) {
         // DATESIMPLE: the same colon-joined time as DATE, drawn over the box.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         if (text == null) {
            String h = item == null ? null : item.highPrice;
            String m = item == null ? null : item.lowPrice;
            String s = item == null ? null : item.closePrice;
            text = (h == null ? "00" : h) + ":" + (m == null ? "00" : m) + ":" + (s == null ? "00" : s);
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         drawCentered(canvas, text, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("CB_VOLUMESIMPLE")) {
         // CB_VOLUMESIMPLE: item.extraInfo through formatVolumeText, over the box.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         String vlm;
         if (item == null) {
            vlm = "--";
         } else {
            vlm = text;
            if (text == null) {
               vlm = item.extraInfo;
            }

            vlm = formatVolumeText(ctx, vlm, item.marketType, item.stockCode, item.displayTitle);
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         drawCentered(canvas, vlm, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("CS_VOLUMESIMPLE")) {
         // CS_VOLUMESIMPLE: item.remark through formatVolumeText, over the box.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         String vlm;
         if (item == null) {
            vlm = "--";
         } else {
            vlm = text;
            if (text == null) {
               vlm = item.remark;
            }

            vlm = formatVolumeText(ctx, vlm, item.marketType, item.stockCode, item.displayTitle);
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         drawCentered(canvas, vlm, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("STARTDAYSIMPLE")) {
         // STARTDAYSIMPLE: item.sector with empty values shown as "--", without STARTDAY's flag
         // coloring.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         backgroundPaint.setColor(SkinUtility.getColor(TextKeys.keyZ04));
         String vlm;
         if (item == null) {
            vlm = "--";
         } else {
            vlm = text;
            if (text == null) {
               vlm = item.sector;
            }

            if (vlm == null || vlm.equals("0") || vlm.equals("--")) {
               vlm = "--";
            }

            vlm = formatVolumeText(ctx, vlm, item.marketType, item.stockCode, item.displayTitle);
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         drawCentered(canvas, vlm, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("ADV_PRICESIMPLE")) {
         // ADV_PRICESIMPLE: calcUnitCost runs before item.groupName is read, as in ADV_PRICE. No
         // background rectangle is filled.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         StockItemUtils.calcUnitCost(item);
         String advPrice = text;
         if (text == null) {
            advPrice = item.groupName;
         }

         if (advPrice == null || advPrice.equals("0") || advPrice.equals("--")) {
            advPrice = "--";
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         drawCentered(canvas, advPrice, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("INSIDESIMPLE")) {
         // INSIDESIMPLE: item.iconUrl through formatVolumeText in keyZ06 text; item must be
         // non-null.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         String vlm = text;
         if (text == null) {
            vlm = item.iconUrl;
         }

         vlm = formatVolumeText(ctx, vlm, item.marketType, item.stockCode, item.displayTitle);
         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         drawCentered(canvas, vlm, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("OUTSIDESIMPLE")) {
         // OUTSIDESIMPLE: item.linkUrl, handled like INSIDESIMPLE.
         if (item == null || item.bidPrice == null || item.changeAmount == null || item.changeAmount.equals("0") || item.changeAmount.equals("--")) {
            borderPaint.setColor(-16052721);
         } else {
            borderPaint.setColor(compareColor(item.bidPrice, item.changeAmount));
         }

         fillPaint.setColor(SkinUtility.getColor(TextKeys.keyZ06));
         String vlm = text;
         if (text == null) {
            vlm = item.linkUrl;
         }

         borderPaint.setStyle(Style.FILL);
         borderPaint.setAntiAlias(true);
         RectF rf = new RectF(left, top + 10.0F, left + width, top + height - 10.0F);
         canvas.drawRoundRect(rf, 4.0F, 4.0F, borderPaint);
         vlm = formatVolumeText(ctx, vlm, item.marketType, item.stockCode, item.displayTitle);
         drawCentered(canvas, vlm, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("SINGLE_NAME")) {
         // SINGLE_NAME: the default color is keyZ06. Without a warning, market "05" gives keyA16
         // and "04" keeps keyZ06. The name is item.amount, else item.itemId, fitted to its own
         // length; a null item draws nothing.
         int textColor = SkinUtility.getColor(TextKeys.keyZ06);
         if (item != null) {
            if (item.warningFlag == null || item.warningFlag.equals("0")) {
               if (item.marketType != null) {
                  if (item.marketType.equals("05")) {
                     textColor = SkinUtility.getColor(TextKeys.keyA16);
                  } else if (item.marketType.equals("04")) {
                     textColor = SkinUtility.getColor(TextKeys.keyZ06);
                  }
               }
            } else if (item.fontTag == null || item.fontTag.equals("")) {
               textColor = -65536;
            } else {
               long switchCode = -1L;

               try {
                  switchCode = Long.parseLong(item.fontTag);
               } catch (Exception ignored) {
               }

               // Same bit test as NAME: fontTag "5" gives -65536, while "384" (0x100 plus 0x80)
               // keeps the market color.
               if (switchCode >= 0L && (128L & switchCode) <= 0L && (256L & switchCode) <= 0L && (512L & switchCode) <= 0L) {
                  textColor = -65536;
               }
            }
         }

         fillPaint.setColor(textColor);
         if (item != null) {
            String name = item.amount;
            if (name == null) {
               name = item.itemId;
            }

            drawCentered(canvas, name, left, top, width, height, textSize, align, fillPaint);
         }
      } else if (cellType.equals("DEAL_ADV")) {
         // DEAL_ADV shows limitDown ÷ changeRate to two decimals: "150" over "60" gives "2.50".
         // Both fields must parse as floats, because Float.parseFloat is not guarded here.
         // String.format uses the default locale, so the decimal separator follows it. The text is
         // drawn in the fixed color -256.
         String advText = item.changeRate;
         if (advText != null && !advText.equals("0")) {
            advText = String.format("%1.2f", Float.parseFloat(item.limitDown) / Float.parseFloat(item.changeRate));
         } else {
            advText = "--";
         }

         fillPaint.setColor(-256);
         drawCentered(canvas, advText, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("BUY_ADV")) {
         // BUY_ADV: StockItemUtils.calcBuyRatio runs before item.unitText is read, and a null
         // value shows "--".
         StockItemUtils.calcBuyRatio(item);
         String advText = item.unitText;
         if (advText == null) {
            advText = "--";
         }

         fillPaint.setColor(-256);
         drawCentered(canvas, advText, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("SELL_ADV")) {
         // SELL_ADV: StockItemUtils.calcSellRatio runs before item.suffixText is read, and a null
         // value shows "--".
         StockItemUtils.calcSellRatio(item);
         String advText = item.suffixText;
         if (advText == null) {
            advText = "--";
         }

         fillPaint.setColor(-256);
         drawCentered(canvas, advText, left, top, width, height, textSize, align, fillPaint);
      } else if (cellType.equals("SMALL_NC") || cellType.equals("SMALL_NCSIMPLE")) {
         // A new NcIndicator is built on each draw. It is given left + 10, top + 10, width − 20
         // and height − 21, fed item.ncData and drawn, with no background filled.
         NcIndicator nc = new NcIndicator();
         nc.setBounds(left + 10.0F, top + 10.0F, width - 20.0F, height - 1.0F - 20.0F);
         nc.setData(item.ncData);
         nc.draw(canvas);
      }
   }

   /**
    * Returns "--" for null, empty, "0" or "--". Any other value is formatted with
    * AmountFormatter.formatWithUnit, and market "06" first divides the text by cardWarrantRatio to
    * 3 decimals through DecimalMath.divideStrings. Callers pass item.stockCode as marketCode and
    * item.displayTitle as cardWarrantRatio.
    */
   public static String formatVolumeText(Context ctx, String text, String market, String marketCode, String cardWarrantRatio) {
      if (text != null && !text.equals("0") && text.length() != 0 && !text.equals("--")) {
         // Code "ZZ" is tested before the market, so a "ZZ" item in market "06" skips the
         // division.
         if (marketCode != null && marketCode.equals("ZZ")) {
            text = AmountFormatter.formatWithUnit(ctx, market, text);
         } else if (market != null && market.equals("06")) {
            text = DecimalMath.divideStrings(text, cardWarrantRatio, 3);
            text = AmountFormatter.formatWithUnit(ctx, market, text);
         } else {
            text = AmountFormatter.formatWithUnit(ctx, market, text);
         }

         return text;
      } else {
         return "--";
      }
   }

   /**
    * Three fixed colors: one for a value above the reference, one for below, and -16052721 for
    * equal, the same color the *SIMPLE boxes use when data is missing.
    */
   public static int priceColor(float value, float reference) {
      if (value > reference) {
         return -16760320;
      } else if (value < reference) {
         return -11010048;
      } else {
         return -16052721;
      }
   }
}

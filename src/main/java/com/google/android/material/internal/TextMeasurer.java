/*
 * Measures a string's width and ascent with a TextPaint styled from a TextAppearance, and caches
 * the results until the measurer is marked dirty. Font loading reports back through a callback
 * that marks the cache dirty and asks the host to redraw. The host is held only through a
 * WeakReference. setAppearance applies the measure state, then the host's drawable state, then the
 * draw state, and then invalidates the host and notifies it of a state change.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class TextMeasurer {
   private final TextPaint paint;
   private final TextAppearanceFontCallback fontCallback;
   private float ascent;
   /**
    * True when textWidth and ascent must be recomputed. It starts true and is set again by the
    * font callbacks, by a new non-null appearance and by setDirty.
    */
   private boolean dirty;
   private float textWidth;
   private WeakReference hostRef;
   private TextAppearance appearance;

   public TextMeasurer(ViewHost host) {
      this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      this.fontCallback = new TextAppearanceFontCallback() {
         @Override
         public void onFontRetrieved(Typeface typeface, boolean immediate) {
            // An immediately resolved font needs nothing here, because setAppearance marks the
            // cache dirty and invalidates the host after applying the appearance.
            if (!immediate) {
               TextMeasurer.this.dirty = true;
               TextMeasurer.ViewHost currentHost = (TextMeasurer.ViewHost)TextMeasurer.this.hostRef.get();
               if (currentHost != null) {
                  currentHost.invalidate();
               }

            }
         }

         @Override
         public void onFontRetrievalFailed(int reason) {
            // A failure still invalidates, so the host redraws using whatever typeface the paint
            // holds.
            TextMeasurer.this.dirty = true;
            TextMeasurer.ViewHost currentHost = (TextMeasurer.ViewHost)TextMeasurer.this.hostRef.get();
            if (currentHost != null) {
               currentHost.invalidate();
            }

         }
      };
      this.dirty = true;
      // hostRef starts as an empty reference so it is never null, even before setHost replaces it
      // on the next line.
      this.hostRef = new WeakReference(null);
      this.setHost(host);
   }

   private float measureAscent(String text) {
      if (text == null) {
         return 0.0F;
      } else {
         // Ascent comes from the paint's font metrics alone, and the text only decides between
         // zero and that value. Metrics ascent is negative (above the baseline), so abs returns a
         // positive height.
         Paint.FontMetrics metrics = this.paint.getFontMetrics();
         return Math.abs(metrics.ascent);
      }
   }

   private float measureWidth(CharSequence text) {
      if (text == null) {
         return 0.0F;
      } else {
         return this.paint.measureText(text, 0, text.length());
      }
   }

   private void updateMetrics(String text) {
      this.textWidth = this.measureWidth(text);
      this.ascent = this.measureAscent(text);
      this.dirty = false;
   }

   public TextAppearance getAppearance() {
      return this.appearance;
   }

   public TextPaint getTextPaint() {
      return this.paint;
   }

   /**
    * While the cache is clean, the stored width is returned even if text differs from the last
    * string measured, so a caller that changes the text must call setDirty(true) first. For
    * example, measuring "ab" and then asking for "abcd" without setDirty returns the width of
    * "ab".
    */
   public float getTextWidth(String text) {
      if (this.dirty) {
         this.updateMetrics(text);
      }

      return this.textWidth;
   }

   public void setHost(ViewHost host) {
      this.hostRef = new WeakReference(host);
   }

   public void setAppearance(TextAppearance textAppearance, Context context) {
      // The check compares object identity, so passing the same appearance object again does
      // nothing even if that object has since been changed.
      if (textAppearance != this.appearance) {
         this.appearance = textAppearance;
         if (textAppearance != null) {
            textAppearance.updateMeasureState(context, this.paint, this.fontCallback);
            ViewHost host = (ViewHost)this.hostRef.get();
            if (host != null) {
               // Host drawable state is copied onto the paint before the draw state and after the
               // measure state.
               this.paint.drawableState = host.getState();
            }

            textAppearance.updateDrawState(context, this.paint, this.fontCallback);
            this.dirty = true;
         }

         // This runs for a null appearance too, so clearing the appearance still redraws the host,
         // but the paint keeps its previous styling and dirty is left as it was.
         ViewHost currentHost = (ViewHost)this.hostRef.get();
         if (currentHost != null) {
            currentHost.invalidate();
            currentHost.onStateChange(currentHost.getState());
         }

      }
   }

   public void setDirty(boolean dirty) {
      this.dirty = dirty;
   }

   public void refreshAppearance(Context context) {
      // Only the draw state is reapplied and dirty is left unchanged. setAppearance must first
      // have stored a non-null appearance, because it is dereferenced directly here.
      this.appearance.updateDrawState(context, this.paint, this.fontCallback);
   }

   /**
    * Implemented by the view that draws the text. getState supplies the drawable state that is
    * copied onto the paint.
    */
   public interface ViewHost {
      void invalidate();

      int[] getState();

      boolean onStateChange(int[] state);
   }
}

package banner;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.display.AdDelegate;
import app.ads.display.AdPlacement;
import app.ads.display.SizedAdDelegate;
import callbacks.ResultCallback;
import datamatrix.Encoder;
import datamatrix.EncoderContext;
import app.main.AbstractDisplayDelegate;
import graphics.ClipPathCommand;
import drawing.DrawingCommand;
import drawing.SignUpRepository;
import functions.Callback;
import app.feed.items.BaseItemDelegate;
import app.feed.items.DetailedItemDelegate;
import app.feed.items.SimpleItemDelegate;
import androidx.compose.ui.unit.Density;
import layout.LayoutDirection;
import listeners.ValueListener;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool.ScrapData;
import tables.FloatTables;
import coil.target.RequestTarget;
import alviria.CardType;
import threads.AdLayout;
import app.ui.SharedHelpersKt;
import app.ui.SmileyUtils;
import presentation.threaddetail.voucherticketdetail.VoucherTicketActionDelegate;

import com.pelnono.presentation.thread.ThreadType;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

public class C40Encoder implements ResultCallback, SignUpRepository, Encoder, ValueListener {
   public final int variant;

   public C40Encoder(int variant) {
      this.variant = variant;
   }

   public static final float[] createCharsetArray() {
      float[] cached = FloatTables.buffer;
      float[] result = cached;
      if(cached == null) {
         result = new float[91];
         FloatTables.buffer = result;
      }

      return result;
   }

   public static AbstractDisplayDelegate createRenderer(CardType cardType, RequestTarget target, Callback callback) {
      switch(cardType.ordinal()) {
      case 0:
         return new VoucherTicketActionDelegate(target, callback, 0);
      case 1:
         return new VoucherTicketActionDelegate(target, callback, 1);
      default:
         throw new NoWhenBranchMatchedException();
      }
   }

   public static BaseItemDelegate createHandler(ThreadType type, RequestTarget target, Callback first, Callback second) {
      switch(type.ordinal()) {
      case 0:
      case 1:
         return new DetailedItemDelegate(target, first, second, false);
      case 2:
      case 3:
         return new SimpleItemDelegate(2131492923, first, second, target);
      case 4:
         return new DetailedItemDelegate(target, first, second, false);
      default:
         throw new NoWhenBranchMatchedException();
      }
   }

   public static AdDelegate createViewPool(AdPlacement placement, AdLayout layout, RecyclerView view, Callback first, Callback second) {
      SizedAdDelegate delegate;
      switch(layout.ordinal()) {
      case 0:
         delegate = new SizedAdDelegate(placement, first, second, 2);
         break;
      case 1:
         delegate = new SizedAdDelegate(placement, first, second, 1);
         break;
      case 2:
         delegate = new SizedAdDelegate(placement, first, second, 0);
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      // Keeps no recycled views for this delegate's view type.
      ScrapData scrapData = view.getRecycledViewPool().getScrapDataForType(delegate.getViewId());
      scrapData.maxScrap = 0;
      ArrayList scrapHeap = scrapData.scrapHeap;

      while(scrapHeap.size() > 0) {
         scrapHeap.remove(scrapHeap.size() - 1);
      }

      return delegate;
   }

   // Packs the first three values of the buffer into two codewords.
   public static void writeTriplet(EncoderContext context, StringBuilder buffer) {
      char first = buffer.charAt(0);
      int value = buffer.charAt(1) * 40 + first * 1600 + buffer.charAt(2) + 1;
      char high = (char)(value / 256);
      char low = (char)(value % 256);
      context.codewords.append(new String(new char[]{high, low}));
      buffer.delete(0, 3);
   }

   @Override
   public void onResult(int code, Serializable value) {
   }

   @Override
   public DrawingCommand createResult(long size, LayoutDirection direction, Density density) {
      return new ClipPathCommand(SmileyUtils.rectFromOffsetAndSize(0L, size));
   }

   @Override
   public void encodeHighLevel(EncoderContext context) {
      StringBuilder buffer = new StringBuilder();

      while(context.hasMoreCharacters()) {
         char current = context.currentChar();
         ++context.pos;
         int charSize = this.encodeChar(current, buffer);
         int pending = buffer.length() / 3 * 2;
         int codewordCount = context.codewords.length() + pending;
         context.updateSymbolInfo(codewordCount);
         int remaining = context.symbolInfo.dataCapacity - codewordCount;
         if(!context.hasMoreCharacters()) {
            StringBuilder removed = new StringBuilder();
            if(buffer.length() % 3 == 2 && (remaining < 2 || remaining > 2)) {
               int length = buffer.length();
               buffer.delete(length - charSize, length);
               --context.pos;
               charSize = this.encodeChar(context.currentChar(), removed);
               context.symbolInfo = null;
            }

            while(buffer.length() % 3 == 1 && (charSize <= 3 && remaining != 1 || charSize > 3)) {
               int length = buffer.length();
               buffer.delete(length - charSize, length);
               --context.pos;
               charSize = this.encodeChar(context.currentChar(), removed);
               context.symbolInfo = null;
            }
            break;
         }

         if(buffer.length() % 3 == 0) {
            int pos = context.pos;
            int mode = this.getSymbolCount();
            if(SharedHelpersKt.findLineBreakIndex(context.message, pos, mode) != this.getSymbolCount()) {
               context.newEncoding = 0;
               break;
            }
         }
      }

      this.finishEncoding(context, buffer);
   }

   public int encodeChar(char c, StringBuilder buffer) {
      if(c == 32) {
         buffer.append('\u0003');
         return 1;
      }

      if(c >= 48 && c <= 57) {
         buffer.append((char)(c - 44));
         return 1;
      }

      if(c >= 65 && c <= 90) {
         buffer.append((char)(c - 51));
         return 1;
      }

      if(c < 32) {
         buffer.append('\u0000');
         buffer.append(c);
         return 2;
      }

      if(c >= 33 && c <= 47) {
         buffer.append('\u0001');
         buffer.append((char)(c - 33));
         return 2;
      }

      if(c >= 58 && c <= 64) {
         buffer.append('\u0001');
         buffer.append((char)(c - 58 + 15));
         return 2;
      }

      if(c >= 91 && c <= 95) {
         buffer.append('\u0001');
         buffer.append((char)(c - 91 + 22));
         return 2;
      }

      if(c >= 96 && c <= 127) {
         buffer.append('\u0002');
         buffer.append((char)(c - 96));
         return 2;
      }

      buffer.append("\u0001\u001e");
      return this.encodeChar((char)(c - 128), buffer) + 2;
   }

   public int getSymbolCount() {
      return 1;
   }

   public void finishEncoding(EncoderContext context, StringBuilder buffer) {
      int pending = buffer.length() / 3 * 2;
      int rest = buffer.length() % 3;
      int codewordCount = context.codewords.length() + pending;
      context.updateSymbolInfo(codewordCount);
      int remaining = context.symbolInfo.dataCapacity - codewordCount;
      if(rest == 2) {
         buffer.append('\u0000');

         while(buffer.length() >= 3) {
            writeTriplet(context, buffer);
         }

         if(context.hasMoreCharacters()) {
            context.writeCodeword('\u00fe');
         }
      } else if(remaining == 1 && rest == 1) {
         while(buffer.length() >= 3) {
            writeTriplet(context, buffer);
         }

         if(context.hasMoreCharacters()) {
            context.writeCodeword('\u00fe');
         }

         --context.pos;
      } else {
         if(rest != 0) {
            throw new IllegalStateException("Unexpected case. Please report!");
         }

         while(buffer.length() >= 3) {
            writeTriplet(context, buffer);
         }

         if(remaining > 0 || context.hasMoreCharacters()) {
            context.writeCodeword('\u00fe');
         }
      }

      context.newEncoding = 0;
   }

   @Override
   public String toString() {
      switch(this.variant) {
      case 10:
         return "RectangleShape";
      default:
         return super.toString();
      }
   }
}

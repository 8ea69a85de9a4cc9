/*
 * Builds the same 4 by 4 picture grid as bm4x4 in GameOver.bitmap and then writes a colored word
 * over each cell. createPicture paints a 404 by 404 area black, turns each of the sixteen
 * drawables into a bitmap with its own drawableToBitmap, scales them to 100 by 100 and copies them
 * cell by cell, replacing fully transparent pixels with Main.gray. Only after every tile is copied
 * does it wrap the same bitmap in a Canvas and draw the sixteen words, each in its paired color,
 * so the text lies on top of the images. Drawables fill the grid from the bottom row up, while
 * words fill it from the top row down.
 */
package colorgame.drbradtech.com.colorgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stateless; it writes only GameOver.bitmap and reads Main.gray, and it shares no fields or calls
 * with bm4x4.
 */
public class bm4x4words
{

//this program fills bitmap with Bitmaps that are scaled to 100 by 100

    public static void createPicture(Drawable d, Drawable d1, Drawable d2, Drawable d3, Drawable d4,
                                     Drawable d5, Drawable d6, Drawable d7, Drawable d8, Drawable d9,
                                     Drawable d10, Drawable d11, Drawable d12, Drawable d13, Drawable d14, Drawable d15,
                                     int color0, int color1, int color2, int color3, int color4,int color5,int color6,
                                     int color7, int color8,int color9,int color10,int color11, int color12,int color13,
                                     int color14,int color15, String word0, String word1, String word2, String word3,
                                     String word4, String word5, String word6, String word7, String word8, String word9,
                                     String word10, String word11, String word12, String word13, String word14, String word15 )
    {

//get background space
        Bitmap bitMap = GameOver.bitmap;

//make everything black
        for (int y = 0; y < 404; y++) {
            // Blacking out 404 by 404 first leaves a two-pixel black frame once the tiles cover
            // columns and rows 2 to 401. setPixel throws if GameOver.bitmap is immutable or
            // smaller than 404 on either side.
            for (int x = 0; x < 404; x++)
            {
                bitMap.setPixel(x, y, Color.BLACK);
            }
        }


//convert drawables to bitmap

        Bitmap mBit = drawableToBitmap(d);
        Bitmap mBit1 = drawableToBitmap(d1);
        Bitmap mBit2 = drawableToBitmap(d2);
        Bitmap mBit3 = drawableToBitmap(d3);

        Bitmap mBit4 = drawableToBitmap(d4);
        Bitmap mBit5 = drawableToBitmap(d5);
        Bitmap mBit6 = drawableToBitmap(d6);
        Bitmap mBit7 = drawableToBitmap(d7);

        Bitmap mBit8 = drawableToBitmap(d8);
        Bitmap mBit9 = drawableToBitmap(d9);
        Bitmap mBit10 = drawableToBitmap(d10);
        Bitmap mBit11 = drawableToBitmap(d11);

        Bitmap mBit12 = drawableToBitmap(d12);
        Bitmap mBit13 = drawableToBitmap(d13);
        Bitmap mBit14 = drawableToBitmap(d14);
        Bitmap mBit15 = drawableToBitmap(d15);


        // Each source, whether a BitmapDrawable's bitmap or a 300 by 300 render, is resized with
        // filtering to exactly 100 by 100, which is what lets every copy loop index 0 to 99.
        Bitmap scaled = Bitmap.createScaledBitmap(mBit, 100, 100, true);
        Bitmap scaled1 = Bitmap.createScaledBitmap(mBit1, 100, 100, true);
        Bitmap scaled2 = Bitmap.createScaledBitmap(mBit2, 100, 100, true);
        Bitmap scaled3 = Bitmap.createScaledBitmap(mBit3, 100, 100, true);

        Bitmap scaled4 = Bitmap.createScaledBitmap(mBit4, 100, 100, true);
        Bitmap scaled5 = Bitmap.createScaledBitmap(mBit5, 100, 100, true);
        Bitmap scaled6 = Bitmap.createScaledBitmap(mBit6, 100, 100, true);
        Bitmap scaled7 = Bitmap.createScaledBitmap(mBit7, 100, 100, true);

        Bitmap scaled8 = Bitmap.createScaledBitmap(mBit8, 100, 100, true);
        Bitmap scaled9 = Bitmap.createScaledBitmap(mBit9, 100, 100, true);
        Bitmap scaled10 = Bitmap.createScaledBitmap(mBit10, 100, 100, true);
        Bitmap scaled11 = Bitmap.createScaledBitmap(mBit11, 100, 100, true);

        Bitmap scaled12 = Bitmap.createScaledBitmap(mBit12, 100, 100, true);
        Bitmap scaled13 = Bitmap.createScaledBitmap(mBit13, 100, 100, true);
        Bitmap scaled14 = Bitmap.createScaledBitmap(mBit14, 100, 100, true);
        Bitmap scaled15 = Bitmap.createScaledBitmap(mBit15, 100, 100, true);


        // x2 and y2 are the destination pixel and x and y the tile pixel. Drawable d goes to the
        // bottom-left cell, columns 2 to 101 and rows 302 to 401; at the end of each row x2
        // returns to 2 and y2 steps down, so tile pixel (0, 1) lands at (2, 303).
        int x2 = 2;
        int y2 = 302;

        for (int y = 0; y < 100; y++) {
           for (int x = 0; x < 100; x++)
           {

                bitMap.setPixel(x2, y2, scaled.getPixel(x, y));
               // Only a pixel exactly equal to Color.TRANSPARENT becomes gray; partly transparent
               // pixels keep the value written just above.
               if (scaled.getPixel(x, y) == Color.TRANSPARENT) {
                    bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 2;
            y2++;
        }

        // d1, d2 and d3 follow with x2 starting at 102, 202 and 302, finishing the bottom row left
        // to right.
        x2 = 102;
        y2 = 302;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled1.getPixel(x, y));
                if (scaled1.getPixel(x, y) == Color.TRANSPARENT) {
                  bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 102;
            y2++;
        }

        x2 = 202;
        y2 = 302;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled2.getPixel(x, y));
                if (scaled2.getPixel(x, y) == Color.TRANSPARENT) {
                     bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 202;
            y2++;
        }

        x2 = 302;
        y2 = 302;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled3.getPixel(x, y));
                if (scaled3.getPixel(x, y) == Color.TRANSPARENT) {
                   bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 302;
            y2++;
        }

        // Rows 202 to 301 take d4 to d7.
        x2 = 2;
        y2 = 202;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled4.getPixel(x, y));
                if (scaled4.getPixel(x, y) == Color.TRANSPARENT) {
                    bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 2;
            y2++;
        }

        x2 = 102;
        y2 = 202;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled5.getPixel(x, y));
                if (scaled5.getPixel(x, y) == Color.TRANSPARENT) {
                    bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 102;
            y2++;
        }

        x2 = 202;
        y2 = 202;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled6.getPixel(x, y));
                if (scaled6.getPixel(x, y) == Color.TRANSPARENT) {
                           bitMap.setPixel(x2, y2,Main. gray);
                }
                x2++;
            }
            x2 = 202;
            y2++;
        }

        x2 = 302;
        y2 = 202;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled7.getPixel(x, y));
                if (scaled7.getPixel(x, y) == Color.TRANSPARENT) {
                    bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 302;
            y2++;
        }


        // Rows 102 to 201 take d8 to d11.
        x2 = 2;
        y2 = 102;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled8.getPixel(x, y));
                if (scaled8.getPixel(x, y) == Color.TRANSPARENT) {
                  bitMap.setPixel(x2, y2, Main.gray);
                   }
                x2++;
            }
            x2 = 2;
            y2++;
        }

        x2 = 102;
        y2 = 102;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled9.getPixel(x, y));
                if (scaled9.getPixel(x, y) == Color.TRANSPARENT) {
                   bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 102;
            y2++;
        }

        x2 = 202;
        y2 = 102;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {


                bitMap.setPixel(x2, y2, scaled10.getPixel(x, y));
                if (scaled10.getPixel(x, y) == Color.TRANSPARENT) {
                    bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 202;
            y2++;
        }

        x2 = 302;
        y2 = 102;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled11.getPixel(x, y));
                if (scaled11.getPixel(x, y) == Color.TRANSPARENT) {
                    bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 302;
            y2++;
        }

        // The top row, rows 2 to 101, takes d12 to d15; these are the cells that word0 to word3
        // are drawn over below.
        x2 = 2;
        y2 = 2;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled12.getPixel(x, y));
                if (scaled12.getPixel(x, y) == Color.TRANSPARENT) {
                    bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 2;
            y2++;
        }

        x2 = 102;
        y2 = 2;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled13.getPixel(x, y));
                if (scaled13.getPixel(x, y) == Color.TRANSPARENT) {
                    bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 102;
            y2++;
        }

        x2 = 202;
        y2 = 2;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled14.getPixel(x, y));
                if (scaled14.getPixel(x, y) == Color.TRANSPARENT) {
                    bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 202;
            y2++;
        }

        // d15 fills the top-right cell, ending at pixel (401, 101), which completes the image
        // layer before any text is drawn.
        x2 = 302;
        y2 = 2;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled15.getPixel(x, y));
                if (scaled15.getPixel(x, y) == Color.TRANSPARENT) {
                  bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 302;
            y2++;
        }



        // The Canvas draws straight into GameOver.bitmap, so the text has to come after the pixel
        // copies; drawn earlier, the tile loops would overwrite it.
        Canvas canvas = new Canvas(bitMap);

         // Anti-aliasing blends glyph edges with the tile pixels beneath instead of leaving hard
         // stair-stepped edges.
         Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Size and alignment are set once and apply to all sixteen words. With CENTER alignment
        // the x given to drawText is the middle of the text, so a word centered at 50 sits over
        // the cell spanning columns 2 to 101, and one wider than about 100 pixels runs into the
        // next cell or the border.
        paint.setTextSize(20);
        paint.setTextAlign(Paint.Align.CENTER);


        // The same Paint is reused, so its color must be set before each drawText or the word
        // takes the previous word's color. word0 to word3 go on the top row at baseline 55, over
        // the cells holding d12 to d15.
        paint.setColor(color0);
        canvas.drawText(word0, 50, 55, paint);

        paint.setColor(color1);
        canvas.drawText(word1, 150, 55, paint);

        paint.setColor(color2);
        canvas.drawText(word2, 250, 55, paint);

        paint.setColor(color3);
        canvas.drawText(word3, 350, 55, paint);

        paint.setColor(color4);
        // Row baselines step by 100 (55, 155, 255, 355), each 53 pixels below the top of its cell
        // (2, 102, 202, 302), so the glyphs, which rise above the baseline, sit around the
        // vertical middle of the cell.
        canvas.drawText(word4, 50, 155, paint);

        paint.setColor(color5);
        canvas.drawText(word5, 150, 155, paint);

        paint.setColor(color6);
        canvas.drawText(word6, 250, 155, paint);

        paint.setColor(color7);
        canvas.drawText(word7, 350, 155, paint);

        paint.setColor(color8);
        canvas.drawText(word8, 50, 255, paint);

        paint.setColor(color9);
        canvas.drawText(word9, 150, 255, paint);

        paint.setColor(color10);
        canvas.drawText(word10, 250, 255, paint);

        paint.setColor(color11);
        canvas.drawText(word11, 350, 255, paint);

        paint.setColor(color12);
        // word12 to word15 land on the bottom row, over the cells holding d to d3.
        canvas.drawText(word12, 50, 355, paint);

        paint.setColor(color13);
        canvas.drawText(word13, 150, 355, paint);

        paint.setColor(color14);
        canvas.drawText(word14, 250, 355, paint);

        paint.setColor(color15);
        canvas.drawText(word15, 350, 355, paint);



    }

    /**
     * Returns a BitmapDrawable's own bitmap without copying; createPicture only reads and scales
     * it. Other drawables are drawn into a fresh 300 by 300 ARGB_8888 bitmap, whose alpha channel
     * keeps undrawn areas transparent so they turn gray in the copy loops.
     */
    public static Bitmap drawableToBitmap(Drawable drawable)

    {
        Bitmap bitmap=null;

        if (drawable instanceof BitmapDrawable)

        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

            return bitmapDrawable.getBitmap();
        }
        bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This resets the drawable's own bounds to 0, 0, 300, 300 for any later use as well. A
        // null argument reaches this line, because instanceof is false for null, and throws a
        // NullPointerException.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


}

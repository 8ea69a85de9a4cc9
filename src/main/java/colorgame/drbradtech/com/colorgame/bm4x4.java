/*
 * Builds a 4 by 4 picture grid in the shared GameOver.bitmap from sixteen drawables and returns
 * nothing. createPicture paints a 404 by 404 area black, turns each drawable into a bitmap through
 * drawableToBitmap, scales each to 100 by 100, and copies the tiles pixel by pixel into four rows
 * of four. The tiles touch each other and cover pixels 2 to 401 on both axes, which leaves a
 * two-pixel black border. Fully transparent pixels are replaced with Main.gray, so empty parts of
 * an image show gray instead of the black fill.
 */
package colorgame.drbradtech.com.colorgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stateless holder of static methods; the only shared state it touches is GameOver.bitmap, which
 * it writes, and Main.gray, which it reads.
 */
public class bm4x4
{

//this program fills bitmap with Bitmaps that are scaled to 100 by 100

    public static void createPicture(Drawable d, Drawable d1, Drawable d2, Drawable d3, Drawable d4,
                                     Drawable d5, Drawable d6, Drawable d7, Drawable d8, Drawable d9,
                                     Drawable d10, Drawable d11, Drawable d12, Drawable d13, Drawable d14, Drawable d15)
    {

//get background space
        Bitmap bitMap = GameOver.bitmap;

//make everything black
        for (int y = 0; y < 404; y++) {
            // The black fill has to come first, because the tile copies below overwrite columns
            // and rows 2 to 401 and only the two outer pixels on each side keep this black.
            // GameOver.bitmap must be mutable and at least 404 by 404, since setPixel throws for
            // an immutable bitmap or a coordinate outside it.
            for (int x = 0; x < 404; x++) {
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


        // Every source, whatever its size (including the 300 by 300 renders from
        // drawableToBitmap), comes out exactly 100 by 100, so the copy loops can read x and y from
        // 0 to 99 without leaving the tile; the filter flag smooths the resize.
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


        // x2 and y2 track the destination pixel while x and y walk the tile. Drawable d lands in
        // the bottom-left cell, columns 2 to 101 and rows 302 to 401. At the end of each row x2
        // goes back to its start column and y2 moves down one; for example tile pixel (99, 0) is
        // written at (101, 302), and the next one, (0, 1), at (2, 303).
        int x2 = 2;
        int y2 = 302;

        for (int y = 0; y < 100; y++) {
           for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled.getPixel(x, y));
               // The pixel is written first and then overwritten with gray only when its value is
               // exactly Color.TRANSPARENT; partly transparent pixels are copied as they are.
               if (scaled.getPixel(x, y) == Color.TRANSPARENT) {
                    bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 2;
            y2++;
        }

        // The same copy repeats for d1, d2 and d3 with x2 starting at 102, 202 and 302, completing
        // the bottom row from left to right.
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

        // Second row from the bottom, rows 202 to 301, holds d4 to d7 from left to right.
        x2 = 2;
        y2 = 202;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled4.getPixel(x, y));
                if (scaled4.getPixel(x, y) == Color.TRANSPARENT){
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
                if (scaled5.getPixel(x, y) == Color.TRANSPARENT){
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
                if (scaled7.getPixel(x, y) == Color.TRANSPARENT){
                    bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 302;
            y2++;
        }


        // Third row from the bottom, rows 102 to 201, holds d8 to d11.
        x2 = 2;
        y2 = 102;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled8.getPixel(x, y));
                if (scaled8.getPixel(x, y) == Color.TRANSPARENT){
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
                if (scaled9.getPixel(x, y) == Color.TRANSPARENT){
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

        // Top row, rows 2 to 101, holds d12 to d15, so the parameter order fills the grid from the
        // bottom row upward.
        x2 = 2;
        y2 = 2;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled12.getPixel(x, y));
                if (scaled12.getPixel(x, y) == Color.TRANSPARENT){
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
                if (scaled14.getPixel(x, y) == Color.TRANSPARENT){
                    bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 202;
            y2++;
        }

        // d15 takes the top-right cell and ends at pixel (401, 101); nothing after it redraws the
        // border.
        x2 = 302;
        y2 = 2;

        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {

                bitMap.setPixel(x2, y2, scaled15.getPixel(x, y));
                if (scaled15.getPixel(x, y) == Color.TRANSPARENT){
                  bitMap.setPixel(x2, y2, Main.gray);
                }
                x2++;
            }
            x2 = 302;
            y2++;
        }


    }

    /**
     * A BitmapDrawable yields its own bitmap without a copy, and createPicture only reads and
     * scales it, never writing to it. Any other drawable is rendered into a new 300 by 300
     * ARGB_8888 bitmap, whose alpha channel keeps uncovered areas transparent for the gray
     * replacement in createPicture.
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
        // setBounds changes the drawable's own bounds to 0, 0, 300, 300, and they stay set for
        // later draws of the same drawable elsewhere. A null drawable fails here with a
        // NullPointerException, since instanceof is false for null.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


}

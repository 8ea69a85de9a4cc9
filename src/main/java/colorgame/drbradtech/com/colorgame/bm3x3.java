/*
 * Paints a 3x3 collage of nine tile drawables into the shared GameOver.bitmap. It clears a 404 by
 * 404 area to black, then converts each drawable to a bitmap and scales it to 135 by 135. Each
 * tile is copied pixel by pixel into one cell, and exactly transparent pixels become Main.gray.
 * The arguments fill the grid from the bottom up: p1–p3 are the bottom row left to right, p4–p6
 * the middle row, and p7–p9 the top row. GameOver.bitmap must already exist, be mutable and be at
 * least 404 by 404, or setPixel throws.
 */
package colorgame.drbradtech.com.colorgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class bm3x3 {
    //Creates a collage of the tiles on a black background
    public static void createPicture(Drawable p1, Drawable p2, Drawable p3, Drawable p4, Drawable p5, Drawable p6, Drawable p7, Drawable p8, Drawable p9) {
        Bitmap bitmap = GameOver.bitmap;

        //Paint all pixels to black
        for(int x = 0; x < 404; x++){
            for (int y = 0; y < 404; y++){
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }

        //Scales the tile images

        Bitmap bm1 = drawableToBitmap(p1);
        // The cells are narrower than the scaled tiles. The first and middle columns (x 2–134 and
        // 135–267) are 133 pixels wide, and the last (268–401) is 134 pixels wide; rows use the
        // same bounds. Each cell therefore draws only the top-left 133 or 134 pixels of its
        // 135-pixel tile.
        bm1 = Bitmap.createScaledBitmap(bm1, 135, 135, true);

        Bitmap bm2 = drawableToBitmap(p2);
        bm2 = Bitmap.createScaledBitmap(bm2, 135, 135, true);

        Bitmap bm3 = drawableToBitmap(p3);
        bm3 = Bitmap.createScaledBitmap(bm3, 135, 135, true);

        Bitmap bm4 = drawableToBitmap(p4);
        bm4 = Bitmap.createScaledBitmap(bm4, 135, 135, true);

        Bitmap bm5 = drawableToBitmap(p5);
        bm5 = Bitmap.createScaledBitmap(bm5, 135, 135, true);

        Bitmap bm6 = drawableToBitmap(p6);
        bm6 = Bitmap.createScaledBitmap(bm6, 135, 135, true);

        Bitmap bm7 = drawableToBitmap(p7);
        bm7 = Bitmap.createScaledBitmap(bm7, 135, 135, true);

        Bitmap bm8 = drawableToBitmap(p8);
        bm8 = Bitmap.createScaledBitmap(bm8, 135, 135, true);

        Bitmap bm9 = drawableToBitmap(p9);
        bm9 = Bitmap.createScaledBitmap(bm9, 135, 135, true);

        //Draws images to the bitmap for the game over image; transparent pixels become gray

        //Draws tile 1 to bottom left
        for (int x = 2; x < 135; x++){
            for (int y = 268; y < 402; y++){
                bitmap.setPixel(x, y, bm1.getPixel(x-2, y-268));
                // Only pixels exactly equal to Color.TRANSPARENT (0) become gray. Partly
                // transparent pixels are copied with their alpha unchanged.
                if(bm1.getPixel(x-2, y-268) == Color.TRANSPARENT){
                    bitmap.setPixel(x, y, Main.gray);
                }
            }
        }

        //Draws tile 2 to bottom middle
        for (int x = 135; x < 268; x++){
            for (int y = 268; y < 402; y++){
                bitmap.setPixel(x, y, bm2.getPixel(x-135, y-268));
                if(bm2.getPixel(x-135, y-268) == Color.TRANSPARENT){
                    bitmap.setPixel(x, y, Main.gray);
                }
            }
        }

        //Draws tile 3 to bottom right
        for (int x = 268; x < 402; x++){
            for (int y = 268; y < 402; y++){
                bitmap.setPixel(x, y, bm3.getPixel(x-268, y-268));
                if(bm3.getPixel(x-268, y-268) == Color.TRANSPARENT){
                    bitmap.setPixel(x, y, Main.gray);
                }
            }
        }

        //Draws tile 4 to middle left
        for (int x = 2; x < 135; x++){
            for (int y = 135; y < 268; y++){
                bitmap.setPixel(x, y, bm4.getPixel(x-2, y-135));
                if(bm4.getPixel(x-2, y-135) == Color.TRANSPARENT){
                    bitmap.setPixel(x, y, Main.gray);
                }
            }
        }

        //Draws tile 5 to middle center
        for (int x = 135; x < 268; x++){
            for (int y = 135; y < 268; y++){
                bitmap.setPixel(x, y, bm5.getPixel(x-135, y-135));
                if(bm5.getPixel(x-135, y-135) == Color.TRANSPARENT){
                    bitmap.setPixel(x, y, Main.gray);
                }
            }
        }

        //Draws tile 6 to middle right
        for (int x = 268; x < 402; x++){
            for (int y = 135; y < 268; y++){
                bitmap.setPixel(x, y, bm6.getPixel(x-268, y-135));
                if(bm6.getPixel(x-268, y-135) == Color.TRANSPARENT){
                    bitmap.setPixel(x, y, Main.gray);
                }
            }
        }

        //Draws tile 7 to top left
        for (int x = 2; x < 135; x++){
            // Top-row cells start at y = 2, which leaves a 2-pixel black border above them. Rows
            // 402–403 stay black below the bottom row.
            for (int y = 2; y < 135; y++){
                bitmap.setPixel(x, y, bm7.getPixel(x-2, y-2));
                if(bm7.getPixel(x-2, y-2) == Color.TRANSPARENT){
                    bitmap.setPixel(x, y, Main.gray);
                }
            }
        }

        //Draws tile 8 to top middle
        for (int x = 135; x < 268; x++){
            for (int y = 2; y < 135; y++){
                bitmap.setPixel(x, y, bm8.getPixel(x-135, y-2));
                if(bm8.getPixel(x-135, y-2) == Color.TRANSPARENT){
                    bitmap.setPixel(x, y, Main.gray);
                }
            }
        }

        //Draws tile 9 to top right
        for (int x = 268; x < 402; x++){
            for (int y = 2; y < 135; y++){
                bitmap.setPixel(x, y, bm9.getPixel(x-268, y-2));
                if(bm9.getPixel(x-268, y-2) == Color.TRANSPARENT){
                    bitmap.setPixel(x, y, Main.gray);
                }
            }
        }
    }

    /**
     * For a BitmapDrawable, returns its own backing bitmap. Any other drawable is drawn into a new
     * bitmap with its bounds stretched to the canvas size.
     */
    public static Bitmap drawableToBitmap (Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }

        // Non-bitmap drawables always render at 300 by 300, and createPicture then scales them
        // down to 135.
        bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}

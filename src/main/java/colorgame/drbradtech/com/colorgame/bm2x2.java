/*
 * Paints a 2x2 collage of four tile drawables into the shared GameOver.bitmap. The method first
 * fills a 404 by 404 area with black. It then turns each drawable into a bitmap, scales it to 200
 * by 200, and copies it pixel by pixel into one quadrant inside a 2-pixel black border. Only
 * exactly transparent pixels are replaced with Main.gray. GameOver.bitmap must already exist, be
 * mutable and be at least 404 by 404, or setPixel throws.
 */
package colorgame.drbradtech.com.colorgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class bm2x2 {
    //Creates a collage of the tiles on a black background
    public static void createPicture(Drawable p1, Drawable p2, Drawable p3, Drawable p4){
        Bitmap bitmap = GameOver.bitmap;

        //Paint all pixels to black
        for(int x = 0; x < 404; x++){
            for (int y = 0; y < 404; y++){
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }

        //Scales the tile images
        Bitmap bm1 = drawableToBitmap(p1);
        // Worked numbers: a 200-pixel tile placed at offset 2 covers columns 2 to 201, and the
        // next tile covers 202 to 401. That leaves columns 0–1 and 402–403 black, with no gap
        // between the tiles.
        bm1 = Bitmap.createScaledBitmap(bm1, 200, 200, true);

        Bitmap bm2 = drawableToBitmap(p2);
        bm2 = Bitmap.createScaledBitmap(bm2, 200, 200, true);

        Bitmap bm3 = drawableToBitmap(p3);
        bm3 = Bitmap.createScaledBitmap(bm3, 200, 200, true);

        Bitmap bm4 = drawableToBitmap(p4);
        bm4 = Bitmap.createScaledBitmap(bm4, 200, 200, true);

        //Draws images to the bitmap for the game over image; transparent pixels become gray

        //Draws tile 1 to bottom left
        for(int x = 2; x < 202; x++){
            // The rows 202 to 401 are the lower half, so p1 and p2 form the bottom row and p3 and
            // p4 the top row.
            for (int y = 202; y < 402; y++){
                bitmap.setPixel(x, y, bm1.getPixel(x-2, y-202));
                // Only pixels exactly equal to Color.TRANSPARENT (0) become gray. Partly
                // transparent pixels are copied with their alpha as it is, because setPixel does
                // not blend.
                if(bm1.getPixel(x-2, y-202) == Color.TRANSPARENT){
                    bitmap.setPixel(x, y, Main.gray);
                }
            }
        }

        //Draws tile 2 to bottom right
        for(int x = 202; x < 402; x++){
            for (int y = 202; y < 402; y++){
                bitmap.setPixel(x, y, bm2.getPixel(x-202, y-202));
                if(bm2.getPixel(x-202, y-202) == Color.TRANSPARENT){
                    bitmap.setPixel(x, y, Main.gray);
                }
            }
        }

        //Draws tile 3 to top left
        for(int x = 2; x < 202; x++){
            for (int y = 2; y < 202; y++){
                bitmap.setPixel(x, y, bm3.getPixel(x-2, y - 2));
                if(bm3.getPixel(x-2, y-2) == Color.TRANSPARENT){
                    bitmap.setPixel(x, y, Main.gray);
                }
            }
        }

        //Draws tile 4 to top right
        for(int x = 202; x < 402; x++){
            for (int y = 2; y < 202; y++){
                bitmap.setPixel(x, y, bm4.getPixel(x-202, y - 2));
                if(bm4.getPixel(x-202, y-2) == Color.TRANSPARENT){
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

        // Non-bitmap drawables always render at 300 by 300 whatever their intrinsic size, and
        // createPicture then rescales them to 200.
        bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}

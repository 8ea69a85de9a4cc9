/*
 * Renders a 5x5 grid picture into the shared GameOver.bitmap. The area is cleared to black, each
 * of the 25 drawables is turned into a bitmap by drawableToBitmap and scaled to an 80x80 tile, and
 * the tiles are copied pixel by pixel into fixed slots. Tiles sit edge to edge from x and y 2 to
 * 401, leaving a 2-pixel black frame on every side of the 404x404 area. Fully transparent tile
 * pixels are replaced with Main.gray. The method writes into GameOver.bitmap directly and returns
 * nothing, so that bitmap must already exist and be mutable before the call.
 */
package colorgame.drbradtech.com.colorgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Holds static helpers only; it keeps no fields and works only on GameOver.bitmap.
 */
public class bm5x5 {
    /**
     * Parameter order maps to grid position: row = index / 5 counted from the bottom, column =
     * index % 5 from the left. So asset0 is bottom-left, asset4 bottom-right and asset24
     * top-right; asset13, for example, lands in row 2, column 3, at x 242..321 and y 162..241. A
     * null argument throws inside drawableToBitmap before any tile is drawn, after the black clear
     * has already run.
     */
    public static void createPicture(Drawable asset0, Drawable asset1, Drawable asset2, Drawable asset3, Drawable asset4,
                                     Drawable asset5, Drawable asset6, Drawable asset7, Drawable asset8, Drawable asset9,
                                     Drawable asset10, Drawable asset11, Drawable asset12, Drawable asset13, Drawable asset14,
                                     Drawable asset15, Drawable asset16, Drawable asset17, Drawable asset18, Drawable asset19,
                                     Drawable asset20, Drawable asset21, Drawable asset22, Drawable asset23, Drawable asset24){
        // No copy is made, so every setPixel below changes the shared bitmap in place.
        // Bitmap.setPixel needs that bitmap to be mutable and at least 404 by 404, or it throws.
        Bitmap cpBitmap = GameOver.bitmap;
        // Clears the whole 404x404 area so nothing from an earlier picture survives in the 2-pixel
        // frame around the grid, which no tile loop touches.
        for (int x = 0; x < 404; x++)
            for (int y = 0; y < 404; y++)
                cpBitmap.setPixel(x, y, Color.BLACK);
        // Each drawable is first made a Bitmap, then resampled with filtering to exactly 80x80,
        // the slot pitch used below. A source of any size, such as a 200x200 bitmap from
        // drawableToBitmap, ends up the same size.
        Bitmap bmAsset0 = Bitmap.createScaledBitmap(drawableToBitmap(asset0), 80, 80, true);
        Bitmap bmAsset1 = Bitmap.createScaledBitmap(drawableToBitmap(asset1), 80, 80, true);
        Bitmap bmAsset2 = Bitmap.createScaledBitmap(drawableToBitmap(asset2), 80, 80, true);
        Bitmap bmAsset3 = Bitmap.createScaledBitmap(drawableToBitmap(asset3), 80, 80, true);
        Bitmap bmAsset4 = Bitmap.createScaledBitmap(drawableToBitmap(asset4), 80, 80, true);
        Bitmap bmAsset5 = Bitmap.createScaledBitmap(drawableToBitmap(asset5), 80, 80, true);
        Bitmap bmAsset6 = Bitmap.createScaledBitmap(drawableToBitmap(asset6), 80, 80, true);
        Bitmap bmAsset7 = Bitmap.createScaledBitmap(drawableToBitmap(asset7), 80, 80, true);
        Bitmap bmAsset8 = Bitmap.createScaledBitmap(drawableToBitmap(asset8), 80, 80, true);
        Bitmap bmAsset9 = Bitmap.createScaledBitmap(drawableToBitmap(asset9), 80, 80, true);
        Bitmap bmAsset10 = Bitmap.createScaledBitmap(drawableToBitmap(asset10), 80, 80, true);
        Bitmap bmAsset11 = Bitmap.createScaledBitmap(drawableToBitmap(asset11), 80, 80, true);
        Bitmap bmAsset12 = Bitmap.createScaledBitmap(drawableToBitmap(asset12), 80, 80, true);
        Bitmap bmAsset13 = Bitmap.createScaledBitmap(drawableToBitmap(asset13), 80, 80, true);
        Bitmap bmAsset14 = Bitmap.createScaledBitmap(drawableToBitmap(asset14), 80, 80, true);
        Bitmap bmAsset15 = Bitmap.createScaledBitmap(drawableToBitmap(asset15), 80, 80, true);
        Bitmap bmAsset16 = Bitmap.createScaledBitmap(drawableToBitmap(asset16), 80, 80, true);
        Bitmap bmAsset17 = Bitmap.createScaledBitmap(drawableToBitmap(asset17), 80, 80, true);
        Bitmap bmAsset18 = Bitmap.createScaledBitmap(drawableToBitmap(asset18), 80, 80, true);
        Bitmap bmAsset19 = Bitmap.createScaledBitmap(drawableToBitmap(asset19), 80, 80, true);
        Bitmap bmAsset20 = Bitmap.createScaledBitmap(drawableToBitmap(asset20), 80, 80, true);
        Bitmap bmAsset21 = Bitmap.createScaledBitmap(drawableToBitmap(asset21), 80, 80, true);
        Bitmap bmAsset22 = Bitmap.createScaledBitmap(drawableToBitmap(asset22), 80, 80, true);
        Bitmap bmAsset23 = Bitmap.createScaledBitmap(drawableToBitmap(asset23), 80, 80, true);
        Bitmap bmAsset24 = Bitmap.createScaledBitmap(drawableToBitmap(asset24), 80, 80, true);
        //tiles are laid out bottom row first; transparent pixels become gray
        for (int x = 2; x < 82; x++)
            for (int y = 322; y < 402; y++) {
                // Subtracting the slot origin gives tile-local coordinates: at x 2, y 322 this
                // reads tile pixel (0, 0), and at x 81, y 401 it reads (79, 79).
                cpBitmap.setPixel(x, y, bmAsset0.getPixel(x - 2, y - 322));
                // Only pixels exactly equal to Color.TRANSPARENT are replaced; a pixel with
                // partial alpha stays as copied. The gray write has to come after the copy, since
                // it overwrites the pixel just written.
                if (bmAsset0.getPixel(x - 2, y - 322) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        // Each slot differs only in its x start (2, 82, 162, 242, 322), its y start and its source
        // tile. The x offset subtracted must equal the loop's start, or reads fall outside 0..79
        // and getPixel throws.
        for (int x = 82; x < 162; x++)
            for (int y = 322; y < 402; y++) {
                cpBitmap.setPixel(x, y, bmAsset1.getPixel(x - 82, y - 322));
                if (bmAsset1.getPixel(x - 82, y - 322) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 162; x < 242; x++)
            for (int y = 322; y < 402; y++) {
                cpBitmap.setPixel(x, y, bmAsset2.getPixel(x - 162, y - 322));
                if (bmAsset2.getPixel(x - 162, y - 322) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 242; x < 322; x++)
            for (int y = 322; y < 402; y++) {
                cpBitmap.setPixel(x, y, bmAsset3.getPixel(x - 242, y - 322));
                if (bmAsset3.getPixel(x - 242, y - 322) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 322; x < 402; x++)
            for (int y = 322; y < 402; y++) {
                cpBitmap.setPixel(x, y, bmAsset4.getPixel(x - 322, y - 322));
                if (bmAsset4.getPixel(x - 322, y - 322) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        // Second row from the bottom, y 242..321, holding asset5 to asset9 left to right.
        for (int x = 2; x < 82; x++)
            for (int y = 242; y < 322; y++) {
                cpBitmap.setPixel(x, y, bmAsset5.getPixel(x - 2, y - 242));
                if (bmAsset5.getPixel(x - 2, y - 242) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 82; x < 162; x++)
            for (int y = 242; y < 322; y++) {
                cpBitmap.setPixel(x, y, bmAsset6.getPixel(x - 82, y - 242));
                if (bmAsset6.getPixel(x - 82, y - 242) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 162; x < 242; x++)
            for (int y = 242; y < 322; y++) {
                cpBitmap.setPixel(x, y, bmAsset7.getPixel(x - 162, y - 242));
                if (bmAsset7.getPixel(x - 162, y - 242) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 242; x < 322; x++)
            for (int y = 242; y < 322; y++) {
                cpBitmap.setPixel(x, y, bmAsset8.getPixel(x - 242, y - 242));
                if (bmAsset8.getPixel(x - 242, y - 242) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 322; x < 402; x++)
            for (int y = 242; y < 322; y++) {
                cpBitmap.setPixel(x, y, bmAsset9.getPixel(x - 322, y - 242));
                if (bmAsset9.getPixel(x - 322, y - 242) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        // Middle row, y 162..241, for asset10 to asset14.
        for (int x = 2; x < 82; x++)
            for (int y = 162; y < 242; y++) {
                cpBitmap.setPixel(x, y, bmAsset10.getPixel(x - 2, y - 162));
                if (bmAsset10.getPixel(x - 2, y - 162) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 82; x < 162; x++)
            for (int y = 162; y < 242; y++) {
                cpBitmap.setPixel(x, y, bmAsset11.getPixel(x - 82, y - 162));
                if (bmAsset11.getPixel(x - 82, y - 162) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 162; x < 242; x++)
            for (int y = 162; y < 242; y++) {
                cpBitmap.setPixel(x, y, bmAsset12.getPixel(x - 162, y - 162));
                if (bmAsset12.getPixel(x - 162, y - 162) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 242; x < 322; x++)
            for (int y = 162; y < 242; y++) {
                cpBitmap.setPixel(x, y, bmAsset13.getPixel(x - 242, y - 162));
                if (bmAsset13.getPixel(x - 242, y - 162) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 322; x < 402; x++)
            for (int y = 162; y < 242; y++) {
                cpBitmap.setPixel(x, y, bmAsset14.getPixel(x - 322, y - 162));
                if (bmAsset14.getPixel(x - 322, y - 162) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        // Fourth row, y 82..161, for asset15 to asset19.
        for (int x = 2; x < 82; x++)
            for (int y = 82; y < 162; y++) {
                cpBitmap.setPixel(x, y, bmAsset15.getPixel(x - 2, y - 82));
                if (bmAsset15.getPixel(x - 2, y - 82) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 82; x < 162; x++)
            for (int y = 82; y < 162; y++) {
                cpBitmap.setPixel(x, y, bmAsset16.getPixel(x - 82, y - 82));
                if (bmAsset16.getPixel(x - 82, y - 82) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 162; x < 242; x++)
            for (int y = 82; y < 162; y++) {
                cpBitmap.setPixel(x, y, bmAsset17.getPixel(x - 162, y - 82));
                if (bmAsset17.getPixel(x - 162, y - 82) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 242; x < 322; x++)
            for (int y = 82; y < 162; y++) {
                cpBitmap.setPixel(x, y, bmAsset18.getPixel(x - 242, y - 82));
                if (bmAsset18.getPixel(x - 242, y - 82) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 322; x < 402; x++)
            for (int y = 82; y < 162; y++) {
                cpBitmap.setPixel(x, y, bmAsset19.getPixel(x - 322, y - 82));
                if (bmAsset19.getPixel(x - 322, y - 82) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        // Top row, y 2..81, for asset20 to asset24. Bitmap y grows downward, so this row is drawn
        // last but appears at the top of the picture.
        for (int x = 2; x < 82; x++)
            for (int y = 2; y < 82; y++) {
                cpBitmap.setPixel(x, y, bmAsset20.getPixel(x - 2, y - 2));
                if (bmAsset20.getPixel(x - 2, y - 2) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 82; x < 162; x++)
            for (int y = 2; y < 82; y++) {
                cpBitmap.setPixel(x, y, bmAsset21.getPixel(x - 82, y - 2));
                if (bmAsset21.getPixel(x - 82, y - 2) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 162; x < 242; x++)
            for (int y = 2; y < 82; y++) {
                cpBitmap.setPixel(x, y, bmAsset22.getPixel(x - 162, y - 2));
                if (bmAsset22.getPixel(x - 162, y - 2) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 242; x < 322; x++)
            for (int y = 2; y < 82; y++) {
                cpBitmap.setPixel(x, y, bmAsset23.getPixel(x - 242, y - 2));
                if (bmAsset23.getPixel(x - 242, y - 2) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        // Last slot, the top-right corner. It ends at x 401 and y 81, so columns 402 and 403 stay
        // black from the initial clear.
        for (int x = 322; x < 402; x++)
            for (int y = 2; y < 82; y++) {
                cpBitmap.setPixel(x, y, bmAsset24.getPixel(x - 322, y - 2));
                if (bmAsset24.getPixel(x - 322, y - 2) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
    }

    /**
     * Turns any Drawable into a Bitmap whose pixels can be read. A BitmapDrawable yields the
     * bitmap it holds, at that bitmap's own size; any other drawable is drawn into a new 200x200
     * ARGB_8888 bitmap. The caller scales the result to 80x80 either way.
     */
    public static Bitmap drawableToBitmap (Drawable drawable) {
        Bitmap bitmap = null;
        // instanceof is false for null, so a null drawable skips this branch and then fails at
        // setBounds with a NullPointerException.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }
        // ARGB_8888 keeps an alpha channel, so pixels the drawable does not paint stay transparent
        // and are later turned gray by createPicture.
        bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the full canvas stretches the drawable to 200x200, whatever its
        // intrinsic size or aspect ratio. Without this call the bounds stay empty and draw paints
        // nothing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}

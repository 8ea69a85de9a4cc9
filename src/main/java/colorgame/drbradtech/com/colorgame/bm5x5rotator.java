/*
 * Renders only the outer ring of a 5x5 tile grid into the shared GameOver.bitmap. The area is
 * cleared to black, the interior is filled with Main.gray, and then sixteen drawables, each made a
 * bitmap and scaled to 80x80, are copied into the border slots. Slots use the same coordinates as
 * the full grid, with x and y starting at 2, 82, 162, 242 or 322, so the center 3x3 block (x and y
 * 82..321) gets no tile and shows as a plain gray square. Parameter names keep the full-grid index
 * of their slot, so indices 6 to 8, 11 to 13 and 16 to 18 are absent.
 */
package colorgame.drbradtech.com.colorgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Holds static helpers only; it keeps no state and writes to GameOver.bitmap.
 */
public class bm5x5rotator {
    /**
     * assetN goes to row N / 5 counted from the bottom and column N % 5 from the left. So asset9
     * sits at the right end of the second row (x 322..401, y 242..321) and asset10 at the left end
     * of the middle row. A null argument throws in drawableToBitmap after the black clear.
     */
    public static void createPicture(Drawable asset0, Drawable asset1, Drawable asset2, Drawable asset3, Drawable asset4, Drawable asset5,
                                                                       Drawable asset9, Drawable asset10,
                                                                       Drawable asset14, Drawable asset15,
                                                                       Drawable asset19, Drawable asset20, Drawable asset21, Drawable asset22, Drawable asset23, Drawable asset24){
        // Works on the shared bitmap in place; it must be mutable and at least 404x404 for
        // setPixel to succeed.
        Bitmap cpBitmap = GameOver.bitmap;
        // Of this black, only the 2-pixel frame outside the ring is left untouched by the later
        // steps.
        for (int x = 0; x < 404; x++)
            for (int y = 0; y < 404; y++)
                cpBitmap.setPixel(x, y, Color.BLACK);
        // Every source ends up 80x80 whatever its original size, matching the slot pitch.
        Bitmap bmAsset0 = Bitmap.createScaledBitmap(drawableToBitmap(asset0), 80, 80, true);
        Bitmap bmAsset1 = Bitmap.createScaledBitmap(drawableToBitmap(asset1), 80, 80, true);
        Bitmap bmAsset2 = Bitmap.createScaledBitmap(drawableToBitmap(asset2), 80, 80, true);
        Bitmap bmAsset3 = Bitmap.createScaledBitmap(drawableToBitmap(asset3), 80, 80, true);
        Bitmap bmAsset4 = Bitmap.createScaledBitmap(drawableToBitmap(asset4), 80, 80, true);
        Bitmap bmAsset5 = Bitmap.createScaledBitmap(drawableToBitmap(asset5), 80, 80, true);
        Bitmap bmAsset9 = Bitmap.createScaledBitmap(drawableToBitmap(asset9), 80, 80, true);
        Bitmap bmAsset10 = Bitmap.createScaledBitmap(drawableToBitmap(asset10), 80, 80, true);
        Bitmap bmAsset14 = Bitmap.createScaledBitmap(drawableToBitmap(asset14), 80, 80, true);
        Bitmap bmAsset15 = Bitmap.createScaledBitmap(drawableToBitmap(asset15), 80, 80, true);
        Bitmap bmAsset19 = Bitmap.createScaledBitmap(drawableToBitmap(asset19), 80, 80, true);
        Bitmap bmAsset20 = Bitmap.createScaledBitmap(drawableToBitmap(asset20), 80, 80, true);
        Bitmap bmAsset21 = Bitmap.createScaledBitmap(drawableToBitmap(asset21), 80, 80, true);
        Bitmap bmAsset22 = Bitmap.createScaledBitmap(drawableToBitmap(asset22), 80, 80, true);
        Bitmap bmAsset23 = Bitmap.createScaledBitmap(drawableToBitmap(asset23), 80, 80, true);
        Bitmap bmAsset24 = Bitmap.createScaledBitmap(drawableToBitmap(asset24), 80, 80, true);

        //fill the inner area with gray; only the outer ring of tiles is drawn
        for (int x = 10; x < 394; x++)
            for (int y = 10; y < 394; y++) {
                // This fill must run before the ring tiles. Its range 10..393 overlaps every ring
                // slot, so running it later would paint gray over all but the outermost 8-pixel
                // strip of each ring tile. Pixels in the untiled center, such as (200, 200), keep
                // this gray.
                cpBitmap.setPixel(x, y, Main.gray);
            }

        for (int x = 2; x < 82; x++)
            for (int y = 322; y < 402; y++) {
                // Subtracting the slot origin gives tile-local coordinates; for example, x 2, y
                // 322 reads pixel (0, 0) of asset0. Only pixels exactly equal to Color.TRANSPARENT
                // become gray, and pixels with partial alpha are copied as they are.
                cpBitmap.setPixel(x, y, bmAsset0.getPixel(x-2, y-322));
                if (bmAsset0.getPixel(x-2, y-322) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 82; x < 162; x++)
            for (int y = 322; y < 402; y++) {
                cpBitmap.setPixel(x, y, bmAsset1.getPixel(x-82, y-322));
                if (bmAsset1.getPixel(x-82, y-322) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 162; x < 242; x++)
            for (int y = 322; y < 402; y++) {
                cpBitmap.setPixel(x, y, bmAsset2.getPixel(x-162, y-322));
                if (bmAsset2.getPixel(x-162, y-322) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 242; x < 322; x++)
            for (int y = 322; y < 402; y++) {
                cpBitmap.setPixel(x, y, bmAsset3.getPixel(x-242, y-322));
                if (bmAsset3.getPixel(x-242, y-322) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 322; x < 402; x++)
            for (int y = 322; y < 402; y++) {
                cpBitmap.setPixel(x, y, bmAsset4.getPixel(x-322, y-322));
                if (bmAsset4.getPixel(x-322, y-322) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }

        // The middle three rows draw only their two end slots, x 2..81 and x 322..401; the columns
        // between keep the gray fill.
        for (int x = 2; x < 82; x++)
            for (int y = 242; y < 322; y++) {
                cpBitmap.setPixel(x, y, bmAsset5.getPixel(x-2, y-242));
                if (bmAsset5.getPixel(x-2, y-242) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 322; x < 402; x++)
            for (int y = 242; y < 322; y++) {
                cpBitmap.setPixel(x, y, bmAsset9.getPixel(x-322, y-242));
                if (bmAsset9.getPixel(x-322, y-242) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 2; x < 82; x++)
            for (int y = 162; y < 242; y++) {
                cpBitmap.setPixel(x, y, bmAsset10.getPixel(x-2, y-162));
                if (bmAsset10.getPixel(x-2, y-162) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 322; x < 402; x++)
            for (int y = 162; y < 242; y++) {
                cpBitmap.setPixel(x, y, bmAsset14.getPixel(x-322, y-162));
                if (bmAsset14.getPixel(x-322, y-162) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 2; x < 82; x++)
            for (int y = 82; y < 162; y++) {
                cpBitmap.setPixel(x, y, bmAsset15.getPixel(x-2, y-82));
                if (bmAsset15.getPixel(x-2, y-82) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 322; x < 402; x++)
            for (int y = 82; y < 162; y++) {
                cpBitmap.setPixel(x, y, bmAsset19.getPixel(x-322, y-82));
                if (bmAsset19.getPixel(x-322, y-82) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        // The top row, y 2..81, is full again with asset20 to asset24. Bitmap y grows downward, so
        // it is drawn last yet appears at the top.
        for (int x = 2; x < 82; x++)
            for (int y = 2; y < 82; y++) {
                cpBitmap.setPixel(x, y, bmAsset20.getPixel(x-2, y-2));
                if (bmAsset20.getPixel(x-2, y-2) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 82; x < 162; x++)
            for (int y = 2; y < 82; y++) {
                cpBitmap.setPixel(x, y, bmAsset21.getPixel(x-82, y-2));
                if (bmAsset21.getPixel(x-82, y-2) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 162; x < 242; x++)
            for (int y = 2; y < 82; y++) {
                cpBitmap.setPixel(x, y, bmAsset22.getPixel(x-162, y-2));
                if (bmAsset22.getPixel(x-162, y-2) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 242; x < 322; x++)
            for (int y = 2; y < 82; y++) {
                cpBitmap.setPixel(x, y, bmAsset23.getPixel(x-242, y-2));
                if (bmAsset23.getPixel(x-242, y-2) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
        for (int x = 322; x < 402; x++)
            for (int y = 2; y < 82; y++) {
                cpBitmap.setPixel(x, y, bmAsset24.getPixel(x-322, y-2));
                if (bmAsset24.getPixel(x-322, y-2) == Color.TRANSPARENT)
                    cpBitmap.setPixel(x, y, Main.gray);
            }
    }

    /**
     * A BitmapDrawable yields the bitmap it holds. Any other drawable is stretched by setBounds
     * onto a new 200x200 ARGB_8888 bitmap, whose unpainted pixels stay transparent and so become
     * gray in createPicture. For a null drawable, instanceof is false, and the call then throws at
     * setBounds.
     */
    public static Bitmap drawableToBitmap (Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }
        bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}

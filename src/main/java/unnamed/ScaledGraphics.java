/*
 * Wraps an MIDP Graphics so callers can draw in logical units. Each drawing, clipping and
 * translating method multiplies its positions and sizes by the static scale before calling the
 * wrapped Graphics, and the offset and image-size getters divide device values back. The graphics
 * field must be set before any instance method runs. Scale is one static value shared by every
 * wrapper and starts at 1, so changing it affects all of them at once. Static helpers also give
 * image sizes and darken colours.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics {
    private static int[] constants;
    /**
     * If set to 0, the getters that divide by it throw ArithmeticException.
     */
    public static int scale;
    /**
     * Receives every call; it stays null until assigned.
     */
    public Graphics graphics;
    
    static {
        initConstants();
        ScaledGraphics.scale = ScaledGraphics.constants[0];
    }
    
    /**
     * At scale 2, the call (3, 4, 10, 5) fills the device rectangle (6, 8, 20, 10).
     */
    public final void fillScaledRect(final int x, final int y, final int width, final int height) {
        final int scaledX = x * ScaledGraphics.scale;
        final int scaledY = y * ScaledGraphics.scale;
        final int scaledWidth = width * ScaledGraphics.scale;
        final int scaledHeight = height * ScaledGraphics.scale;
        this.graphics.fillRect(scaledX, scaledY, scaledWidth, scaledHeight);
    }
    
    /**
     * The source region is scaled too, so the image is expected to hold scale times its logical
     * size; transform and anchor pass through unchanged.
     */
    public final void drawScaledRegion(final Image image, final int srcX, final int srcY, final int width, final int height, final int transform, final int destX, final int destY, final int anchor) {
        final int scaledDestX = destX * ScaledGraphics.scale;
        final int scaledDestY = destY * ScaledGraphics.scale;
        final int scaledSrcX = srcX * ScaledGraphics.scale;
        final int scaledSrcY = srcY * ScaledGraphics.scale;
        final int scaledWidth = width * ScaledGraphics.scale;
        final int scaledHeight = height * ScaledGraphics.scale;
        this.graphics.drawRegion(image, scaledSrcX, scaledSrcY, scaledWidth, scaledHeight, transform, scaledDestX, scaledDestY, anchor);
    }
    
    /**
     * Integer division truncates: a device translation of 7 at scale 2 reads back as 3.
     */
    public final int getOffsetY() {
        return this.graphics.getTranslateY() / ScaledGraphics.scale;
    }
    
    public static int getImageHeight(final Image image) {
        return image.getHeight();
    }
    
    // Scales each RGB channel to 40% and returns the result fully opaque.
    public static int darkenColor(final int color) {
        // Channels are taken out by shift and mask, using table entries 2 and 4 as shift counts
        // and entry 3 as the mask.
        float red = color >> ScaledGraphics.constants[2] & ScaledGraphics.constants[3];
        float green = color >> ScaledGraphics.constants[4] & ScaledGraphics.constants[3];
        float blue = color & ScaledGraphics.constants[3];
        float darkRed = red * 0.4f;
        float darkGreen = green * 0.4f;
        float darkBlue = blue * 0.4f;
        // Each channel is clamped to 0..255 before it is cast and shifted back, so no channel can
        // spill into its neighbour.
        if (darkRed > 255.0f) {
            darkRed = 255.0f;
        }
        if (darkRed < 0.0f) {
            darkRed = 0.0f;
        }
        if (darkGreen > 255.0f) {
            darkGreen = 255.0f;
        }
        if (darkGreen < 0.0f) {
            darkGreen = 0.0f;
        }
        if (darkBlue < 0.0f) {
            darkBlue = 0.0f;
        }
        if (darkBlue > 255.0f) {
            darkBlue = 255.0f;
        }
        // Blue is masked again; entry 5 is ORed in to set the bits the method comment calls
        // opaque.
        return ScaledGraphics.constants[5] | (int)darkRed << ScaledGraphics.constants[2] | (int)darkGreen << ScaledGraphics.constants[4] | ((int)darkBlue & ScaledGraphics.constants[3]);
    }
    
    /**
     * Graphics.setClip replaces the current clip, unlike clipRect below, which intersects with it.
     */
    public final void setScaledClip(final int x, final int y, final int width, final int height) {
        final int scaledX = x * ScaledGraphics.scale;
        final int scaledY = y * ScaledGraphics.scale;
        final int scaledWidth = width * ScaledGraphics.scale;
        final int scaledHeight = height * ScaledGraphics.scale;
        this.graphics.setClip(scaledX, scaledY, scaledWidth, scaledHeight);
    }
    
    /**
     * Only the position is scaled, and the image is drawn at its own pixel size.
     */
    public final void drawScaledImage(final Image image, final int x, final int y, final int anchor) {
        final int scaledX = x * ScaledGraphics.scale;
        final int scaledY = y * ScaledGraphics.scale;
        this.graphics.drawImage(image, scaledX, scaledY, anchor);
    }
    
    public static int getImageWidth(final Image image) {
        return image.getWidth();
    }
    
    /**
     * Graphics translations add up across calls; getOffsetX and getOffsetY read the total back in
     * logical units.
     */
    public final void translateScaled(final int x, final int y) {
        final int scaledX = x * ScaledGraphics.scale;
        final int scaledY = y * ScaledGraphics.scale;
        this.graphics.translate(scaledX, scaledY);
    }
    
    public final void drawScaledLine(final int x1, final int y1, final int x2, final int y2) {
        final int scaledX1 = x1 * ScaledGraphics.scale;
        final int scaledY1 = y1 * ScaledGraphics.scale;
        final int scaledX2 = x2 * ScaledGraphics.scale;
        final int scaledY2 = y2 * ScaledGraphics.scale;
        this.graphics.drawLine(scaledX1, scaledY1, scaledX2, scaledY2);
    }
    
    /**
     * Truncates: an image 101 pixels tall at scale 2 reports 50.
     */
    public static int getScaledImageHeight(final Image image) {
        return image.getHeight() / ScaledGraphics.scale;
    }
    
    /**
     * The colour stays set on the Graphics for later fills and lines.
     */
    public final void fillScaledRectColor(final int x, final int y, final int width, final int height, final int color) {
        final int scaledX = x * ScaledGraphics.scale;
        final int scaledY = y * ScaledGraphics.scale;
        final int scaledWidth = width * ScaledGraphics.scale;
        final int scaledHeight = height * ScaledGraphics.scale;
        this.graphics.setColor(color);
        this.graphics.fillRect(scaledX, scaledY, scaledWidth, scaledHeight);
    }
    
    public final void fillBox(final int x, final int y, final int width, final int height) {
        this.fillScaledRect(x, y, width, height);
    }
    
    public final int getOffsetX() {
        return this.graphics.getTranslateX() / ScaledGraphics.scale;
    }
    
    /**
     * Scaling happens before the int cast, so fractional logical positions keep precision: x of
     * 1.75 at scale 2 becomes pixel 3.
     */
    public final void drawImageAtFloat(final Image image, final float x, final float y, final int anchor) {
        this.graphics.drawImage(image, (int)(x * ScaledGraphics.scale), (int)(y * ScaledGraphics.scale), anchor);
    }
    
    /**
     * Entry 0 is a one-space string's length, so the scale starts at 1; the other entries serve as
     * the source x, shift counts, mask and alpha bits.
     */
    private static void initConstants() {
        (ScaledGraphics.constants = new int[6])[0] = " ".length();
        ScaledGraphics.constants[1] = (14 + 119 - 53 + 143 ^ 57 + 4 - -21 + 51) & (0x3d ^ 0x7b ^ (0x5f ^ 0x43) ^ -" ".length());
        ScaledGraphics.constants[2] = 0x7d ^ 0x6d;
        ScaledGraphics.constants[3] = 225 + 165 - 339 + 188 + (49 + 131 - 36 + 48) - (~0x5e10 & 0x5f9a) + (215 + 193 - 250 + 60);
        ScaledGraphics.constants[4] = 0xdc ^ 0xbd ^ (0x2f ^ 0x46);
        ScaledGraphics.constants[5] = -(-(~0x2008 & 0x65fd) & (~0x2809 & 0x1006dfd));
    }
    
    public static int getScaledImageWidth(final Image image) {
        return image.getWidth() / ScaledGraphics.scale;
    }
    
    /**
     * Same as the full overload, with table entry 1 supplied as the source x.
     */
    public final void drawScaledRegion(final Image image, final int srcY, final int width, final int height, final int transform, final int destX, final int destY, final int anchor) {
        this.drawScaledRegion(image, ScaledGraphics.constants[1], srcY, width, height, transform, destX, destY, anchor);
    }
    
    public final void setDrawColor(final int color) {
        this.graphics.setColor(color);
    }
    
    /**
     * Four strips one unit thick; the right and bottom strips sit at x + width and y + height, and
     * the bottom one is one unit longer to close the corner, so (0, 0, 10, 5) covers 11 by 6
     * units.
     */
    public final void drawScaledBorder(final int x, final int y, final int width, final int height) {
        this.fillScaledRect(x, y, ScaledGraphics.constants[0], height);
        this.fillScaledRect(x + width, y, ScaledGraphics.constants[0], height);
        this.fillScaledRect(x, y, width, ScaledGraphics.constants[0]);
        this.fillScaledRect(x, y + height, width + ScaledGraphics.constants[0], ScaledGraphics.constants[0]);
    }

    /** Half the image width in logical units: moves a left-edge x to the centre x for a centred anchor. */
    public static int anchorOffset(final Image image) {
        // Truncates twice: an image 18 pixels wide at scale 2 is 9 units, so the offset is 4.
        return getScaledImageWidth(image) / 2;
    }

    public final void clipRect(final int x, final int y, final int width, final int height) {
        // Intersects with the current clip, so it can only shrink the drawable area.
        this.graphics.clipRect(x * ScaledGraphics.scale, y * ScaledGraphics.scale, width * ScaledGraphics.scale, height * ScaledGraphics.scale);
    }
}

/*
 * Stand-in for the AwesomeQRCode renderer (com.github.sumimakito.awesomeqr), which only JitPack serves. It encodes
 * the option's content with ZXing and paints the modules in the option's dark and light colours on the background,
 * with borderWidth pixels of background around them. patternScale and clearBorder only shape the decorated styles
 * the app does not use, so the modules are drawn as plain squares. The result's bitmap is null when there is
 * nothing to encode or encoding fails.
 */
package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;
import com.github.sumimakito.awesomeqr.option.RenderOption;
import com.github.sumimakito.awesomeqr.option.color.Color;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.util.EnumMap;
import java.util.Map;

public final class AwesomeQrRenderer {

    private AwesomeQrRenderer() {
    }

    public static final class Result {
        private final Bitmap bitmap;

        Result(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public static Result render(RenderOption option) {
        String content = option.getContent();
        if (content == null || content.isEmpty()) return new Result(null);
        int border = Math.max(0, option.getBorderWidth());
        int inner = option.getSize() - 2 * border;
        if (inner <= 0) return new Result(null);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, inner, inner, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return new Result(null);
        }
        Color color = option.getColor();
        int size = option.getSize();
        int[] pixels = new int[size * size];
        java.util.Arrays.fill(pixels, color.getBackground());
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[(y + border) * size + x + border] = matrix.get(x, y) ? color.getDark() : color.getLight();
            }
        }
        return new Result(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
    }
}

/*
 * Stand-in for the AwesomeQRCode library's render options (com.github.sumimakito.awesomeqr), which only JitPack
 * serves: the content to encode and the drawing options the app sets.
 */
package com.github.sumimakito.awesomeqr.option;

import com.github.sumimakito.awesomeqr.option.color.Color;

/**
 * Plain value holder that, unlike the library's RenderOption, has no logo, background image,
 * error-correction level or rounded-pattern settings.
 */
public class RenderOption {
    private String content = "";
    private int size = 800;
    private int borderWidth = 20;
    private float patternScale = 0.4f;
    private boolean clearBorder = true;
    private Color color = new Color();

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }

    public int getBorderWidth() { return borderWidth; }
    public void setBorderWidth(int borderWidth) { this.borderWidth = borderWidth; }

    public float getPatternScale() { return patternScale; }
    public void setPatternScale(float patternScale) { this.patternScale = patternScale; }

    public boolean getClearBorder() { return clearBorder; }
    public void setClearBorder(boolean clearBorder) { this.clearBorder = clearBorder; }

    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }
}

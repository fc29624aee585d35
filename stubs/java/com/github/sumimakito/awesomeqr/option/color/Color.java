/*
 * Stand-in for the AwesomeQRCode library's colour option (com.github.sumimakito.awesomeqr), which only JitPack
 * serves. It holds only the members the app sets: ARGB colours of the light and dark modules and of the background;
 * auto (colours taken from a background image) is kept but has no image to work from here.
 */
package com.github.sumimakito.awesomeqr.option.color;

public class Color {
    private int light = 0xFFFFFFFF;
    private int dark = 0xFF000000;
    private int background = 0xFFFFFFFF;
    private boolean auto = false;

    public int getLight() { return light; }
    public void setLight(int light) { this.light = light; }

    public int getDark() { return dark; }
    public void setDark(int dark) { this.dark = dark; }

    public int getBackground() { return background; }
    public void setBackground(int background) { this.background = background; }

    public boolean getAuto() { return auto; }
    public void setAuto(boolean auto) { this.auto = auto; }
}

package studio.syrovia.screenshot.utility.view.custom.crop;

/**
 * The crop rectangle's corners (x1,y1) top left and (x2,y2) bottom right, in the crop layer's
 * pixels.
 */
public class CropBounds {
    private int x1, y1, x2, y2;

    public CropBounds(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public int getX1() {
        return x1;
    }

    public int getY1() {
        return y1;
    }

    public int getX2() {
        return x2;
    }

    public int getY2() {
        return y2;
    }
}

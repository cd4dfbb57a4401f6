/*
 * A shader filter with a "mixturePercent" float uniform, defaulting to 0.5. onInit looks up the
 * uniform's location after the superclass sets up the program, and onInitialized then pushes the
 * stored percent, so a value given to the constructor is applied once setup finishes.
 */
package unnamed;

import android.opengl.GLES20;

public class ColorMixFilter extends BitmapHolder {

    public int mixLocation;

    public float mixPercent;

    public ColorMixFilter(String fragShader){
        this(fragShader, 0.5f);
    }

    public ColorMixFilter(String fragShader, float mixPercent) {
        super(fragShader);
        this.mixPercent = mixPercent;
    }

    /**
     * Stores the value and sends it through setFloat at mixLocation, which holds the real location
     * only after onInit has run.
     */
    public void setMixturePercent(float mixPercent) {
        this.mixPercent = mixPercent;
        setFloat(mixLocation, this.mixPercent);
    }

    @Override
    public void onInit() {
        super.onInit();
        mixLocation = GLES20.glGetUniformLocation(getProgram(), "mixturePercent");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setMixturePercent(mixPercent);
    }
}

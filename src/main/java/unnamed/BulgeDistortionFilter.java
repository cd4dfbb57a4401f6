/*
 * GPU filter that warps texture coordinates inside a circle around a center point, scaling each
 * sampled offset from the center by a factor that grows toward the center. Radius, scale and
 * center are kept in fields. onInit looks up the uniform locations once the program exists, and
 * onInitialized then pushes the stored values to those locations. onOutputSizeChanged supplies the
 * height-to-width aspect ratio, so the distance test is measured in corrected units. The shader
 * samples only the first texture.
 */
package unnamed;

import android.graphics.PointF;
import android.opengl.GLES20;

public class BulgeDistortionFilter extends TwoInputFilter {
    /**
     * The uniform handles are filled in by onInit; values set before that are still kept in the
     * matching value fields and replayed by onInitialized.
     */
    public int centerLocation;
    public PointF center;
    public int radiusLocation;
    public float radius;
    public int scaleLocation;
    public float scale;
    public int aspectRatioLocation;
    public float aspectRatio;

    public BulgeDistortionFilter() {
        // Defaults are radius 1.0 and scale 0.5, centered in the middle of the texture at (0.5,
        // 0.5).
        this(1.0F, 0.5F, new PointF(0.5F, 0.5F));
    }

    public BulgeDistortionFilter(float radius, float scale, PointF center) {
        // In the shader, a pixel whose corrected distance dist is below radius samples center +
        // offset * (1 + ((0.5 - dist) / 0.5) * scale); for example, dist 0.1 and scale 0.5 give a
        // factor of 1.4, while dist 0.5 gives 1.0 and leaves the pixel in place.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nattribute vec4 inputTextureCoordinate2;\n \nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n    textureCoordinate2 = inputTextureCoordinate2.xy;\n}", "varying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\n\nuniform highp float aspectRatio;\nuniform highp vec2 center;\nuniform highp float radius;\nuniform highp float scale;\n\nvoid main()\n{\nhighp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\nhighp float dist = distance(center, textureCoordinateToUse);\ntextureCoordinateToUse = textureCoordinate;\n\nif (dist < radius)\n{\n    textureCoordinateToUse -= center;\n    highp float percent = 1.0 + ((0.5 - dist) / 0.5) * scale;\n    textureCoordinateToUse = textureCoordinateToUse * percent;\n    textureCoordinateToUse += center;\n\n    gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );\n}\nelse\n{\n    gl_FragColor = texture2D(inputImageTexture, textureCoordinate );\n}\n}\n");
        this.radius = radius;
        this.scale = scale;
        this.center = center;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        this.setFloat(this.radiusLocation, radius);
    }

    public void setCenter(PointF center) {
        this.center = center;
        this.setPoint(this.centerLocation, center);
    }

    public void setScale(float scale) {
        this.scale = scale;
        this.setFloat(this.scaleLocation, scale);
    }

    @Override
    public String getFragmentShader() {
        // Returns the same fragment source that the constructor hands to the superclass.
        return "varying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\n\nuniform highp float aspectRatio;\nuniform highp vec2 center;\nuniform highp float radius;\nuniform highp float scale;\n\nvoid main()\n{\nhighp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\nhighp float dist = distance(center, textureCoordinateToUse);\ntextureCoordinateToUse = textureCoordinate;\n\nif (dist < radius)\n{\n    textureCoordinateToUse -= center;\n    highp float percent = 1.0 + ((0.5 - dist) / 0.5) * scale;\n    textureCoordinateToUse = textureCoordinateToUse * percent;\n    textureCoordinateToUse += center;\n\n    gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );\n}\nelse\n{\n    gl_FragColor = texture2D(inputImageTexture, textureCoordinate );\n}\n}\n";
    }

    @Override
    public void onInit() {
        super.onInit();
        // Both onInit overloads look up the same four uniforms after the superclass call, so
        // getProgram refers to the program set up there.
        this.scaleLocation = GLES20.glGetUniformLocation(this.getProgram(), "scale");
        this.radiusLocation = GLES20.glGetUniformLocation(this.getProgram(), "radius");
        this.centerLocation = GLES20.glGetUniformLocation(this.getProgram(), "center");
        this.aspectRatioLocation = GLES20.glGetUniformLocation(this.getProgram(), "aspectRatio");
    }

    @Override
    public void onInit(int program) {
        super.onInit(program);
        this.scaleLocation = GLES20.glGetUniformLocation(this.getProgram(), "scale");
        this.radiusLocation = GLES20.glGetUniformLocation(this.getProgram(), "radius");
        this.centerLocation = GLES20.glGetUniformLocation(this.getProgram(), "center");
        this.aspectRatioLocation = GLES20.glGetUniformLocation(this.getProgram(), "aspectRatio");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Replays the stored values now that the uniform locations exist, so values given to the
        // constructor reach the shader.
        this.setRadius(this.radius);
        this.setScale(this.scale);
        this.setCenter(this.center);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // Height over width: a 1080 by 1920 output gives about 1.78, and the shader maps y to y *
        // 1.78 + 0.5 - 0.89, which keeps y = 0.5 fixed and stretches rows away from the middle.
        this.aspectRatio = (float) height / (float) width;
        this.aspectRatio = this.aspectRatio;
        this.setFloat(this.aspectRatioLocation, this.aspectRatio);
        super.onOutputSizeChanged(width, height);
    }
}

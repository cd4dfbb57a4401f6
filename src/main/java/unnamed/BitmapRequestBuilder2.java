/*
 * Request builder for loads that decode an InputStream into Drawable2, with bitmap crop shortcuts
 * and a cross-fade. Each bitmap transformation is wrapped in a TransformationChain that shares
 * glide's bitmap pool, and the wrapped chains go to the inherited Drawable2 transformations
 * setter. Each overriding setter calls the parent and then returns this, so chained calls keep
 * this subclass's type. The OptionsBuilder hooks route to centerCrop and fitCenter.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.InputStream;

public class BitmapRequestBuilder2<ModelType>
        extends GenericRequestBuilder<ModelType, InputStream, Drawable2, Drawable2>
        implements OptionsBuilder, Reloadable {
    public BitmapRequestBuilder2(ModelLoaderBuilder<ModelType, InputStream, Drawable2, Drawable2> loadProvider, Class<Drawable2> transcodeClass,
                          GenericRequestBuilder<ModelType, ?, ?, ?> other) {
        super(loadProvider, transcodeClass, other);
    }

    public BitmapRequestBuilder2<ModelType> centerCrop() {
        return transform(glide.getCenterCropTransformation());
    }

    public BitmapRequestBuilder2<ModelType> fitCenter() {
        return transform(glide.getFitCenterTransformation());
    }

    /**
     * Builds an array of the same length, holding one TransformationChain per input in the same
     * order, each given glide's bitmap pool; an empty input gives an empty array.
     */
    public final TransformationChain[] toTransformations(ResourceTransformation<Bitmap>[] bitmapTransformation) {
        TransformationChain[] transformations = new TransformationChain[bitmapTransformation.length];
        for (int i = 0; i < bitmapTransformation.length; i++) {
            transformations[i] = new TransformationChain(bitmapTransformation[i], glide.getBitmapPool());
        }
        return transformations;
    }

    /**
     * Wraps the bitmap transformations as chains and hands them to the Drawable2 transformations
     * override, which returns this same builder.
     */
    public BitmapRequestBuilder2<ModelType> transform(BitmapTransformation... transformations){
        return transformations(toTransformations(transformations));
    }


    /**
     * Installs a CrossFadeFactory as the animation and returns this builder so calls can be
     * chained.
     */
    public BitmapRequestBuilder2<ModelType> crossFade() {
        super.animate(new CrossFadeFactory());
        return this;
    }

    /**
     * Hook from OptionsBuilder; the returned builder is dropped because centerCrop has already
     * changed this same instance.
     */
    @Override
    public void applyCenterCrop() {
        centerCrop();
    }



    @Override
    public void applyFitCenter() {
        fitCenter();
    }

    /**
     * Narrows the parent's copy to this type, so that a chain on the copy keeps these setters.
     */
    @Override
    public BitmapRequestBuilder2<ModelType> clone() {
        return (BitmapRequestBuilder2<ModelType>) super.clone();
    }

    @Override
    public BitmapRequestBuilder2<ModelType> priority(Priority priority) {
        super.priority(priority);
        return this;
    }


    @Override
    public BitmapRequestBuilder2<ModelType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy de) {
        super.diskCacheStrategy(de);
        return this;
    }



    @Override
    public BitmapRequestBuilder2<ModelType> listener(ResourceRequestListener<? super ModelType, Drawable2> requestListener) {
        super.listener(requestListener);
        return this;
    }

    @Override
    public BitmapRequestBuilder2<ModelType> placeholder(int resourceId) {
        super.placeholder(resourceId);
        return this;
    }


    @Override
    public BitmapRequestBuilder2<ModelType> transformation(SourceKey transformation) {
        super.transformation(transformation);
        return this;
    }

    @Override
    public BitmapRequestBuilder2<ModelType> sourceDecoder(ResourceDecoder2<InputStream, Drawable2> sourceDecoder) {
        super.sourceDecoder(sourceDecoder);
        return this;
    }

    @Override
    public BitmapRequestBuilder2<ModelType> skipMemoryCache(boolean skip) {
        super.skipMemoryCache(skip);
        return this;
    }

    /**
     * Returning this after delegating is what lets transform, centerCrop and fitCenter return the
     * builder directly.
     */
    @Override
    public BitmapRequestBuilder2<ModelType> transformations(ResourceTransformation<Drawable2>... transformations) {
        super.transformations(transformations);
        return this;
    }

    @Override
    public BitmapRequestBuilder2<ModelType> error(int resourceId) {
        super.error(resourceId);
        return this;
    }

    @Override
    public BitmapRequestBuilder2<ModelType> override(int width, int height) {
        super.override(width, height);
        return this;
    }
}

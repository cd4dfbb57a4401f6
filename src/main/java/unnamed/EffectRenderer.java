/*
 * The constructor makes a Path, calls a() and c().a() on the layer provider, then throws, so no
 * instance is ever returned.
 */
package unnamed;

import android.graphics.Path;

public final class EffectRenderer implements Renderable, PathProvider, StreamDecoderRegistry {

    public EffectRenderer(AeComposition aeComposition, BaseLoadListener resourceProxy, com.lansosdk.box.l layersProvider) {
        new Path();
        layersProvider.a();
        layersProvider.c().a();
        // construction always ends with a NullPointerException
        throw null;
    }
}

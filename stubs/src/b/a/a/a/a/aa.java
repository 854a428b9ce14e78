/*
 * Stand-in for an unidentified small image helper the code calls under the obfuscated name
 * b.a.a.a.a.aa (not served). Its chain shows an ad image in an ImageView:
 *   aa.a(context)   a request for the context
 *   .a(url)         the image to show
 *   .a()            fade the image in when it arrives
 *   .a(imageView)   load it and show it in the view
 * The loading is handed on to Universal-Image-Loader (initialised with its defaults if the app
 * has not done so).
 */
package b.a.a.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public final class aa {

    private static final int FADE_MILLIS = 300;

    private final Context context;
    private String url;
    private boolean fadeIn;

    private aa(Context context) {
        this.context = context;
    }

    public static aa a(Context context) {
        return new aa(context);
    }

    public aa a(String url) {
        this.url = url;
        return this;
    }

    public aa a() {
        this.fadeIn = true;
        return this;
    }

    public void a(ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        if (fadeIn) {
            options.displayer(new FadeInBitmapDisplayer(FADE_MILLIS));
        }
        loader.displayImage(url, imageView, options.build());
    }
}

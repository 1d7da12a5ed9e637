package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Picasso under the name the app uses: with(context).load(url).into(imageView).
 */
public class ImageLoader {

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}

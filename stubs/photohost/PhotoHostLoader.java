// Stand-in for the photo hosts the app's image URLs name (they can't be reached here): replaces
// Glide's GlideUrl -> InputStream loader, answering each URL with a small solid-colour PNG whose
// colour comes from the URL's path. It fetches and draws nothing else.
package photohost;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class PhotoHostLoader implements ModelLoader<GlideUrl, InputStream> {

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new PhotoHostLoader();
        }

        @Override
        public void teardown() {
        }
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
        return new LoadData<>(new ObjectKey(url), new SolidColourFetcher(url.toStringUrl()));
    }

    @Override
    public boolean handles(GlideUrl url) {
        return true;
    }

    private static class SolidColourFetcher implements DataFetcher<InputStream> {
        private final String url;

        SolidColourFetcher(String url) {
            this.url = url;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            String path = String.valueOf(Uri.parse(url).getPath());
            int hash = path.hashCode();
            Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            // Each low byte of the path's hash sets one channel, so a path always gets the same
            // colour: hash 0x00123456 gives red 0x56, green 0x34, blue 0x12.
            bitmap.eraseColor(Color.rgb(hash & 0xff, (hash >> 8) & 0xff, (hash >> 16) & 0xff));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            callback.onDataReady(new ByteArrayInputStream(png.toByteArray()));
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            // REMOTE is reported though nothing is fetched.
            return DataSource.REMOTE;
        }
    }
}

/*
 * Supplies images for HTML text shown in a TextView and caches each download on external storage
 * in a folder named after the package, with the file name taken from the URL's MD5. A cached file
 * is returned directly. Otherwise a placeholder URLDrawable is returned at once, and an ImageAsync
 * task downloads and decodes the file. The task then swaps the result into that same placeholder
 * and sets the TextView's text again so the layout is redone.
 */
package com.belrotec.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.widget.TextView;

import com.belrotec.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class MyImageGetter implements Html.ImageGetter{
    private Context context;
    private TextView textView;
    public MyImageGetter(Context c, TextView text_view) {
        context = c;
        textView = text_view;
    }

    @Override
    public Drawable getDrawable(String url){
        String key = Tools.md5(url);
        String path = Environment.getExternalStorageDirectory().toString();
        String[] split_url = url.split("\\.");
        String imgPath =  path + "/" + context.getPackageName() + "/" + key + "." + split_url[split_url.length - 1];
        File file = new File(imgPath);
        // A cached file is decoded on the calling thread and sized to its intrinsic dimensions; one
        // that does not decode (an error page saved in its place) is fetched again.
        if (file.exists()) {
            // file exists.
            Drawable drawable = Drawable.createFromPath(imgPath);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        }
        Resources res = context.getResources();

        // The placeholder takes default_image's intrinsic size, so the text can lay out before the
        // download finishes.
        URLDrawable drawable = new URLDrawable(res.getDrawable(R.drawable.default_image));

        ImageAsync imageAsync = new ImageAsync(drawable);
        // The parameters are in the order doInBackground reads them: the cache path, then the URL.
        imageAsync.execute(imgPath, url);
        return drawable;
    }

    /**
     * Wraps a replaceable inner drawable and delegates drawing to it; setDrawable sizes both the
     * inner and the outer bounds from the inner drawable's intrinsic size.
     */
    public class URLDrawable extends BitmapDrawable {
        private Drawable drawable;
        public URLDrawable(Drawable d) {
            setDrawable(d);
        }

        private void setDrawable(Drawable d) {
            drawable = d;
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The outer bounds change with each swap, and those are the bounds the text layout
            // measures.
            setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
        }
    }

    private class ImageAsync extends AsyncTask<String, Integer, Drawable>{
        private URLDrawable drawable;
        public ImageAsync(URLDrawable d) {
            drawable = d;
        }

        @Override
        protected Drawable doInBackground(String... params){
            String imgPath = params[0];
            String imgUrl = params[1];
            InputStream in = null;
            try {
                HttpGet httpRequest = new HttpGet(imgUrl);
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse response = httpClient.execute(httpRequest);
                HttpEntity entity = response.getEntity();
                // Reads the whole response body into memory before the file is written.
                BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
                in = bufHttpEntity.getContent();
            } catch (Exception ignored) {
            }
            // Any request failure is swallowed, and the task returns null, so the placeholder stays.
            if (in == null) {
                return null;
            }

            try {
                java.io.File file=new java.io.File(imgPath);
                String dirPath = file.getParent();
                java.io.File dir = new java.io.File(dirPath);
                // Creates the package folder under external storage on first use.
                if(!dir.exists()){
                    dir.mkdirs();
                }
                file.createNewFile();
                FileOutputStream outStream =new FileOutputStream(file);
                // Copies in 4 KB chunks; read returns -1 at the end of the stream.
                byte[] data = new byte[1024*4];

                int length;
                while ((length = in.read(data)) != -1){
                    outStream.write(data, 0, length);
                }
                outStream.flush();
                outStream.close();
                // Decoded from the written file, so a body that is not an image yields null and
                // the placeholder is kept.
                Drawable result = Drawable.createFromPath(imgPath);
                return result;
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Drawable result){
            super.onPostExecute(result);
            // Runs on the UI thread. Setting the same text again makes the TextView lay out with
            // the new bounds.
            if (result != null) {
                drawable.setDrawable(result);
                textView.setText(textView.getText());
            }
        }
    }
}

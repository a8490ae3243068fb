/*
 * Full-screen activity that shows one image, loaded with Picasso from the URL passed in the
 * "imageurl" intent extra, inside a TouchImageView. ImageWithTextPreviewActivity opens it when its
 * image is tapped.
 */
package com.welraro.groundsman.extra_work;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welraro.groundsman.R;
import com.welraro.groundsman.utility.TouchImageView;
import com.squareup.picasso.Picasso;

public class ImagePreviewActivity extends AppCompatActivity {

    @BindView(R.id.imagePreview)
    TouchImageView imagePreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Binding has to follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);

        // Any exception while reading the extra or starting the load is printed and the view is
        // left empty instead of closing the screen.
        try {
            String url = getIntent().getStringExtra("imageurl");

            Picasso
                    .get()
                    .load(url)
                    .noFade()
                    .into(imagePreview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

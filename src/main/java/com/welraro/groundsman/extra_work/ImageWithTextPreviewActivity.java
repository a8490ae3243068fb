/*
 * Detail screen showing an image, a caption and a venue name taken from the "imagePath", "text"
 * and "venueName" extras. The image is loaded with Picasso, and tapping it opens
 * ImagePreviewActivity with the same path under the "imageurl" key for zooming. The visible back
 * button and the system back both simply finish this activity.
 */
package com.welraro.groundsman.extra_work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welraro.groundsman.R;
import com.welraro.groundsman.font.TextViewRobotoRegular;
import com.squareup.picasso.Picasso;

public class ImageWithTextPreviewActivity extends AppCompatActivity {

    /**
     * The "" defaults hold only when no extras arrive; Bundle.getString returns null for an absent
     * key, so each value can end up null, which is why the path is null-checked before every use.
     */
    private String imagePath = "";
    private String text = "";
    private String venueName = "";

    ImageView backBtn;
    ImageView detailedImage;
    TextViewRobotoRegular detailedText;
    TextView venueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_with_text_preview);

        backBtn = (ImageView)findViewById(R.id.backBtn);
        detailedImage = (ImageView)findViewById(R.id.detailed_image);
        detailedText = (TextViewRobotoRegular)findViewById(R.id.detailed_text);
        venueText = (TextView)findViewById(R.id.venue_text);

        if(getIntent() != null) {

            Bundle bundle = getIntent().getExtras();

            if(bundle != null) {
                imagePath = bundle.getString("imagePath");
                text = bundle.getString("text");
                venueName = bundle.getString("venueName");
            }
        }
        // The back button is shown explicitly here, so its layout default need not be visible.
        backBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        detailedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A null or empty path makes the tap do nothing, e.g. an intent without
                    // "imagePath" gives null and no preview opens.
                    if (imagePath != null && imagePath.length() > 0) {
                        startActivity(new Intent(ImageWithTextPreviewActivity.this, ImagePreviewActivity.class)
                                .putExtra("imageurl", imagePath));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        detailedText.setText(text);
        venueText.setText(venueName);

        try {
            // The same check keeps Picasso from being asked to load an absent path; detailedImage
            // then keeps whatever the layout gives it.
            if (imagePath != null && imagePath.length() > 0) {
                Picasso
                        .get()
                        .load(imagePath)
                        .into(detailedImage);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Back ends this screen directly with finish rather than going through the default handling.
     */
    @Override
    public void onBackPressed() {
        ImageWithTextPreviewActivity.this.finish();
    }
}

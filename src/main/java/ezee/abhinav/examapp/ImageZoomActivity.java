/*
 * Decodes a Base64 image from the intent and shows it in an ImageView that can be zoomed and
 * panned. Every touch that reaches the activity goes first to a ScaleGestureDetector and a
 * GestureDetector. Both change the shared scale field through setScale, which clamps it and resets
 * the pan at 1x. A missing, empty or undecodable image shows a toast and closes the screen before
 * either detector is created.
 */
package ezee.abhinav.examapp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.Toast;

import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;

/**
 * Shows the Base64 image passed under OtherConstants.imageBase64 full screen. Pinch zooms
 * (1x to 5x), a double tap toggles between 1x and 2.5x, and dragging moves a zoomed image.
 */
public class ImageZoomActivity extends AppCompatActivity {

    ImageView imgv_zoom;
    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;
    /**
     * The current zoom factor, applied to both axes; 1 is the unzoomed state.
     */
    float scale = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        addActionBar();

        imgv_zoom = (ImageView) findViewById(R.id.imgv_zoom);
        String image = getIntent().getStringExtra(OtherConstants.imageBase64);
        Bitmap bitmap = null;
        if (image != null && !image.equals("")) {
            bitmap = Utilities.StringToBitMap(image);
        }
        // Returning here leaves both detectors null, and dispatchTouchEvent checks for that.
        if (bitmap == null) {
            Toast.makeText(this, getResources().getString(R.string.image_not_available), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        imgv_zoom.setImageBitmap(bitmap);

        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale factors multiply. At 2x, a pinch factor of 1.5 asks for 3x; at 4x the same
                // pinch asks for 6x, which is clamped to 5x.
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x snaps back to 1x, and from 1x it jumps to 2.5x.
                setScale(scale > 1f ? 1f : 2.5f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so
                // subtracting them moves the image along with the finger. At 1x dragging does
                // nothing.
                if (scale > 1f) {
                    imgv_zoom.setTranslationX(imgv_zoom.getTranslationX() - distanceX);
                    imgv_zoom.setTranslationY(imgv_zoom.getTranslationY() - distanceY);
                }
                return true;
            }
        });
    }

    public void addActionBar() {
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.image));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            Log.i("Error=>", "" + e);
        }
    }

    private void setScale(float newScale) {
        // Clamping example: 0.8 becomes 1 and 7 becomes 5.
        scale = Math.max(1f, Math.min(newScale, 5f));
        imgv_zoom.setScaleX(scale);
        imgv_zoom.setScaleY(scale);
        // Back at 1x the image is centred again.
        if (scale == 1f) {
            imgv_zoom.setTranslationX(0f);
            imgv_zoom.setTranslationY(0f);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both detectors see every event before normal dispatch, and the event still goes on to
        // the views.
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(ev);
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

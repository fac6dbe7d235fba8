/*
 * Shows a full-screen, swipeable viewer over photos passed as a parcelable list extra, starting at
 * selected_position. A PhotoView is built for each photo and filled by Glide, then the viewer
 * receives them along with a page listener. The position field follows the shown page, so the
 * download button saves that single photo. Swiping to dismiss finishes the activity.
 */
package com.app.social.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.social.R;
import com.app.social.activitys.base.BaseActivity;
import com.app.social.models.Photo;
import com.app.social.utils.AndroidUtils;
import com.app.social.utils.download_image.DownloadImageHelper;
import com.app.social.widgets.swipe_dismiss.ImageViewerView;
import com.app.social.widgets.swipe_dismiss.OnDismissListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoActivity extends BaseActivity {


    @BindView(R.id.image_view_image)
    ImageViewerView imageViewerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    int photoCount;
    /**
     * Index of the page shown; it starts from the extra, is updated by the page listener, and is
     * read by onDownloadClick.
     */
    int position = 0;
    List<Photo> photos = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            photos = extras.getParcelableArrayList("photos");
            position = extras.getInt("selected_position");
        }

        if (photos != null) {
            photoCount = photos.size();

            List<PhotoView> imageViews = new ArrayList<>();
            // Every photo gets its view and Glide request up front, not just the visible page.
            for (Photo photo : photos) {
                PhotoView imageView = new PhotoView(this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Glide.with(this) ties these loads to this activity's lifecycle.
                Glide.with(this)
                        .load(photo.getOptimalFullFramePhotoUrl())
                        .into(imageView);

                imageViews.add(imageView);
            }

            imageViewerView.setUrls(imageViews, position, new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The parameter shadows the field, so the outer instance must be named to
                    // store the new index.
                    PhotoActivity.this.position = position;
                    setPositionText(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            imageViewerView.setImageMargin(AndroidUtils.dp(8));
            imageViewerView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });
            imageViewerView.setBackgroundColor(Color.BLACK);
            // Sets the title for the starting page; position 0 of 4 photos reads as 1, the from
            // string, then 4.
            setPositionText(position);
        }
    }

    private void setPositionText(int position) {
        setTitle((position + 1) + " " + getString(R.string.from) + " " + photoCount);
    }

    @OnClick(R.id.v_download)
    public void onDownloadClick() {
        // subList(position, position + 1) is a one-element list holding just the shown photo, for
        // example index 2 when the third page is up; photos must be non-null here.
        new DownloadImageHelper(this, photos.subList(position, position + 1), new ArrayList<>()).execute();
    }
}

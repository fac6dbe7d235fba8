/*
 * Lays out a news item's photo and GIF attachments as stacked grid rows inside a root
 * LinearLayout. The public showPhotos splits each list into rows with sortPhotosByRow, using the
 * fixed row sizes from generatePhotoMap. It builds one WrappingItemLayout per row and fills it
 * through the private showPhotos or showGifs. Those pick how many cells to show, a column count
 * that divides that number and a shared cell height, and hand these to PhotoAdapter or
 * GifAsPhotoAdapter. Photo rows always come before GIF rows.
 */
package com.app.social.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.social.App;
import com.app.social.adapters.GifAsPhotoAdapter;
import com.app.social.adapters.PhotoAdapter;
import com.app.social.models.Document;
import com.app.social.models.Item;
import com.app.social.models.Photo;
import com.app.social.widgets.WrappingItemLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedHelper {

  /**
   * Returns the cell height that fits the tallest of the first showNumbers photos. Cell width is
   * App.width minus dp((column - 1) + 32), split evenly over the columns, and each photo's
   * height-to-width ratio times that width is its height. Example: an 800 by 600 photo with a 300
   * px cell width needs 0.75 * 300 = 225. photos must hold at least showNumbers items.
   */
  private static int getMaxHeight(int column, List<Photo> photos, int showNumbers) {
    int widthPreview = (App.width - AndroidUtils.dp((column - 1) + 32)) / column;
    int maxHeight = 0;
    int tmpMaxHeight;
    for (int i = 0; i < showNumbers; i++) {
      Photo photo = photos.get(i);
      tmpMaxHeight = (int) ((photo.getHeight() * 1.0 / photo.getWidth()) * widthPreview);
      maxHeight = Math.max(tmpMaxHeight, maxHeight);
    }
    return maxHeight;
  }

  /**
   * Takes the largest divisor of numbers from 7 down to 1, so the cells fill whole grid lines.
   * Examples: 5 gives 5, 9 gives 3, 12 gives 6 and 16 gives 4.
   */
  private static int getPhotoColumn(int numbers) {
    int column = 1;
    for (int i = 7; i > 0; i--) {
      if (numbers % i == 0) {
        column = i;
        break;
      }
    }
    return column;
  }

  /**
   * Fills one row layout with a PhotoAdapter, or hides it when the row is empty. photosList is the
   * whole photo list and startOffset is the index of this row's first photo in it; both go to the
   * adapter.
   */
  private static void showPhotos(List<Photo> photos, WrappingItemLayout gridLayout,
      Context context, List<Photo> photosList, int startOffset) {
    if (photos != null && photos.size() > 0) {
      gridLayout.setVisibility(View.VISIBLE);
      int showNumbers = getPhotoPreviewShowCount(photos.size());
      int column = getPhotoColumn(showNumbers);
      int maxHeight = getMaxHeight(column, photos, showNumbers);
      PhotoAdapter photoAdapter = new PhotoAdapter(
          photos,
          column,
          maxHeight,
          showNumbers,
          context,
          photosList,
          startOffset);
      gridLayout.setColumns(column);
      gridLayout.setAdapter(photoAdapter);
    } else {
      gridLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Works like the photo row, but with GifAsPhotoAdapter, which also gets gifUrlList, the item's
   * GIF documents.
   */
  private static void showGifs(List<Document> gifUrlList, List<Photo> gifs,
      WrappingItemLayout gridLayout, Context context, List<Photo> photosList, int startOffset) {
    if (gifs != null && gifs.size() > 0) {
      gridLayout.setVisibility(View.VISIBLE);
      int showNumbers = getPhotoPreviewShowCount(gifs.size());
      int column = getPhotoColumn(showNumbers);
      int maxHeight = getMaxHeight(column, gifs, showNumbers);
      GifAsPhotoAdapter gifAsPhotoAdapter = new GifAsPhotoAdapter(
          gifUrlList,
          gifs,
          column,
          maxHeight,
          showNumbers,
          context,
          photosList,
          startOffset);
      gridLayout.setColumns(column);
      gridLayout.setAdapter(gifAsPhotoAdapter);
    } else {
      gridLayout.setVisibility(View.GONE);
    }
  }

  public static void showPhotos(Item item, LinearLayout layoutRoot, Context context) {
    List<Photo> photos = item.getPhotoAttachments();
    List<Photo> gifs = item.getGifAsPhotoAttachments();

    if ((photos != null && photos.size() > 0) || (gifs != null && gifs.size() > 0)) {
      layoutRoot.setVisibility(View.VISIBLE);
      // This clears rows left by an earlier call before new ones are added.
      layoutRoot.removeAllViews();
      if (photos != null && photos.size() > 0) {
        int i = 0;
        List<List<Photo>> photosInRows = sortPhotosByRow(photos);
        for (List<Photo> rowPhotos : photosInRows) {
          WrappingItemLayout rowLayoutPhotos = new WrappingItemLayout(context);
          rowLayoutPhotos.setOrientation(LinearLayout.VERTICAL);
          ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
          rowLayoutPhotos.setLayoutParams(layoutParams);
          showPhotos(rowPhotos, rowLayoutPhotos, context, photos, i);
          layoutRoot.addView(rowLayoutPhotos);
          // i counts the photos placed in earlier rows, giving each adapter the index where its
          // row starts in the full list; 7 photos split 3 and 4 give offsets 0 and 3.
          i = i + rowPhotos.size();
        }
      }

      if (gifs != null && gifs.size() > 0) {
        // GIF offsets restart at 0 because they index into gifs, not photos.
        int i = 0;
        List<List<Photo>> gifsInRows = sortPhotosByRow(gifs);
        for (List<Photo> rowPhotos : gifsInRows) {
          WrappingItemLayout rowLayoutPhotos = new WrappingItemLayout(context);
          rowLayoutPhotos.setOrientation(LinearLayout.VERTICAL);
          ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
          rowLayoutPhotos.setLayoutParams(layoutParams);
          showGifs(item.getGifAttachments(), rowPhotos, rowLayoutPhotos, context, gifs, i);
          layoutRoot.addView(rowLayoutPhotos);
          i = i + rowPhotos.size();
        }
      }
    } else {
      layoutRoot.setVisibility(View.GONE);
    }
  }

  /**
   * Cuts photos into consecutive rows, in order, using the sizes from generatePhotoMap; for any
   * count of 1 or more those sizes add up to photos.size().
   */
  private static List<List<Photo>> sortPhotosByRow(List<Photo> photos) {
    int[] rowSizes = generatePhotoMap(photos.size());
    List<List<Photo>> photosInRows = new ArrayList<>();
    int photoIndex = 0;
    for (int i = 0; i < rowSizes.length; i++) {
      photosInRows.add(new ArrayList<>());
      for (int k = 0; k < rowSizes[i]; k++) {
        photosInRows.get(i).add(photos.get(photoIndex++));
      }
    }
    return photosInRows;
  }

  /**
   * Up to 4 photos share one row, and 5 to 12 split into two or three rows of 2 to 5. Any other
   * count becomes one photo followed by a row holding the rest, so 14 gives {1, 13}.
   */
  private static int[] generatePhotoMap(int count) {
    switch (count) {
      case 1:
        return new int[] {1};
      case 2:
        return new int[] {2};
      case 3:
        return new int[] {3};
      case 4:
        return new int[] {4};
      case 5:
        return new int[] {2, 3};
      case 6:
        return new int[] {3, 3};
      case 7:
        return new int[] {3, 4};
      case 8:
        return new int[] {4, 4};
      case 9:
        return new int[] {4, 5};
      case 10:
        return new int[] {3, 3, 4};
      case 11:
        return new int[] {3, 4, 4};
      case 12:
        return new int[] {4, 4, 4};
    }
    return new int[] {1, count - 1};
  }

  /**
   * Row sizes 11, 13 and 17 are lowered by one to an even count that getPhotoColumn can split; a
   * row of 13 is laid out as 12 cells in 6 columns.
   */
  private static int getPhotoPreviewShowCount(int startCount) {
    if (startCount == 11) {
      return 10;
    }
    if (startCount == 13) {
      return 12;
    }
    if (startCount == 17) {
      return 16;
    }

    return startCount;
  }
}

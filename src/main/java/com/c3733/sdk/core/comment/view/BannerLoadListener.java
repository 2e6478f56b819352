package com.c3733.sdk.core.comment.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.c3733.sdk.core.account.ImageLoader;

/**
 * Shows the comment's banner once its image has loaded, and keeps it hidden when loading failed.
 */
final class BannerLoadListener implements ImageLoader.LoadListener {

    private CommentViewHolder holder;

    BannerLoadListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onLoaded(ImageView view, Bitmap bitmap) {
        holder.bannerImage.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
    }
}

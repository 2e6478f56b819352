/*
 * Shows an announcement dialog from a successful reply unless its id matches the stored one. Data
 * fields a, b and c become the notice's id, title and content. Failures are ignored, and
 * exceptions while building the dialog are only logged.
 */
package com.c3733.sdk.core.api;

import android.content.Context;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.widget.dialog.AnnouncementDialog2;

final class NoticeCallback extends ResponseCallback
{
    private Context context;

    NoticeCallback(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onFailure(int status, String msg)
    {
    }

    @Override
    public final void onSuccess(ApiResponse response)
    {
        if (response.isSuccess())
        {
            try
            {
                DrawableFactory info = new DrawableFactory();
                info.noticeId = response.getInt("a");
                info.title = response.getString("b");
                info.content = response.getString("c");

                long newId = info.noticeId;
                int lastId = SdkSettings.getNoticeId();
                // A stored id of 0 never suppresses. For example, stored 12 and new 12 skip the
                // dialog, while stored 0 and new 0 still show it.
                boolean alreadyShown = lastId != 0 && lastId == newId;

                if (!alreadyShown)
                {
                    AnnouncementDialog2 dialog = new AnnouncementDialog2(context);
                    dialog.setInfo(info).show();
                }
            }
            catch (Exception e)
            {
                SdkLog.logError(e);
            }
        }
    }
}

/*
 * Adapts a list of CardInfo objects for a list view. Each card is drawn as a GiftCardView bound to
 * that card and the card before it. A null or empty list instead gives a single NoGiftView
 * placeholder. loadCardPass shows the default dialog and sends SdkRequests.getCard for one card.
 * CardPassCallback then writes the returned code onto that same CardInfo and calls
 * notifyDataSetChanged so the row redraws.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.api.model.CardInfo;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.widget.GiftCardView;
import com.c3733.sdk.core.widget.NoGiftView;

import java.util.List;

public final class CardAdapter extends BaseAdapter {

    private Context context;
    private List cards;
    /**
     * Set by getCount and read by getView, so getView depends on getCount having run after any
     * change to cards.
     */
    private boolean empty;

    public CardAdapter(Context context, List cards) {

        this.context = context;
        this.cards = cards;
    }

    public void loadCardPass(CardInfo item) {

        if (item != null) {

            DialogHelper.showDefault();

            SdkRequests.getCard(item.id, new CardPassCallback(this, item));
        }
    }

    @Override
    public int getCount() {

        if (cards == null || cards.isEmpty()) {

            empty = true;
            // Reports one row, not zero, so the placeholder view is drawn; getView then ignores
            // position.
            return 1;

        } else {

            empty = false;
            return cards.size();
        }
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (empty) {

            return new NoGiftView(context);

        } else {

            GiftCardView cardView;

            // Reuses a recycled view only if it is a GiftCardView, because the placeholder row can
            // be recycled too.
            if (convertView != null && convertView instanceof GiftCardView) {

                cardView = (GiftCardView) convertView;

            } else {

                cardView = new GiftCardView(context, this);
            }

            // The first card has no predecessor and gets null; for example, position 3 is bound
            // with cards 3 and 2.
            CardInfo preItem = (position > 0) ? (CardInfo) cards.get(position - 1) : null;
            cardView.bind((CardInfo) cards.get(position), preItem);

            return cardView;
        }
    }
}

/*
 * Draws each Live as a grid row showing its channel name and sort number. A click on the row
 * becomes onItemClicked on the listener given at construction, with a null row holder and row.
 */
package net.solmerio.hotel.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;

import net.solmerio.hotel.R;

public class TitlePresenter extends Presenter {

    private OnItemViewClickedListener mOnItemViewClickedListener;

    TitlePresenter(OnItemViewClickedListener mOnItemViewClickedListener) {
        this.mOnItemViewClickedListener = mOnItemViewClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Set again on every bind so the handler captures the item this holder shows now.
        setOnClickListener(viewHolder, v -> {
            if (mOnItemViewClickedListener != null) {
                mOnItemViewClickedListener.onItemClicked(viewHolder, item, null, null);
            }
        });
        if (item instanceof Live) {
            Live live = (Live) item;
            // Facets cache the two TextViews per holder so findViewById runs once; the title is
            // stored under TextView.class and the number under View.class.
            TextView textView = (TextView) viewHolder.getFacet(TextView.class);
            if (textView == null) {
                textView = viewHolder.view.findViewById(R.id.item_tv_title);
                viewHolder.setFacet(TextView.class, textView);
            }
            textView.setText(live.getChannelname());

            TextView textNum = (TextView) viewHolder.getFacet(View.class);
            if (textNum == null) {
                textNum = viewHolder.view.findViewById(R.id.item_tv_num);
                viewHolder.setFacet(View.class, textNum);
            }
            // Shows the 1-based sort assigned in LiveActivity.setData.
            textNum.setText(String.valueOf(live.getSort()));
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}

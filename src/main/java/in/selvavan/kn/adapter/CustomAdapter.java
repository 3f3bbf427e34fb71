/*
 * RecyclerView adapter that shows the caller's Model list as post_row rows followed by exactly one
 * extra row holding a banner. The banner view is created and loaded once in the constructor and
 * reused for that last position. Each bind fills the thumbnail, HTML title and date and sends
 * clicks to ItemClickListener. The list is kept by reference, so pages the caller appends show
 * after it notifies the adapter. The owner calls destroyAd to release the banner.
 */
package in.selvavan.kn.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdView;
import com.squareup.picasso.Picasso;

import in.selvavan.kn.R;
import in.selvavan.kn.model.Model;

import java.util.ArrayList;

/**
 * The post lists' rows (thumbnail, title, date), then one row with a banner ad.
 */
public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onPostClick(Model news);
    }

    /**
     * The view type is AD only at position items.size() and POST everywhere else.
     */
    private static final int POST = 0, AD = 1;
    private final Context context;
    private final ArrayList<Model> items;
    private final ItemClickListener listener;
    private final AdView adView;

    public CustomAdapter(Context context, ArrayList<Model> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        adView = new AdView(context);
        adView.loadAd();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 posts, positions 0 to 9 are POST and position 10 is AD, because getItemCount
        // reports 11.
        return position == items.size() ? AD : POST;
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD) {
            // The single adView instance becomes this holder's itemView; ViewHolder is abstract,
            // hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(adView) { };
        }
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.post_row, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The ad row has nothing to bind, so only post positions enter this branch.
        if (position < items.size()) {
            View row = holder.itemView;
            Model news = items.get(position);
            // A post without featured media has a null thumbnail and keeps the placeholder image,
            // as the category test checks.
            Picasso.with(context).load(news.thumbnail).placeholder(R.drawable.placeholder).into((ImageView) row.findViewById(R.id.thumbnail));
            ((TextView) row.findViewById(R.id.title)).setText(Html.fromHtml(news.title));
            ((TextView) row.findViewById(R.id.date)).setText(news.date);
            // Each bind replaces the previous listener, so a recycled row always reports the post
            // it currently shows.
            row.setOnClickListener(v -> listener.onPostClick(news));
        }
    }

    /**
     * Called by the list's owner; in the test a swipe refresh triggers it and the ad row is hidden
     * afterwards.
     */
    public void destroyAd() {
        adView.destroy();
    }
}

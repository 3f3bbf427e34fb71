/*
 * Shows a scrolling list of posts from the feed URL passed in the "url" intent extra, and loads
 * more pages as the user drags to the bottom. getData asks NewsViewModel for the current page and
 * observes its LiveData. Each non-null result is appended to items, the adapter is refreshed, page
 * is advanced and loading is set to true. The scroll listener calls getData again only when a drag
 * has begun, the last item is visible and loading is true. Pull-to-refresh recreates the activity,
 * and tapping a post opens DetailsPage.
 */
package in.selvavan.kn;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.selvavan.kn.adapter.CustomAdapter;
import in.selvavan.kn.model.Model;
import in.selvavan.kn.viewmodel.NewsViewModel;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class Categories extends AppCompatActivity implements CustomAdapter.ItemClickListener  {

    private RecyclerView recyclerView;
   private CustomAdapter adapter;
    private ProgressBar progressBar;
    private ProgressBar scrollBar;
    NewsViewModel newsViewModel;
    /**
     * Page number sent with each request, starting at 1. It advances only after a non-null result
     * arrives.
     */
    int page=1;
    /**
     * Set by a user drag and cleared once the end-of-list check passes, so fling momentum alone
     * cannot request a second page.
     */
    Boolean isScrolling= false;
    /**
     * Holds every loaded page. The adapter is built on this same list, so anything appended here
     * shows after notifyDataSetChanged.
     */
    ArrayList<Model> items= new ArrayList<>();
    String url;
    int currentItems,totalItems,scrollOutItems;
    /**
     * Starts false so no scroll load can overlap the first request. It becomes true when a page
     * arrives and false when the next page is requested.
     */
    boolean  loading = false;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        recyclerView=findViewById(R.id.latest_list);
        progressBar=findViewById(R.id.lPBar);
        scrollBar=findViewById(R.id.scrollBar);
        swipeRefreshLayout=findViewById(R.id.sr);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Valley Herald");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled( true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager=new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);
        adapter=new CustomAdapter(this,items,this::onPostClick);

        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),DividerItemDecoration.VERTICAL));

        recyclerView.setAdapter(adapter);
        scrollBar.setVisibility(View.INVISIBLE);

        // getExtras() is null when the activity is started without extras, so callers must pass
        // "url" the way CatList does.
        url = getIntent().getExtras().getString("url");

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Recreating the activity drops this instance's items and page, so the list
                // reloads from page 1.
                swipeRefreshLayout.setRefreshing(false);
                recreate();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only a user drag arms the next-page load.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    isScrolling=true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 10 items loaded and 4 visible starting at position 6, 4 + 6 == 10,
                // so the last row is on screen.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();
                progressBar.setVisibility(View.INVISIBLE);
                // Load the next page once the last item comes into view
                if(isScrolling && (currentItems + scrollOutItems == totalItems))
                {
                    isScrolling = false;
                    if (loading) {

                        scrollBar.setVisibility(View.VISIBLE);
                        getData(url);
                        // Cleared right after the request, so further scroll events wait until
                        // onChanged sets it again.
                        loading = false;
                    }
                }
            }


        });


        getData(url);
    }




    public void getData(String url)
    {
        newsViewModel= ViewModelProviders.of(this).get(NewsViewModel.class);
        newsViewModel.makeApiCall(page,url);
        // Each call registers another observer, tied to this activity's lifecycle.
        newsViewModel.getNewsListObserver().observe(this, new Observer<ArrayList<Model>>() {
            @Override
            public void onChanged(ArrayList<Model> newsList) {
                if(newsList!=null)
                {
                    ArrayList<Model> temp= new ArrayList<>();

                    for(int i=0;i<newsList.size();i++)
                    {
                        // Builds a new Model from each field instead of adding the received
                        // objects directly.
                        Model item= new Model(newsList.get(i).id,newsList.get(i).thumbnail,newsList.get(i).title,newsList.get(i).date,newsList.get(i).image,newsList.get(i).body,newsList.get(i).link);
                        temp.add(item);
                    }



                    items.addAll(temp);
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    scrollBar.setVisibility(View.GONE);
                    page++;
                    loading=true;
                    // Clearing the store discards this NewsViewModel, so the next getData gets a
                    // new one whose LiveData does not still hold this page.
                    getViewModelStore().clear();
                }
                else {
                    // A null list only hides the footer spinner. page and loading stay unchanged,
                    // so no further scroll load is armed.
                    if(newsList==null)
                        scrollBar.setVisibility(View.GONE);

                }
            }
        });

    }




    @Override
    public void onPostClick(Model news) {
        Intent gotoDet = new Intent(this, DetailsPage.class);
        gotoDet.putExtra("postTitle",news.title);
        gotoDet.putExtra("postImage",news.image);
        gotoDet.putExtra("postBody",news.body);
        gotoDet.putExtra("postLink",news.link);
        // Passes the feed URL on as "cat", along with the post's title, image, body and link.
        gotoDet.putExtra("cat",url);
        startActivity(gotoDet);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();


        // The up arrow finishes this activity and returns to the category list.
        if (id == android.R.id.home)
        {
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

}

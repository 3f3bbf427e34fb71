/*
 * Fragment that lists posts from one fixed WordPress category feed and keeps loading pages as the
 * user scrolls. Views are wired in onViewCreated; the adapter is attached and the first page
 * requested in onActivityCreated. getData then asks NewsViewModel for the current page, appends
 * each non-null result to items, advances page and sets loading, so a drag to the end of the list
 * requests the next page. Pull-to-refresh recreates the host activity, and tapping a post opens
 * DetailsPage with its fields.
 */
package in.selvavan.kn.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.selvavan.kn.DetailsPage;
import in.selvavan.kn.R;
import in.selvavan.kn.adapter.CustomAdapter;
import in.selvavan.kn.model.Model;
import in.selvavan.kn.viewmodel.NewsViewModel;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class Education extends Fragment implements CustomAdapter.ItemClickListener {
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
     * Set by a user drag and cleared when the end-of-list check passes, so a fling without a new
     * drag cannot load twice.
     */
    Boolean isScrolling= false;
    ArrayList<Model> items= new ArrayList<>();
    int currentItems,totalItems,scrollOutItems;
    /**
     * Starts false so scrolling cannot request a page before the first one arrives. onChanged sets
     * it to true, and the scroll listener clears it when it asks for more.
     */
    boolean  loading = false;
    SwipeRefreshLayout swipeRefreshLayout;
    View view;
    /**
     * Fixed feed of 10 posts per page from category id 26, the same URL CatList uses for its
     * "Education" row.
     */
    String url="https://valleyherald.example/wp-json/wp/v2/posts?per_page=10&categories=26";


    public Education() {

    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.latest, container, false);
        return view;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView=view.findViewById(R.id.latest_list);
        progressBar=view.findViewById(R.id.lPBar);
        scrollBar=view.findViewById(R.id.scrollBar);
        swipeRefreshLayout=view.findViewById(R.id.sr);
        scrollBar.setVisibility(View.INVISIBLE);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(manager);
        // The adapter is created here but attached only in onActivityCreated, just before the
        // first getData call.
        adapter=new CustomAdapter(getActivity(),items,this::onPostClick);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                // Recreating the host activity rebuilds its fragments, so this one starts again at
                // page 1 with an empty items list.
                getActivity().recreate();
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
                // Example: with 20 items loaded and 5 visible starting at position 15, 5 + 15 ==
                // 20, so the next page is requested.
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

    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so recyclerView and adapter are already set when the first
        // page is requested.
        recyclerView.setAdapter(adapter);
        getData(url);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the fragment's destruction on to the adapter through destroyAd.
        adapter.destroyAd();
    }


    public void getData(String url)
    {

        // Because the store is cleared after each result, this get returns a new NewsViewModel for
        // each page rather than one whose LiveData still holds the last page.
        newsViewModel= ViewModelProviders.of(this).get(NewsViewModel.class);
        newsViewModel.makeApiCall(page,url);
        // Observing with the view lifecycle owner removes the observer when the fragment's view is
        // destroyed, not when the fragment itself is.
        newsViewModel.getNewsListObserver().observe(getViewLifecycleOwner(), new Observer<ArrayList<Model>>() {
            @Override
            public void onChanged(ArrayList<Model> newsList) {
                if(newsList!=null)
                {
                    ArrayList<Model> temp= new ArrayList<>();



                    for(int i=0;i<newsList.size();i++)
                    {
                        Model item= new Model(newsList.get(i).id,newsList.get(i).thumbnail,newsList.get(i).title,newsList.get(i).date,newsList.get(i).image,newsList.get(i).body,newsList.get(i).link);
                        temp.add(item);
                    }


                    items.addAll(temp);
                    adapter.notifyDataSetChanged();

                        progressBar.setVisibility(View.GONE);
                    scrollBar.setVisibility(View.GONE);

                    // Discards this NewsViewModel before page and loading change, so the next
                    // scroll load starts with a new one.
                    getViewModelStore().clear();
                    page++;
                    loading=true;
                }
                else {
                    // A null list only hides the footer spinner. Because loading stays false,
                    // scrolling will not request another page.
                    if(newsList==null)
                        scrollBar.setVisibility(View.GONE);
                }
            }
        });

    }
    @Override
    public void onPostClick(Model news) {
        Intent gotoDet = new Intent(getActivity(), DetailsPage.class);
        gotoDet.putExtra("postTitle",news.title);
        gotoDet.putExtra("postImage",news.image);
        gotoDet.putExtra("postBody",news.body);
        gotoDet.putExtra("postLink",news.link);
        gotoDet.putExtra("cat",url);
        startActivity(gotoDet);
    }
}

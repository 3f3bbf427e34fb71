/*
 * Fetches one page of posts from a WordPress posts URL and publishes the result on a LiveData.
 * makeApiCall points the request at the URL's host, asks for linked media to be embedded, and maps
 * each Post to a Model, taking the thumbnail and medium image sizes from its first featured media.
 * On success the observer gets the new list; on an HTTP error, an empty body or a network failure
 * it gets null. Each call builds its own Retrofit instance but shares one OkHttpClient.
 */
package in.selvavan.kn.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import in.selvavan.kn.Json.Embedded;
import in.selvavan.kn.Json.MediaDetails;
import in.selvavan.kn.Json.Post;
import in.selvavan.kn.Json.Sizes;
import in.selvavan.kn.model.Model;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Posts one page of posts to getNewsListObserver(), or null when the request or the site fails.
 */
public class NewsViewModel extends ViewModel {

    /** Scheme and host (http://127.0.0.1:8080, say) that replace the site's in requests. */
    public static final String SITE_PROPERTY = "kn.site";

    /**
     * One client for every instance, so all requests share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final MutableLiveData<ArrayList<Model>> newsList = new MutableLiveData<>();

    interface Api {
        @GET
        Call<List<Post>> posts(@Url String url, @Query("page") int page, @Query("_embed") boolean embed);
    }

    /**
     * Callers observe this value; null means the last request failed.
     */
    public MutableLiveData<ArrayList<Model>> getNewsListObserver() {
        return newsList;
    }

    public void makeApiCall(int page, String url) {
        String site = System.getProperty(SITE_PROPERTY);
        if (site != null) {
            url = site + url.replaceFirst("^https?://[^/]+", "");
        }
        // The base URL is the root of the request's host, since Retrofit requires a base ending in
        // "/"; HttpUrl.get throws IllegalArgumentException for a malformed url on the caller's
        // thread, before anything is sent.
        Api api = new Retrofit.Builder().baseUrl(HttpUrl.get(url).resolve("/")).client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        api.posts(url, page, true).enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(Call<List<Post>> call, Response<List<Post>> response) {
                // A non-2xx status, such as the 400 the site returns past its last page, posts
                // null just as a network failure does.
                if (!response.isSuccessful() || response.body() == null) {
                    newsList.postValue(null);
                    return;
                }
                ArrayList<Model> models = new ArrayList<>();
                for (Post post : response.body()) {
                    Sizes sizes = sizes(post);
                    // Each level can be missing, so thumbnail and image stay null for a post
                    // without featured media.
                    String thumbnail = sizes == null || sizes.getThumbnail() == null ? null : sizes.getThumbnail().getSourceUrl();
                    String image = sizes == null || sizes.getMedium() == null ? null : sizes.getMedium().getSourceUrl();
                    // Assumes every post has title and content objects; dates and HTML are passed
                    // on unparsed.
                    models.add(new Model(post.getId(), thumbnail, post.getTitle().getRendered(), post.getDate(),
                            image, post.getContent().getRendered(), post.getLink()));
                }
                // postValue works from any thread; if several values are posted before the main
                // thread runs, observers see only the last.
                newsList.postValue(models);
            }

            @Override
            public void onFailure(Call<List<Post>> call, Throwable t) {
                newsList.postValue(null);
            }
        });
    }

    /**
     * Returns the sizes of the first featured media only, or null as soon as any level on the way
     * is absent or empty.
     */
    private static Sizes sizes(Post post) {
        Embedded embedded = post.getEmbedded();
        if (embedded == null || embedded.getFeaturedMedia() == null || embedded.getFeaturedMedia().isEmpty()) {
            return null;
        }
        MediaDetails details = embedded.getFeaturedMedia().get(0).getMediaDetails();
        return details == null ? null : details.getSizes();
    }
}

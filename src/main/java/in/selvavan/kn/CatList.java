/*
 * Shows a fixed list of news categories and opens a post feed for the one tapped. The tapped row's
 * position selects a WordPress REST posts URL, which is handed to Categories as the "url" intent
 * extra. The toolbar's up arrow closes the screen.
 */
package in.selvavan.kn;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.selvavan.kn.adapter.MyListAdapter;

public class CatList extends AppCompatActivity {

    /**
     * Row order must match the position checks in the click listener: position 0 maps to
     * categories=1, position 1 to categories=26, and so on through position 5.
     */
    String[] catTitles= {"Jammu & Kashmir","Education","Jobs","National","International","Sports"};
    /**
     * Kept between taps, so a position that matches no branch reuses whatever URL an earlier tap
     * set, or null if there was none.
     */
    String url;
    ListView list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled( true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        MyListAdapter adapter=new MyListAdapter(this, catTitles);
        list=findViewById(R.id.list);

        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each branch asks for 10 posts (per_page=10) from one category id. For example,
                // tapping "Jobs" (position 2) sends categories=23 to the next screen.
                if (position == 0) {
                    url = "https://valleyherald.example/wp-json/wp/v2/posts?per_page=10&categories=1";
                } else if (position == 1) {
                    url = "https://valleyherald.example/wp-json/wp/v2/posts?per_page=10&categories=26";
                } else if (position == 2) {
                    url = "https://valleyherald.example/wp-json/wp/v2/posts?per_page=10&categories=23";
                } else if (position == 3) {
                    url = "https://valleyherald.example/wp-json/wp/v2/posts?per_page=10&categories=20";
                } else if (position == 4) {
                    url = "https://valleyherald.example/wp-json/wp/v2/posts?per_page=10&categories=21";
                }else if (position == 5) {

                    url = "https://valleyherald.example/wp-json/wp/v2/posts?per_page=10&categories=22";
                }

                // Categories reads this "url" extra in onCreate and pages through that feed.
                Intent gotoCat= new Intent(CatList.this, Categories.class);
                gotoCat.putExtra("url",url);
                startActivity(gotoCat);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();


        // The toolbar's home/up arrow closes this activity and returns to the one below it on the
        // back stack.
        if (id == android.R.id.home)
        {
            finish();
        }


        return super.onOptionsItemSelected(item);
    }
}

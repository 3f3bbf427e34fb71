/*
 * Shows one post whose title, image URL, HTML body, link and category list URL all arrive as
 * extras on the starting intent, with postTitle and postBody rendered through Html.fromHtml and
 * postImage loaded by Picasso. The menu's share item sends postLink as plain text, and Up returns
 * to that category's list.
 */
package in.selvavan.kn;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * One post from its extras; Up opens the list of its category, "cat".
 */
public class DetailsPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        setSupportActionBar(findViewById(R.id.toolbar));
        // getSupportActionBar() is non-null here only because setSupportActionBar ran on the line
        // before; enabling Up makes the arrow arrive as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.title)).setText(Html.fromHtml(intent.getStringExtra("postTitle")));
        Picasso.with(this).load(intent.getStringExtra("postImage")).into((ImageView) findViewById(R.id.image));
        ((TextView) findViewById(R.id.body)).setText(Html.fromHtml(intent.getStringExtra("postBody")));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
            startActivity(share.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("postLink")));
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // Up starts a new Categories screen with the "cat" extra passed on as its "url", then
            // finishes this page so it does not stay on the back stack.
            startActivity(new Intent(this, Categories.class).putExtra("url", getIntent().getStringExtra("cat")));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

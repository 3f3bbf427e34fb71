/*
 * Sets activity_main as the layout and its toolbar as the action bar, then inflates R.menu.main.
 * Choosing the categories item starts CatList; any other item goes to the superclass.
 */
package in.selvavan.kn;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher screen: the toolbar over the Education fragment's list; its menu opens CatList.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; any other id, such as the Up arrow, falls
        // through to the superclass.
        if (item.getItemId() == R.id.categories) {
            startActivity(new Intent(this, CatList.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

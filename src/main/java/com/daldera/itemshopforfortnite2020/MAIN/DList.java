/*
 * Builds a list screen from AMain's static lists. When created, it copies the chosen entries into
 * a local list and shows each one with its name and an icon that Picasso loads. On a tap it passes
 * the category, the option and a 1-based position on to EDetail.
 */
package com.daldera.itemshopforfortnite2020.MAIN;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daldera.itemshopforfortnite2020.API.data;
import com.daldera.itemshopforfortnite2020.API.item;
import com.daldera.itemshopforfortnite2020.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the entries of one list, each with its icon and name: for option "store" today's store,
 * else the category in tipo of the upcoming ("upcoming") or the current ("all") items. Tapping
 * entry k opens EDetail with btn = k, 1-based.
 */
public class DList extends AppCompatActivity {
    private String tipo, option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlist);
        tipo = getIntent().getStringExtra("tipo");
        option = getIntent().getStringExtra("option");

        // A copy, so the adapter is unaffected by later changes to AMain's lists.
        final List<item> items = new ArrayList<>();
        if (option.equals("store")) {
            for (data entry : AMain.aStore) {
                items.add(entry.item);
            }
        } else {
            // Any option other than upcoming, such as all, reads the current lists.
            items.addAll(AMain.category(tipo, option.equals("upcoming")));
        }

        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<item>(this, R.layout.dlist_row, R.id.rowName, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView reuses convertView when one is given and fills rowName from the
                // item's toString(); the next line replaces that text with the item's name.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.rowName)).setText(items.get(position).name);
                Picasso.get().load(items.get(position).images.icon).into((ImageView) row.findViewById(R.id.rowIcon));
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AMain.clickSound(DList.this, "fwd");
                Intent intent = new Intent(DList.this, EDetail.class);
                // The category goes on under the key type, not tipo; for the store it is the
                // string store.
                intent.putExtra("type", tipo);
                intent.putExtra("option", option);
                // position is 0-based, so the first row sends btn 1 and the third sends 3.
                intent.putExtra("btn", position + 1);
                startActivity(intent);
            }
        });
    }
}

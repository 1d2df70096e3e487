/*
 * Lists the promoted apps by title. onCreate reads the gift list once from LaunchPrefs and builds
 * the titles in the same order, one per item, so a tapped row's position indexes the matching
 * GiftItem.
 */
package net.fenvaro.android.xmlparser.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import net.fenvaro.android.xmlparser.GiftItem;
import net.fenvaro.android.xmlparser.LaunchPrefs;
import net.fenvaro.promotionsdk.R;

import java.util.ArrayList;

/** The "top free" page: the promoted apps of the tool-app list; a tap opens the app's store link. */
public class GiftWithGameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_with_game);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        ArrayList<GiftItem> gifts = LaunchPrefs.getGiftList();
        ArrayList<String> titles = new ArrayList<>();
        for (GiftItem gift : gifts) {
            titles.add(gift.getTitle());
        }
        ListView listView = findViewById(R.id.lvGift);
        // While the adapter has no rows, the list is hidden and tv_gift_empty shows in its place.
        listView.setEmptyView(findViewById(R.id.tv_gift_empty));
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_gift, R.id.tv_gift_title, titles));
        listView.setOnItemClickListener((parent, view, position, id) ->
                LaunchPrefs.openLink(this, gifts.get(position).getUrl(), ""));
    }
}

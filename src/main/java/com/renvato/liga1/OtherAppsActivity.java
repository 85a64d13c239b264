/*
 * Lists other apps. onCreate queues one JSON array request whose results go to AppsLoadListener or
 * AppsErrorListener, while the adapter fills the ListView. Tapping a row opens that app's URL with
 * an ACTION_VIEW intent, so apps must be set before rows can be clicked.
 */
package com.renvato.liga1;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.renvato.copa.america.R;
import com.renvato.liga1.model.OtherApp;
import com.renvato.liga1.util.ImageCache;

import java.util.List;

public class OtherAppsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * onItemClick indexes this list by row position, so it must hold the adapter's rows in the
     * same order.
     */
    List apps;
    OtherAppsAdapter adapter;
    ListView listView;
    ProgressBar progressBar;
    private RequestQueue requestQueue;
    private RequestQueue imageRequestQueue;
    ImageLoader imageLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apps);
        listView = (ListView) findViewById(R.id.listView);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setIndeterminate(true);
        adapter = new OtherAppsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        if(requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        if(imageRequestQueue == null)
            imageRequestQueue = Volley.newRequestQueue(this);
        ImageCache imageCache = new ImageCache();
        // Images use their own queue with an ImageCache, separate from the queue that fetches the
        // list.
        imageLoader = new ImageLoader(imageRequestQueue, imageCache);
        com.android.volley.toolbox.JsonArrayRequest request = new com.android.volley.toolbox.JsonArrayRequest(
                "http://www.apps.example/clients/otherApps/android/otherApps.json",
                new AppsLoadListener(this),
                new AppsErrorListener(this));
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stops the worker threads of both queues before the activity goes away.
        requestQueue.stop();
        imageRequestQueue.stop();
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        OtherApp app = (OtherApp) apps.get(position);

        Intent i = new Intent(Intent.ACTION_VIEW);
        // A URL that no installed app can open is only logged, and the tap then does nothing.
        i.setData(Uri.parse(app.getUrl()));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Log.d("OtherAppsActivity", e.toString());
        }
    }
}

/*
 * Shows an exit screen with a native ad, a grid of promoted apps and Yes and No buttons, and the
 * back key does nothing. onCreate takes the grid's list from MainActivity12.moreAppList or, when
 * that is empty, from the list MainActivity12.readAppList returns for appGridBackPrefKey. It wraps
 * that list in ExitAdapter, whose items field both the grid and the click handlers index. Tapping
 * an entry or the More button opens a VIEW intent only when isNetworkAvailable reports a
 * connection; otherwise a toast is shown. Yes closes the task's activities and broadcasts
 * "ACTION_CLOSE", and No returns to MainActivity12.
 */
package com.dorrario.apps.battery.saver.fastcharger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AppItem;
import unnamed.AdManager;

public class Exit_Activity extends Activity {
    Button yesButton, noButton;
    ExitAdapter adapter;
    private GridView exitList;

    /**
     * Returns true only when an active network exists and is connected or connecting. No active
     * network gives false, and so does any exception, which is printed.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Left empty so the back key does nothing. The screen is left through Yes, No or an opened
     * link.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_layout);
        yesButton = findViewById(R.id.btnyes);
        noButton = findViewById(R.id.btnno);
        exitList = findViewById(R.id.list_exit);
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        AdManager.loadNativeAd(this, nativeAdContainer, AdManager.fbPlacementId3, NativeAdView.Type.HEIGHT_100);
        try {
            // The adapter keeps this same list object, so the shuffle that follows reorders both
            // what the grid shows and what each position means to the click handlers, which read
            // adapter.items.
            if (MainActivity12.moreAppList.size() >= 1) {
                adapter = new ExitAdapter(this, MainActivity12.moreAppList);
                exitList.setAdapter(adapter);
                Collections.shuffle(MainActivity12.moreAppList);
            }
            else if (MainActivity12.readAppList(getApplicationContext(), MainActivity12.appGridBackPrefKey) != null && MainActivity12.readAppList(getApplicationContext(), MainActivity12.appGridBackPrefKey).size() > 0) {
                // readAppList is called again for each use, up to three times. If it returns null
                // or an empty list, or anything here throws, adapter stays null and the grid stays
                // empty.
                adapter = new ExitAdapter(this, MainActivity12.readAppList(getApplicationContext(), MainActivity12.appGridBackPrefKey));
                exitList.setAdapter(adapter);
            }
        } catch (Exception e) {
        }
        exitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isNetworkAvailable()) {
                    try {
                        // The item is looked up by position in the list that the grid shows. Any
                        // failure, such as a bad URI, is silently ignored.
                        Uri uri = Uri.parse(adapter.items.get(position).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(Exit_Activity.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                try {
                    // finishAffinity ends this activity and those below it in the task that share
                    // its affinity, and the broadcast reaches any receiver registered for
                    // "ACTION_CLOSE". If a step throws, it is printed and the later steps are
                    // skipped.
                    finishAffinity();
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Exit_Activity.this, MainActivity12.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity12 is already in the task, the
                    // activities above it are closed. finish then ends this screen either way.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Exit_Activity.this.isNetworkAvailable()) {
                    try {
                        // This opens the store URL of the grid's first entry. With no list shown
                        // the exception is swallowed and nothing happens.
                        Uri uri = Uri.parse(adapter.items.get(0).getStoreUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds the AppItem list to grid cells, each showing the item's name and an icon loaded from
     * its icon URL. It holds the caller's list object, not a copy.
     */
    public class ExitAdapter extends BaseAdapter {
        Context context;
        ArrayList<AppItem> items;
        LayoutInflater inflater;

        class ViewHolder {
            ImageView icon;
            TextView name;

            private ViewHolder() {
            }
        }

        public ExitAdapter(Context context, ArrayList<AppItem> list) {
            this.context = context;
            this.items = list;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the AppItem, because callers here read
            // adapter.items directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A cell is inflated only when the grid has none to recycle. The holder is stored as
            // the view's tag so that a recycled cell brings its holder back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.inflater.inflate(R.layout.splash_adview_listitem1, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.icon = convertView.findViewById(R.id.appicon);
            holder.name = convertView.findViewById(R.id.appname);
            holder.name.setText(this.items.get(position).getName());
            // Selecting the name lets it scroll as a marquee, if its layout asks for marquee
            // ellipsizing.
            holder.name.setSelected(true);
            // Picasso loads the icon asynchronously. A new load into the same ImageView cancels
            // the earlier request, so a recycled cell does not end up showing the old icon.
            Picasso.with(this.context).load(this.items.get(position).getIconUrl()).into(holder.icon);
            return convertView;
        }
    }
}

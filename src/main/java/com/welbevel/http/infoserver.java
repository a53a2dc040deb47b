/*
 * Shows the number that each of seven remote servers reports at /server/online, colours each one
 * by size, and shows their sum. On create, and again on each refresh through girar, one background
 * thread per server waits 3 s, reads the HTTP response and posts a UI job that writes the first
 * line into that server's view. startFetch collects those threads in fetchThreads, and updateTotal
 * takes and clears that list, so updateTotal must be called after the fetches it should wait for.
 * updateTotal then joins them off the main thread and posts a job that parses the seven views'
 * text back into numbers and sums them. A banner ad loads only when the network is online, and the
 * back button opens SocketClayMainActivity and then shows or loads an interstitial ad.
 */
package com.welbevel.http;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welbevel.http.activities.BaseActivity;
import com.welbevel.sshservice.logger.ConnectionStatus;
import com.welbevel.sshservice.logger.SkStatus;
import com.welbevel.sshservice.tunnel.TunnelUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class infoserver extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, SkStatus.StateListener, PayloadGenerator.OnDismissListener  {

    /**
     * One view per status server, srv1 to srv7, each filled by its own fetch method. updateTotal
     * reads the counts back out of these views' text, so the views are also where the counts are
     * kept. resultView shows their sum.
     */
    private TextView resultView,server1Text, server2Text, server3Text, server4Text, server5Text, server6Text, server7Text;
    Random random = new Random();
    Random secondRandom = new Random();
    /**
     * refreshButton is the icon that girar spins.
     */
    private ImageView backButton, refreshButton, secondRefreshButton;
    private AdView bannerAd;       // Google's Ad API
    private InterstitialAd interstitialAd;  // Ad that pops up in front of a users activities
    /**
     * rotation holds the end angle, in degrees, of the last random spin, from 360 to 3959.
     * rotating chooses which branch girar takes.
     */
    int rotation;
    boolean rotating;
    // Fetch threads started since the last updateTotal, which waits for them before summing.
    private final ArrayList<Thread> fetchThreads = new ArrayList<>();

    @Override
    public void updateState(String status, String logmessage, int localizedResId, ConnectionStatus level, Intent intent) {

    }

    @Override
    public void onDismiss(String payload) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Wraps text in a font tag for Html.fromHtml. The text is inserted as given, so any markup
     * inside it is parsed too. With "42" and "#228b22" the result is <font
     * color=#228b22>42</font>.
     */
    private String formatColoredHtml(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infoserver);
        backButton = findViewById(R.id.atras);
        // Starts the main activity first and then calls showInterstitial. If no ad is loaded yet,
        // that call only starts a load, so an ad can appear only on a later press.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(infoserver.this, SocketClayMainActivity.class);
                startActivity(intent);
                showInterstitial();     // Show ad when activity is switched
            }
        });

        // The views must be found before any fetch starts, because the UI jobs posted by the
        // fetches and by updateTotal write and read these fields.
        server1Text = findViewById(R.id.srv1);
        server2Text = findViewById(R.id.srv2);
        server3Text = findViewById(R.id.srv3);
        server4Text = findViewById(R.id.srv4);
        server5Text = findViewById(R.id.srv5);
        server6Text = findViewById(R.id.srv6);
        server7Text = findViewById(R.id.srv7);
        resultView = findViewById(R.id.resultado);
        refreshButton = findViewById(R.id.btnRefrescar);
        secondRefreshButton = findViewById(R.id.btnRefrescar1);
        // Eight threads start here, two of them for the first server. Both write server1Text, so
        // whichever posts its UI job last sets that view. startFetch records every thread in
        // fetchThreads for the updateTotal call below.
        fetchTigofree01Status();
        fetchTigofree02Status();
        fetchTigofree03Status();
        fetchTigofree01Status();
        fetchMovistarfree01Status();
        fetchMovistarfree02Status();
        fetchOperadores01Status();
        fetchOperadores02Status();
        // updateTotal waits for the fetches above, so it sums the values they write.
        updateTotal();


        bannerAd = findViewById(R.id.adBannerMainView);
        // The banner ad is requested only when TunnelUtils reports the device online. Otherwise
        // the view is left without an ad and no listener is attached.
        if(TunnelUtils.isNetworkOnline(this)) {
            // Report when banner ad loads
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
        }


    }

    /**
     * Starts the thread that fills server1Text. The network work runs off the main thread, and the
     * view is touched only inside the job posted with runOnUiThread. If the request fails,
     * itemsList is left empty or partial, but the posted job still runs and decides what to show.
     */
    private void fetchTigofree01Status() {
        startFetch(new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> itemsList= new ArrayList<>();
                try {
                    // Every fetch waits 3 s before connecting.
                    Thread.sleep(3000);
                    // The response can have any number of lines, but only the first one is used
                    // below.
                    URL url = new URL("http://tigofree01.status-server.example:8888/server/online");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // If connection setup takes longer than 3 s it throws, which lands in the
                    // catch below and ends with the view blanked.
                    connection.setConnectTimeout(3000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        itemsList.add(line);
                    }
                    reader.close();
                }
                catch(Exception e) {
                    // The error is only logged. Control falls through, so the UI job is still
                    // posted, and with an empty list it takes the blank branch.
                    Log.d("MyTag",e.toString());
                }
                infoserver.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // All three colourings are built from the raw first line before it is
                            // parsed, so the view shows the line exactly as the server sent it.
                            // parseInt only selects the colour.
                            String greenHtml = formatColoredHtml(itemsList.get(0), "#228b22");
                            String amberHtml = formatColoredHtml(itemsList.get(0), "#ffbc40");
                            String redHtml = formatColoredHtml(itemsList.get(0), "#FF0000");
                            // An empty list throws at the first get(0) above, and a non-numeric
                            // line throws here. Both cases end in the catch.
                            int count = Integer.parseInt(itemsList.get(0));

                            // The checks are not exclusive: later matches overwrite earlier ones.
                            // 30 shows green, 150 amber, 250 red.
                            if (count < 100) {

                                server1Text.setText(Html.fromHtml(" " + greenHtml));

                            }
                            if (count >= 100) {
                                server1Text.setText(Html.fromHtml(" " + amberHtml));

                            }
                            if (count >= 200) {

                                server1Text.setText(Html.fromHtml(" " +redHtml));

                            }

                        }
                        catch(Exception e) {

                            e.printStackTrace();
                            // A failure writes an empty span, so the view is cleared. An empty
                            // view no longer parses in updateTotal, which then leaves the total as
                            // it was.
                            String blankHtml = formatColoredHtml("", "#0256a4");

                            server1Text.setText(Html.fromHtml(" " + blankHtml));
                        }
                    }
                });
            }
        }));
    }
    /**
     * Runs the same steps as fetchTigofree01Status against the tigofree02 server and writes
     * server2Text.
     */
    private void fetchTigofree02Status() {
        startFetch(new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> itemsList= new ArrayList<>();
                try {
                    // An interrupt during this sleep goes to the catch. The UI job still runs,
                    // finds the list empty, and blanks server2Text.
                    Thread.sleep(3000);
                    URL url = new URL("http://tigofree02.status-server.example:8888/server/online");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(3000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        itemsList.add(line);
                    }
                    reader.close();
                }
                catch(Exception e) {
                    Log.d("MyTag",e.toString());
                }
                infoserver.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            String greenHtml = formatColoredHtml(itemsList.get(0), "#228b22");
                            String amberHtml = formatColoredHtml(itemsList.get(0), "#ffbc40");
                            String redHtml = formatColoredHtml(itemsList.get(0), "#FF0000");
                            int count = Integer.parseInt(itemsList.get(0));

                            // Boundaries: 99 shows green, 100 and 199 show amber, and 200 and
                            // above show red. A negative line such as "-5" parses and shows green.
                            if (count < 100) {

                                server2Text.setText(Html.fromHtml(" " + greenHtml));

                            }
                            if (count >= 100) {
                                server2Text.setText(Html.fromHtml(" " + amberHtml));

                            }
                            if (count >= 200) {

                                server2Text.setText(Html.fromHtml(" " +redHtml));

                            }

                        }
                        catch(Exception e) {

                            e.printStackTrace();
                            String blankHtml = formatColoredHtml("", "#0256a4");

                            server2Text.setText(Html.fromHtml(" " + blankHtml));
                        }
                    }
                });
            }
        }));
    }
    /**
     * Runs the same steps as fetchTigofree01Status against the tigofree03 server and writes
     * server3Text.
     */
    private void fetchTigofree03Status() {
        startFetch(new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> itemsList= new ArrayList<>();
                try {
                    Thread.sleep(3000);
                    URL url = new URL("http://tigofree03.status-server.example:8888/server/online");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(3000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        itemsList.add(line);
                    }
                    reader.close();
                }
                catch(Exception e) {
                    Log.d("MyTag",e.toString());
                }
                infoserver.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            String greenHtml = formatColoredHtml(itemsList.get(0), "#228b22");
                            String amberHtml = formatColoredHtml(itemsList.get(0), "#ffbc40");
                            String redHtml = formatColoredHtml(itemsList.get(0), "#FF0000");
                            // The number must fit in an int. A longer digit string throws here and
                            // clears server3Text.
                            int count = Integer.parseInt(itemsList.get(0));

                            if (count < 100) {

                                server3Text.setText(Html.fromHtml(" " + greenHtml));

                            }
                            if (count >= 100) {
                                server3Text.setText(Html.fromHtml(" " + amberHtml));

                            }
                            if (count >= 200) {

                                server3Text.setText(Html.fromHtml(" " +redHtml));

                            }

                        }
                        catch(Exception e) {

                            e.printStackTrace();
                            String blankHtml = formatColoredHtml("", "#0256a4");

                            server3Text.setText(Html.fromHtml(" " + blankHtml));
                        }
                    }
                });
            }
        }));
    }
    /**
     * Runs the same steps as fetchTigofree01Status against the movistarfree01 server and writes
     * server4Text.
     */
    private void fetchMovistarfree01Status() {
        startFetch(new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> itemsList= new ArrayList<>();
                try {
                    Thread.sleep(3000);
                    URL url = new URL("http://movistarfree01.status-server.example:8888/server/online");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(3000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        itemsList.add(line);
                    }
                    reader.close();
                }
                catch(Exception e) {
                    Log.d("MyTag",e.toString());
                }
                infoserver.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            String greenHtml = formatColoredHtml(itemsList.get(0), "#228b22");
                            String amberHtml = formatColoredHtml(itemsList.get(0), "#ffbc40");
                            String redHtml = formatColoredHtml(itemsList.get(0), "#FF0000");
                            int count = Integer.parseInt(itemsList.get(0));

                            if (count < 100) {

                                // Leading spaces in the server's line would still render, but they
                                // would make parseInt throw before this point, so such a line is
                                // shown blank instead.
                                server4Text.setText(Html.fromHtml(" " + greenHtml));

                            }
                            if (count >= 100) {
                                server4Text.setText(Html.fromHtml(" " + amberHtml));

                            }
                            if (count >= 200) {

                                server4Text.setText(Html.fromHtml(" " +redHtml));

                            }

                        }
                        catch(Exception e) {

                            e.printStackTrace();
                            String blankHtml = formatColoredHtml("", "#0256a4");

                            server4Text.setText(Html.fromHtml(" " + blankHtml));
                        }
                    }
                });
            }
        }));
    }
    /**
     * Runs the same steps as fetchTigofree01Status against the movistarfree02 server and writes
     * server5Text.
     */
    private void fetchMovistarfree02Status() {
        startFetch(new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> itemsList= new ArrayList<>();
                try {
                    Thread.sleep(3000);
                    URL url = new URL("http://movistarfree02.status-server.example:8888/server/online");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(3000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        itemsList.add(line);
                    }
                    reader.close();
                }
                catch(Exception e) {
                    Log.d("MyTag",e.toString());
                }
                infoserver.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            String greenHtml = formatColoredHtml(itemsList.get(0), "#228b22");
                            String amberHtml = formatColoredHtml(itemsList.get(0), "#ffbc40");
                            String redHtml = formatColoredHtml(itemsList.get(0), "#FF0000");
                            int count = Integer.parseInt(itemsList.get(0));

                            if (count < 100) {

                                server5Text.setText(Html.fromHtml(" " + greenHtml));

                            }
                            if (count >= 100) {
                                server5Text.setText(Html.fromHtml(" " + amberHtml));

                            }
                            if (count >= 200) {

                                server5Text.setText(Html.fromHtml(" " +redHtml));

                            }

                        }
                        catch(Exception e) {

                            e.printStackTrace();
                            String blankHtml = formatColoredHtml("", "#0256a4");

                            server5Text.setText(Html.fromHtml(" " + blankHtml));
                        }
                    }
                });
            }
        }));
    }

    /**
     * Runs the same steps as fetchTigofree01Status against the operadoresfree01 server and writes
     * server6Text.
     */
    private void fetchOperadores01Status() {
        startFetch(new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> itemsList= new ArrayList<>();
                try {
                    Thread.sleep(3000);
                    URL url = new URL("http://operadoresfree01.status-server.example:8888/server/online");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(3000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        itemsList.add(line);
                    }
                    reader.close();
                }
                catch(Exception e) {
                    Log.d("MyTag",e.toString());
                }
                infoserver.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            String greenHtml = formatColoredHtml(itemsList.get(0), "#228b22");
                            String amberHtml = formatColoredHtml(itemsList.get(0), "#ffbc40");
                            String redHtml = formatColoredHtml(itemsList.get(0), "#FF0000");
                            int count = Integer.parseInt(itemsList.get(0));

                            if (count < 100) {

                                server6Text.setText(Html.fromHtml(" " + greenHtml));

                            }
                            if (count >= 100) {
                                server6Text.setText(Html.fromHtml(" " + amberHtml));

                            }
                            if (count >= 200) {

                                server6Text.setText(Html.fromHtml(" " +redHtml));

                            }

                        }
                        catch(Exception e) {

                            e.printStackTrace();
                            String blankHtml = formatColoredHtml("", "#0256a4");

                            server6Text.setText(Html.fromHtml(" " + blankHtml));
                        }
                    }
                });
            }
        }));
    }

    /**
     * Runs the same steps as fetchTigofree01Status against the operadoresfree02 server and writes
     * server7Text.
     */
    private void fetchOperadores02Status() {
        startFetch(new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> itemsList= new ArrayList<>();
                try {
                    Thread.sleep(3000);
                    URL url = new URL("http://operadoresfree02.status-server.example:8888/server/online");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(3000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        itemsList.add(line);
                    }
                    reader.close();
                }
                catch(Exception e) {
                    Log.d("MyTag",e.toString());
                }
                infoserver.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            String greenHtml = formatColoredHtml(itemsList.get(0), "#228b22");
                            String amberHtml = formatColoredHtml(itemsList.get(0), "#ffbc40");
                            String redHtml = formatColoredHtml(itemsList.get(0), "#FF0000");
                            int count = Integer.parseInt(itemsList.get(0));

                            if (count < 100) {

                                server7Text.setText(Html.fromHtml(" " + greenHtml));

                            }
                            if (count >= 100) {
                                server7Text.setText(Html.fromHtml(" " + amberHtml));

                            }
                            if (count >= 200) {

                                server7Text.setText(Html.fromHtml(" " +redHtml));

                            }

                        }
                        catch(Exception e) {

                            e.printStackTrace();
                            String blankHtml = formatColoredHtml("", "#0256a4");

                            server7Text.setText(Html.fromHtml(" " + blankHtml));
                        }
                    }
                });
            }
        }));
    }

    /**
     * Adds the thread to the list before starting it, so the next updateTotal, called afterwards
     * on the same main thread, finds it. Every caller of startFetch and updateTotal runs on the
     * main thread, so the plain ArrayList is only touched there.
     */
    private void startFetch(Thread fetch) {
        fetchThreads.add(fetch);
        fetch.start();
    }

    // Request a new interstitial ad
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous. The result arrives later in one of the two callbacks, which
        // are what set interstitialAd.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Storing the ad is what lets the next showInterstitial display it instead
                        // of starting another load.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                            } // Report when an ad is opened

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clearing the ad after it is shown makes the next
                                // showInterstitial start a fresh load, since a shown interstitial
                                // is not shown twice.
                                interstitialAd = null; // Report when an ad is closed
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The new load only completes in a later callback, so nulling the
                                // field right after starting it does not wipe out the ad that is
                                // on its way.
                                loadInterstitial();
                                interstitialAd = null; } // Report when an ad has failed to open
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves interstitialAd null, so the next back press tries
                        // the load again.
                        interstitialAd = null;
                        String error = String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                    }
                });
    }

    private void showInterstitial() {
        // An ad is either shown or requested here, never both in one call.
        if(interstitialAd != null)
            interstitialAd.show(this);      // Show an ad if the interstitial ad is loaded
        else loadInterstitial();            // Otherwise load a new ad
    }

    /**
     * Sums the seven server views and shows the total in resultView, coloured by size. It waits
     * for the fetches started before it, whose view updates are posted ahead of the sum.
     */
    private void updateTotal() {
        // The list is copied and cleared on the main thread. Fetches started by a later refresh
        // therefore belong to that refresh's updateTotal, and the background thread below walks
        // its own copy while startFetch may keep adding to fetchThreads.
        final ArrayList<Thread> fetches = new ArrayList<>(fetchThreads);
        fetchThreads.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (Thread fetch : fetches) {
                        // Waits for each thread in turn, and a thread that has already finished
                        // returns at once. An interrupt stops the waiting early, but the sum is
                        // still posted.
                        fetch.join();
                    }
                }
                catch(Exception e) {
                    Log.d("MyTag",e.toString());
                }
                // Each joined fetch posted its own UI job before it ended. This job is posted
                // after all the joins, so it runs behind those jobs and sees their text.
                infoserver.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {

                            // Every view must hold a plain integer. One blank or unparsable view
                            // throws, and the catch leaves resultView with its previous text and
                            // colour.
                            int result1 = Integer.parseInt(server1Text.getText().toString());
                            int result2 = Integer.parseInt(server2Text.getText().toString());
                            int result3 = Integer.parseInt(server3Text.getText().toString());
                            int result4 = Integer.parseInt(server4Text.getText().toString());
                            int result5 = Integer.parseInt(server5Text.getText().toString());
                            int result6 = Integer.parseInt(server6Text.getText().toString());
                            int result7 = Integer.parseInt(server7Text.getText().toString());

                            // Example: views holding 30, 150, 250, 0, 0, 0 and 0 give 430, which
                            // passes the 400 threshold but not 500, so the total is drawn in
                            // #e69e2c. A negative total matches no branch and leaves resultView
                            // unchanged.
                            int numero = result1 + result2 + result3 + result4 + result5 + result6 + result7;
                            String totalText =  String.valueOf(numero);

                          // Thresholds run from low to high and each match overwrites the last, so
                          // the highest one reached sets the colour.
                          if (numero >= 0) {

                                resultView.setTextColor(Color.parseColor("#4be62c"));

                                resultView.setText(totalText);

                            }
                            if (numero >= 100) {
                                resultView.setTextColor(Color.parseColor("#a7e62c"));

                                resultView.setText(totalText);

                            }
                            if (numero >= 150) {

                                resultView.setTextColor(Color.parseColor("#c5e62c"));

                                resultView.setText(totalText);

                            }
                            if (numero >= 200) {
                                resultView.setTextColor(Color.parseColor("#e6d22c"));

                                resultView.setText(totalText);

                            }
                            if (numero >= 300) {
                                resultView.setTextColor(Color.parseColor("#e6b82c"));
                                resultView.setText(totalText);
                            }
                            if (numero >= 400) {
                                resultView.setTextColor(Color.parseColor("#e69e2c"));
                                resultView.setText(totalText);
                            }
                            if (numero >= 500) {
                                resultView.setTextColor(Color.parseColor("#e6582c"));
                                resultView.setText(totalText);
                            }
                            if (numero >= 700) {
                                resultView.setTextColor(Color.parseColor("#e63e2c"));
                                resultView.setText(totalText);
                            }
                            }
                        catch(Exception e) {
                            // The failure is only printed. The total from the previous refresh
                            // stays on screen.
                            e.printStackTrace();                    }
                    }
                });

            }
        }).start();
    }

    /**
     * Refresh handler, bound by the layout's android:onClick on btnRefrescar. It restarts every
     * fetch and the total, then spins the refresh icon.
     */
    public void girar(View view)
    {
        // Restarts all eight fetches, including the repeated first one, then calls updateTotal so
        // it snapshots and waits for exactly these threads.
        fetchTigofree01Status();
        fetchTigofree02Status();
        fetchTigofree03Status();
        fetchTigofree01Status();
        fetchMovistarfree01Status();
        fetchMovistarfree02Status();
        fetchOperadores01Status();
        fetchOperadores02Status();
        updateTotal();


        // This branch builds a spin from the stored angle up to one full turn. The modulo brings
        // the start into 0 to 359, so a stored 1360 starts the spin at 280 and turns 80 degrees.
        if (rotating){

            rotation = rotation % 360;

            RotateAnimation rotate = new RotateAnimation(
                    rotation,
                    360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f
            );
            rotate.setFillAfter(true);
            rotate.setDuration(3000);
            rotate.setInterpolator(new AccelerateDecelerateInterpolator());



        } else {

            // nextInt(3600) gives 0 to 3599, so the spin covers 360 to 3959 degrees, from one turn
            // to almost eleven. A draw of 1000 gives 1360 degrees, about 3.8 turns.
            rotation = random.nextInt(3600) + 360;
            RotateAnimation rotate = new RotateAnimation(
                    0,
                    rotation,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f
            );
            // Keeps the icon at its final angle after the spin. The next spin starts from 0, so
            // the icon snaps back before it turns again.
            rotate.setFillAfter(true);
            // 3.6 s roughly spans the 3 s fetch delay, so the spin ends about when the numbers
            // update.
            rotate.setDuration(3600);
            // Eases the spin in and out instead of turning at a constant rate.
            rotate.setInterpolator(new AccelerateDecelerateInterpolator());
            refreshButton.startAnimation(rotate);


        }

    }




}

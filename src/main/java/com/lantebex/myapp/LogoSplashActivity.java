/*
 * Runs a splash screen that loads a sound database on one background thread and, on another, runs
 * two HTTP checks whose outcomes land in MyApplication flags. On the main thread, a Handler
 * reposts tickRunnable once a second. Each tick adds 1000 to elapsedMs and decides, from network
 * state, interstitial ad readiness, splashDelay and maxWaitMs, whether to call openMainActivity,
 * which does nothing until MyApplication.loadCompleted is true. With no network outside offline
 * mode it shows a no-network background and an exit dialog whose dismissal finishes the activity.
 * onCreate resets the shared static state before anything starts.
 */
package com.lantebex.myapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.tubemusic.youtubeenka.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class LogoSplashActivity extends Activity
{
    private RelativeLayout backgroundLayout=null;
    private RelativeLayout progressLayout=null;
    private TextView percentText =null;
    private Thread networkThread;
    private Thread loaderThread;

    /**
     * Taken once from isNetworkAvailable in startSplash and never refreshed; tick uses it to
     * choose between the plain delay and the ad-aware wait.
     */
    private boolean connected = false;
    /**
     * Static, so it outlives one instance; set only by openMainActivity after MainActivity starts,
     * after which tick stops rescheduling itself.
     */
    public static boolean launched = false;
    /**
     * Stays null until startSplash creates it, which tick checks before reposting.
     */
    public static Handler tickHandler;
    /**
     * Counted by ticks rather than measured: each tick adds a flat 1000 whatever the real delay
     * was.
     */
    public static int elapsedMs = 0;

    //Show Splash View longer than this value
    public static int splashDelay = 2000;
    /**
     * onCreate restores 10000 because offline mode sets this to 0 and the static would otherwise
     * keep that value for a later splash.
     */
    public static int maxWaitMs =  10000;
    public static boolean adLoaded = false;

    //runs the loader on a background thread.
    public Runnable loaderRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            startLoader();
        }
    };

    //handles progress and message updates for the splash view.
    public static Handler uiHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // what 1 always resets progress to 0; no argument is taken from the message.
            if (msg.what == 1)
                MyApplication.updateProgress(0);

            // what 0 needs a non-null obj, since toString is called on it.
            if (msg.what == 0)
                MyApplication.showMessage(msg.obj.toString());

            super.handleMessage(msg);
        }
    };

    /*
    Check server application version
     */
    private void checkServerVersion()
    {
        // Offline mode makes isNetworkAvailable false, so that case also ends here with the flag
        // cleared.
        if(!isNetworkAvailable())
        {
            MyApplication.versionCheckOk=false;
            return;
        }

        String versionCode = getVersionCode(this);

        // The version code sits between a fixed name and .txt, so a versionCode of 12 yields a
        // path ending in 12.txt.
        String versionUrl = MyApplication.versionUrlBase+"com.genkiorangesoft.showakaraoke"+versionCode+".txt";

        try
        {
            URL url = new URL(versionUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            // Only a 200 response passes; the body is never read in this check.
            if(urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                MyApplication.versionCheckOk=false;
                return;
            }

            // Headers are looked up by position: fields at indices 14 through 17 must all be
            // present, or the check fails.
            if(urlConnection.getHeaderField(14)==null)
            {
                MyApplication.versionCheckOk=false;
                return;
            }

            if(urlConnection.getHeaderField(15)==null)
            {
                MyApplication.versionCheckOk=false;
                return;
            }

            if(urlConnection.getHeaderField(16) == null)
            {
                MyApplication.versionCheckOk=false;
                return;
            }

            if(urlConnection.getHeaderField(17) == null)
            {
                MyApplication.versionCheckOk=false;
                return;
            }

            urlConnection.disconnect();
        }
        catch (Exception e)
        {
            // Any exception, such as a malformed URL or an I/O failure, clears the flag.
            MyApplication.versionCheckOk=false;
            return;
        }
        // Reached only after the status and all four header checks passed.
        MyApplication.versionCheckOk=true;
    }

    //Creates the sound database and loads it.
    private void startLoader()
    {
        // The instance is stored in MyApplication before prepare and load run, so it is reachable
        // while still loading.
        MyApplication.database = new SoundDatabase(this, SoundDatabase.DEFAULT_MODE);
        MyApplication.database.prepare();
        MyApplication.database.load();
    }


    private void initViews()
    {
        progressLayout = (RelativeLayout)this.findViewById(R.id.RelativeLayout_circle_progress);
        percentText = (TextView)this.findViewById(R.id.textview_logo_percent);
        // The progress circle starts hidden; the references go into MyApplication statics so code
        // outside this activity can update them.
        progressLayout.setVisibility(View.INVISIBLE);

        MyApplication.progressLayout = progressLayout;
        MyApplication.percentText = percentText;
    }

    private void checkAliveStatus()
    {
        if(!isNetworkAvailable())
        {
            MyApplication.serverAlive=false;
            return;
        }
        String aliveUrlStr = MyApplication.aliveUrlBase+"com.genkiorangesoft.showakaraokeAlive.txt";
        try
        {
            URL url = new URL(aliveUrlStr);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            if(urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                MyApplication.serverAlive=false;
                return;
            }

            if(urlConnection.getHeaderField(14) == null)
            {
                MyApplication.serverAlive=false;
                return;
            }

            if(urlConnection.getHeaderField(15) == null)
            {
                MyApplication.serverAlive=false;
                return;
            }

            if(urlConnection.getHeaderField(16) == null)
            {
                MyApplication.serverAlive=false;
                return;
            }

            if(urlConnection.getHeaderField(17) == null)
            {
                MyApplication.serverAlive=false;
                return;
            }

            // The body is read only after every header check passes; only its first line is kept,
            // decoded as UTF-8.
            InputStream inputStream = urlConnection.getInputStream();

            BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
            MyApplication.aliveMessage = rd.readLine();

            rd.close();

            urlConnection.disconnect();

            // aliveMessage keeps whatever was read even when it is rejected below; null means the
            // body had no line at all.
            if(MyApplication.aliveMessage == null)
            {
                MyApplication.serverAlive=false;
                return;
            }

            // A first line shorter than 5 characters, such as "ok", counts as not alive.
            if(MyApplication.aliveMessage.length()<5)
            {
                MyApplication.serverAlive=false;
                return;
            }

            MyApplication.serverAlive=true;
            return;
        }
        catch(Exception e)
        {
            MyApplication.serverAlive=false;
            return;
        }
    }

    /**
     * Check and return app version.
     */
    public String getVersionCode(Context c)
    {
        PackageManager pm = c.getPackageManager();
        try
        {
            PackageInfo pi = pm.getPackageInfo(c.getPackageName(), 0);
            // Returns versionCode as decimal text, so 12 becomes "12"; a missing package yields an
            // empty string after logging.
            return (""+pi.versionCode);
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e("mylog","\u25A0\u25A0Error 3003");
            e.printStackTrace();
            return "";
        }
    }

    /*
    Check if network active.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        boolean bAvailable = info != null && info.isConnected() && info.isAvailable();
        // Offline mode overrides real connectivity, so every caller treats the device as
        // disconnected.
        if(MyApplication.offlineMode)
        {
            return false;
        }
        else
        {
            return bAvailable;
        }
    }


    /*
    Check if the splash view can be closed or not.
     */
    void tick()
    {
        // Returning without reposting here is what ends the tick loop.
        if(launched)
            return;

        if(!connected)
        {
            // Without a network only the delay matters: with splashDelay 2000, the third tick
            // (elapsedMs 2000) is the first to try opening.
            if(elapsedMs >= splashDelay)
                openMainActivity();
        }
        else
        {
            adLoaded = MyApplication.interstitialAd.isLoaded();

            //open after the max wait time, or once the ad is loaded and the splash time has passed.
            if((elapsedMs > maxWaitMs) || (adLoaded && elapsedMs >= splashDelay))
            {
                openMainActivity();
            }
        }

        // Incremented even when openMainActivity declined because loading wasn't finished, so the
        // next tick retries with a larger count.
        elapsedMs += 1000;

        if(tickHandler!=null)
            tickHandler.postDelayed(tickRunnable,1000);
    }

    //Make AD for admob.
    void loadInterstitialAd()
    {
        // Stored in MyApplication; tick polls isLoaded on it each second.
        MyApplication.interstitialAd = new InterstitialAd(this);
        MyApplication.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        MyApplication.interstitialAd.loadAd(adRequest);
    }

    //Start Splash view.
    void startSplash()
    {
        if(MyApplication.offlineMode)
        {
            // Offline mode also makes connected false, so tick then uses only splashDelay.
            maxWaitMs = 0;
        }

        if(!launched && !MyApplication.offlineMode)
        {
            loadInterstitialAd();
        }

        backgroundLayout = (RelativeLayout)findViewById(R.id.relativelayout_logo_splash_background);
        if(backgroundLayout!=null)
            backgroundLayout.setBackgroundResource(R.drawable.image_opening_view1);

        // Loading starts on both branches; openMainActivity won't proceed until
        // MyApplication.loadCompleted becomes true.
        loaderThread = new Thread(loaderRunnable);
        loaderThread.start();

        if(!launched)
        {
            connected = isNetworkAvailable();
            tickHandler = new Handler();
            // post runs the first tick, at elapsedMs 0, on a later turn of the main message loop.
            tickHandler.post(tickRunnable);
        }
        else
        {
            openMainActivity();
        }
    }

    //show no net view while there is no network.
    void showNoNetwork()
    {
        // No database load or threads are started on this path; the only way onward is the exit
        // dialog, which finishes the activity.
        backgroundLayout = (RelativeLayout)findViewById(R.id.relativelayout_logo_splash_background);
        backgroundLayout.setBackgroundResource(R.drawable.image_opening_no_net);

        showExitDialog();
    }

    //new runnable for ticking.
    public Runnable tickRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            tick();
        }
    };

    public Runnable networkRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // The version check runs to completion before the alive check, both on networkThread,
            // writing only MyApplication fields.
            checkServerVersion();
            checkAliveStatus();
        }
    };

    public void showExitDialog()
    {
        // Every dismissal, whether the yes button or a cancel allowed by setCancelable(true),
        // reaches this listener and finishes the splash.
        OnDismissListener onDismissListener = new OnDismissListener()
        {
            @Override
            public void onDismiss(DialogPlus dialog)
            {
                LogoSplashActivity.this.finish();
            }
        };

        OnClickListener onClickListener = new OnClickListener()
        {
            @Override
            public void onClick(final DialogPlus dialog, View view)
            {
                int viewId = view.getId();

                switch(viewId)
                {
                    case R.id.dialog_exit_app_yes:
                    {
                        TextView okButton = (TextView)view;
                        // The button takes its pressed colours just before the dialog is
                        // dismissed.
                        okButton.setTextColor(Color.WHITE);
                        okButton.setBackgroundColor(LogoSplashActivity.this.getResources().getColor(R.color.dialog_confirm_button_pressed));
                        dialog.dismiss();
                    }
                    break;
                }
            }
        };

        DialogPlus dialog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.dialog_no_net_end_app)).setGravity(Gravity.CENTER).setCancelable(true).setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setMargin(0,0,0,0).setOnDismissListener(onDismissListener).setOnClickListener(onClickListener).create();
        try
        {
            dialog.show();
        }
        catch(OutOfMemoryError e)
        {
            // If showing the dialog runs out of memory, the activity finishes and the process
            // exits.
            Log.e("mylog","\u25a0\u25a0Error 3001");
            finish();
            System.exit(0);
        }
    }

    //open next activity.
    void openMainActivity()
    {
        // Returns silently while loading is incomplete; tick retries a second later.
        if(!MyApplication.loadCompleted)
            return;

        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Set only after startActivity; onStop then finishes this splash as MainActivity covers
        // it.
        launched = true;
    }

    @Override
    public void onBackPressed()
    {
        // Back is disabled on the splash screen.
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_splash);

        // Static state is reset before any thread or tick starts, because statics survive from an
        // earlier splash in the same process.
        launched = false;
        adLoaded = false;
        elapsedMs = 0;
        maxWaitMs = 10000;
        MyApplication.versionCheckOk = false;

        MyApplication.loadCompleted = false;

        MobileAds.initialize(this, MyApplication.adMobAppId);
        initViews();
        // Offline mode passes even with no network: the else branch runs, and both network checks
        // then return early with their flags false.
        if (isNetworkAvailable()==false && MyApplication.offlineMode==false)
        {
            showNoNetwork();
        }
        else
        {
            networkThread = new Thread(networkRunnable);
            // Network checks and loading run in parallel; tick never waits for the network checks.
            networkThread.start();

            startSplash();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        if(networkThread != null)
        {
            // Stopping the splash, including being covered by MainActivity, interrupts the network
            // thread and then finishes the activity.
            networkThread.interrupt();
        }

        // The loader thread is interrupted only once loading has completed, so a load in progress
        // is left to run.
        if(loaderThread !=null && MyApplication.loadCompleted==true)
        {
            loaderThread.interrupt();
        }
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The finished splash's tick loop would otherwise still open the main activity later.
        if(tickHandler!=null)
            tickHandler.removeCallbacks(tickRunnable);
    }

}

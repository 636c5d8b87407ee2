/*
 * An AsyncTask that fetches up to 100 tracks for a tag from a remote JSON API and turns them into
 * Mp3_VideoObj items. onPreExecute shows a progress dialog on the UI thread, and doInBackground
 * downloads and parses on a worker thread. onPostExecute dismisses the dialog and passes the list
 * to the AsyncResponse delegate, or null if the network or parsing failed. Callers run it with the
 * tag as the first argument.
 */
package com.elneren.musicplayer.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mp3MusicApi extends AsyncTask<String, Void, ArrayList<Mp3_VideoObj>> {
    public AsyncResponse delegate = null;
    ProgressDialog httpprogressDialog;
    Context context=null;

    public Mp3MusicApi(AsyncResponse delegate,Context con) {
        this.delegate = delegate;
        this.context=con;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        httpprogressDialog = new ProgressDialog(context);
        // Since the user cannot cancel the dialog, this listener runs only if cancel() is called
        // on the dialog in code.
        httpprogressDialog.setCancelable(false);
        httpprogressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (delegate != null) {
                    delegate.processFinish(null);
                }

            }
        });
        httpprogressDialog.setMessage("Receiving data for music...");
        httpprogressDialog.show();

    }

    @Override
    protected ArrayList<Mp3_VideoObj> doInBackground(String... urls) {
        ArrayList<Mp3_VideoObj> alData = new ArrayList<Mp3_VideoObj>();
        // The tag in urls[0] is appended to the query as given, without encoding, and calling with
        // no argument throws.
        StringBuilder sb = new StringBuilder().append("http://api.jamendo.com/get2/album_name+id+numalbum+name+duration+rating+url+stream/track/json/?n=100&tag_idstr="+urls[0]);
        try {
            URL url = new URL(sb.toString());
            URLConnection con = url.openConnection();
            // Connecting and reading each give up after 10 seconds, which ends up as a null
            // result.
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            BufferedReader rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line = "";
            try {
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
            } finally {
                rd.close();
            }
            // The whole body must be one JSON array of objects, each with "id", "name",
            // "album_name" and "stream" strings.
            JSONArray ja = new JSONArray(response.toString());
            int numberToShow = ja.length();
            for (int i = 0; i < numberToShow; i++) {
                JSONObject obj = ja.getJSONObject(i);
                // "id" must be present, otherwise the whole result is dropped
                obj.getString("id");
                String vtname = obj.getString("name");
                String album_name=obj.getString("album_name");
                String desc = album_name;
                String mp3url = obj.getString("stream");
                Mp3_VideoObj data = new Mp3_VideoObj();
                data.setLinkMp4(mp3url);
                data.setName(vtname);
                // The duration in seconds becomes m:s without zero padding, so 185 gives "3:5",
                // and whole hours are dropped by the modulo. A missing or non-integer duration
                // leaves it unset.
                try {
                    int second = obj.getInt("duration");
                    data.setDuration(((second % 3600) / 60) + ":" + ((second % 60)));
                } catch (Exception e) {
                }
                data.setDescription(desc);
                alData.add(data);
            }
            return alData;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Mp3_VideoObj> result) {
        if (httpprogressDialog != null)
            httpprogressDialog.dismiss();
        if (delegate != null) {
            delegate.processFinish(result);
        }
        super.onPostExecute(result);
    }

    public interface AsyncResponse {
        void processFinish(ArrayList<Mp3_VideoObj> alData);
    }
}
